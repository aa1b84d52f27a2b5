/*
 * Creates ad agents by class name from an ad unit's network and ad type, giving null when no such
 * agent is packaged.
 */
package ybad;

import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polyutils.LogUtil;

/**
 * Builds com.yb.adsdk.&lt;netWork&gt;.&lt;adType&gt;AdAgent by name, so only the network modules
 * packaged with the game are needed.
 */
public class AdAgentFactory {

    public static AdAgent create(AdUnitProp prop) {
        String className = "com.yb.adsdk." + prop.netWork.name() + "." + prop.adType.name() + "AdAgent";
        try {
            return (AdAgent) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            LogUtil.d("AdAgentFactory: no agent " + className);
            return null;
        }
    }
}
