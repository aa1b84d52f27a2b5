/*
 * Plain data for one ad unit; Keep stops shrinking from renaming the fields that Gson matches by
 * name.
 */
package com.yb.adsdk.polysdk;

import androidx.annotation.Keep;

import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

/**
 * One ad unit of a waterfall. Gson fills the same field names from the waterfall JSON.
 */
@Keep
public class AdUnitProp {
    public int index;
    public float ECPM;
    public EnumUtil.NetWork netWork;
    public String appId;
    public String adKey;
    public EnumUtil.AdType adType;
    public EnumUtil.AdType adScene;
    /**
     * eCPM of the last shown ad, set by the agent from the ad's revenue.
     */
    public double adECPM;

    /**
     * adECPM is not set here and starts at 0.0.
     */
    public AdUnitProp(int index, float ECPM, EnumUtil.NetWork netWork, String appId, String adKey,
                      EnumUtil.AdType adType, EnumUtil.AdType adScene) {
        this.index = index;
        this.ECPM = ECPM;
        this.netWork = netWork;
        this.appId = appId;
        this.adKey = adKey;
        this.adType = adType;
        this.adScene = adScene;
    }

    /**
     * One log line, e.g. index:1|ECPM:2.5|netWork:maxad|…, with adECPM shown as 0.0 until an agent
     * sets it.
     */
    public String dump() {
        return "index:" + index + "|ECPM:" + ECPM + "|netWork:" + netWork + "|appId:" + appId
                + "|adKey:" + adKey + "|adType:" + adType + "|adScene:" + adScene + "|adECPM:" + adECPM;
    }

    public void dump(String tag) {
        LogUtil.d(tag, dump());
    }
}
