/*
 * Loads one AppLovin MAX native ad and shows it in a container added to the Unity activity's
 * content view. Each loadAd makes a new loader, and its listener keeps the latest ad and template
 * view, destroys the previously held ad and sets isLoaded. showAd inflates a container, puts the
 * view in it and clears isLoaded, so isReady is true once per load. A click closes the ad through
 * closeAd, which also drops the view.
 */
package com.yb.adsdk.maxad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.example.maxad.R;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polyutils.LogUtil;

public class NativeAdAgent extends AdAgent {

    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Kept only so it can be destroyed when the next ad arrives.
     */
    private MaxAd nativeAd;
    public FrameLayout nativeAdContainer;
    public MaxNativeAdView maxNativeAdView;
    /**
     * Set by each successful load and cleared by showAd, so isReady offers a loaded ad for at most
     * one show.
     */
    private boolean isLoaded;

    @Override
    public void init(Activity activity) {

    }

    @Override
    public boolean isReady() {

        return maxNativeAdView != null && isLoaded;
    }

    @Override
    public double getTopEcpm() {
        return 0;
    }

    @Override
    public void loadAd() {

        // A new loader is created on each call, and the previously held ad is later destroyed
        // through this new loader.
        nativeAdLoader = new MaxNativeAdLoader(mAdUnitProp.adKey, SDKBridge.getUnityPlayerActivity());

        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // 清理上一个NativeAd，因为我们只有其中的一个广告
                // Clean up the previous Native Ad since we only have one visible at a time
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                //保存引用
                nativeAd = ad;
                isLoaded = true;

                maxNativeAdView = nativeAdView;

                setAdStatusChange(AdStatus.onLoadAdFinished);// 加载完成

                LogUtil.d(TAG, "onNativeAdLoaded");

            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {

                LogUtil.d(TAG, "onNativeAdLoadFailed :" + error.toString());
                // Reports the error without its text.
                setAdStatusChange(AdStatus.onLoadAdError);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                LogUtil.d(TAG, "onNativeAdClicked");

                // After the click is reported, the listener closes the ad, which nulls
                // maxNativeAdView, so isReady stays false until another load.
                setAdStatusChange(AdStatus.onClickAd);

                // 点击后关闭广告
                closeAd();
            }

            @Override
            public void onNativeAdExpired(MaxAd ad) {
                // Expiry only logs; the expired ad stays held and isReady does not change.
                LogUtil.d(TAG, "onNativeAdExpired");

            }
        });

        // Ad Loader initialization complete... time to load a Native Ad!
        nativeAdLoader.loadAd();
    }

    @Override
    public void showAd() {

        if (maxNativeAdView != null) {

            // A container still on screen from an earlier show is taken off first, with the ad
            // view out of it.
            if (nativeAdContainer != null && nativeAdContainer.getParent() != null) {
                nativeAdContainer.removeAllViews();
                ((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
            }
            // A new container is inflated on each show, and removeAllViews clears the layout's own
            // children so the ad view sits at its root.
            nativeAdContainer = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.max_native_ad, null);
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(maxNativeAdView);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            SDKBridge.getUnityPlayerActivity().addContentView(nativeAdContainer, params);
            isLoaded = false;
        }

    }

    @Override
    public void closeAd() {
        // Nulling maxNativeAdView makes isReady false; nativeAd is kept so the next load can
        // destroy it.
        if (nativeAdContainer != null) {
            nativeAdContainer.removeAllViews();
            ((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
            nativeAdContainer = null;
            maxNativeAdView = null;

        }

        // Sent even when no container was on screen.
        setAdStatusChange(AdStatus.onCloseAd);
    }
}
