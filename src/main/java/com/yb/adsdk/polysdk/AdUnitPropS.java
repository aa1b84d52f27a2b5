/*
 * A splash unit with index and ECPM fixed at 0; only the network, keys and scene vary.
 */
package com.yb.adsdk.polysdk;

import com.yb.adsdk.polyutils.EnumUtil;

/**
 * The unit of the first-launch splash, with the source id and splash key of its network.
 */
public class AdUnitPropS extends AdUnitProp {
    public String sourceId;
    public String splashKey;

    public AdUnitPropS(EnumUtil.NetWork netWork, EnumUtil.AdType adType, String appId, String adKey,
                       String sourceId, String splashKey, EnumUtil.AdType adScene) {
        super(0, 0.0f, netWork, appId, adKey, adType, adScene);
        this.sourceId = sourceId;
        this.splashKey = splashKey;
    }
}
