/*
 * Handles one AppLovin MAX rewarded ad. loadAd gets the instance for the ad key through
 * MaxRewardedAd.getInstance, attaches a listener that maps its callbacks to setAdStatusChange
 * events, and starts loading. showAd plays the ad only when it is ready. A granted reward goes
 * separately to mChannelSDKListener as onChannelRewarded(true), apart from the close event.
 */
package com.yb.adsdk.maxad;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

public class RewardVideoAdAgent extends AdAgent {

    private MaxRewardedAd rewardedAd;

    @Override
    public void init(Activity activity) {
    }

    @Override
    public boolean isReady() {
        // False until an instance exists and the library reports it loaded.
        return rewardedAd != null && rewardedAd.isReady();
    }

    @Override
    public double getTopEcpm() {
        return 0;
    }

    @Override
    public void loadAd() {
        setAdStatusChange(AdStatus.onLoadAdStart); // 开始加载

        // The instance comes from getInstance rather than a constructor, and no earlier instance
        // is destroyed first.
        rewardedAd = MaxRewardedAd.getInstance(mAdUnitProp.adKey, SDKBridge.getUnityPlayerActivity());

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                LogUtil.d(TAG, "onAdLoadFailed" + maxError.toString());
                setAdStatusChange(AdStatus.onLoadAdError, maxError.toString()); // 加载失败

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                LogUtil.d(TAG, "onAdLoadFailed" + maxError.toString());
                setAdStatusChange(AdStatus.onShowAdError, maxError.toString()); // 展示失败

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                LogUtil.d(TAG, "onAdDisplayed");
                // Per-impression revenue times 1000, e.g. 0.004 becomes 4.0.
                mAdUnitProp.adECPM = maxAd.getRevenue() * 1000;
                setAdStatusChange(AdStatus.onShowAd); // 展示成功

            }

            // The video's start and completion are ignored; only onUserRewarded affects the
            // reward.
            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {

            }

            @Override
            public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {

                // Without a channel listener the reward is not passed on anywhere.
                if (mChannelSDKListener != null) {
                    mChannelSDKListener.onChannelRewarded(true);
                }

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                LogUtil.d(TAG, "onAdClicked");
                setAdStatusChange(AdStatus.onClickAd); // 点击

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                LogUtil.d(TAG, "onAdHidden");
                setAdStatusChange(AdStatus.onCloseAd); // 关闭
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                LogUtil.d(TAG, "onAdLoaded");
                setAdStatusChange(AdStatus.onLoadAdFinished); // 加载完成
            }
        });

        rewardedAd.loadAd();
    }

    @Override
    public void showAd() {

        // When the ad is not ready this does nothing and sends no status event.
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        }


    }
}
