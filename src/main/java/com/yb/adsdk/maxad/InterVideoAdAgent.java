/*
 * Wraps one AppLovin MAX interstitial. loadAd destroys any earlier instance, creates a new one
 * bound to the Unity activity, and registers a listener that turns each callback into a
 * setAdStatusChange event. showAd plays the ad once the library reports it ready. No reload is
 * scheduled here after a close or failure.
 */
package com.yb.adsdk.maxad;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

/**
 * Each loadAd builds a new MaxInterstitialAd with its own listener and destroys the previous one.
 */
public class InterVideoAdAgent extends AdAgent {

    private MaxInterstitialAd interstitialAd;

    @Override
    public void init(Activity activity) {
    }

    @Override
    public boolean isReady() {
        // Needs both an instance and the library's own readiness, so it stays false between loadAd
        // and onAdLoaded.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public double getTopEcpm() {
        return 0;
    }

    @Override
    public void loadAd() {

        setAdStatusChange(AdStatus.onLoadAdStart); // 加载开始回调



        LogUtil.d(TAG, "mAdUnitProp.adKey :" + mAdUnitProp.adKey);
        // The previous instance is destroyed before it is replaced, so only one interstitial stays
        // alive.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd(mAdUnitProp.adKey, SDKBridge.getUnityPlayerActivity());

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                LogUtil.d(TAG, "onAdLoadFailed" + maxError.toString());
                setAdStatusChange(AdStatus.onLoadAdError, maxError.toString()); // 加载失败
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                LogUtil.d(TAG, "onAdDisplayFailed" + maxError.toString());
                setAdStatusChange(AdStatus.onShowAdError, maxError.toString()); // 展示失败



            }


            @Override
            public void onAdDisplayed(MaxAd ad) {

                // Per-impression revenue times 1000 gives a per-mille eCPM, e.g. 0.0015 becomes
                // 1.5.
                mAdUnitProp.adECPM = ad.getRevenue() * 1000;

                LogUtil.d(TAG, "onAdDisplayed:" + ad.getNetworkName() + "|" + ad.getNetworkPlacement() + "|" + ad.getPlacement() + "|" + ad.getRevenue() );
                setAdStatusChange(AdStatus.onShowAd); // 展示成功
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
            public void onAdLoaded(MaxAd ad) {

                LogUtil.d(TAG, "onAdLoaded");

                setAdStatusChange(AdStatus.onLoadAdFinished);// 加载完成

            }
        });

        interstitialAd.loadAd();


    }

    @Override
    public void showAd() {

        // When the ad is not ready this does nothing and sends no status event.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }

    }
}
