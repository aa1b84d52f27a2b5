/*
 * Gives one activity to every ad agent in PolyManager's normal, banner and splash maps, as both
 * its ads activity and its Unity activity.
 */
package ybad;

import android.app.Activity;

import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.EnumUtil;

import java.util.EnumMap;
import java.util.List;

public class AdActivityHelper {

    /**
     * Hands the activity to every agent that PolyManager holds.
     */
    public static void init(Activity activity) {
        PolyManager poly = PolyManager.getInstance();
        // Each list entry is set, so an agent found in several lists is set again.
        for (EnumMap<EnumUtil.AdType, List<AdAgent>> map : List.of(poly.agents, poly.bannerAgents, poly.splashAgents)) {
            for (List<AdAgent> list : map.values()) {
                for (AdAgent agent : list) {
                    agent.setAdsActivity(activity);
                    agent.setUnityActivity(activity);
                }
            }
        }
    }
}
