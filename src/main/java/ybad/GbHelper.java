/*
 * Sends an activity_start custom event carrying the class name of SDKBridge's current activity.
 */
package ybad;

import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.polybridge.SDKBridge;

public class GbHelper {

    /**
     * Reports the start of the game's activity.
     */
    public static void init() {
        AnalysisManager.customEvent("activity_start", SDKBridge.getActivity().getClass().getName());
    }
}
