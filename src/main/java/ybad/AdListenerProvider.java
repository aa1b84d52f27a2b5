/*
 * Reads PolyManager's channel listeners by ad type: the reward listener sits under RewardVideo and
 * the interstitial one under InterVideo.
 */
package ybad;

import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polyutils.EnumUtil;

public class AdListenerProvider {

    public static ChannelSDKListener getRewardListener() {
        return PolyManager.getInstance().channelListeners.get(EnumUtil.AdType.RewardVideo);
    }

    public static ChannelSDKListener getInterstitialListener() {
        return PolyManager.getInstance().channelListeners.get(EnumUtil.AdType.InterVideo);
    }
}
