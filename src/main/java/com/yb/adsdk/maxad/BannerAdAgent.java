/*
 * Runs one AppLovin MAX banner view through its lifecycle. loadAd builds a new MaxAdView, sizes it
 * from the screen and turns off its own refresh. Its listener reports each stage through
 * setAdStatusChange and schedules reloads through AdTimerManager or SDKBridge. showAd wraps the
 * view in an inflated container added to the Unity activity's content view, and closeAd takes that
 * container off again. The isInit flag gates loading: the first loadAd only runs init, so loading
 * starts on a later call.
 */
package com.yb.adsdk.maxad;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.example.maxad.R;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdTimerManager;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.polyutils.MetaValueUtils;

/**
 * 横幅
 */
public class BannerAdAgent extends AdAgent {
    /**
     * Replaced on every load and set to null on hide or failure; isReady only checks that it
     * exists, not that an ad has finished loading.
     */
    private MaxAdView adView;
    /**
     * The last inflated wrapper around adView, kept so showAd and closeAd can detach it from the
     * content view.
     */
    public FrameLayout mBannerContainer;
    /**
     * Read in loadAd and reused by showAd to pick landscape margins, so showAd depends on an
     * earlier loadAd having set it.
     */
    public Configuration mConfiguration;
    private boolean isInit = false;

    @Override
    public void init(Activity activity) {
    }

    /**
     * Sets isInit only when the Unity activity is present; otherwise it asks SDKBridge to retry
     * the banner after a delay of 5 and leaves isInit false, so the next loadAd runs init again.
     */
    private void init() {

        AdTimerManager.initOrigin(this);

        if (SDKBridge.getUnityPlayerActivity() == null) {
            Log.e("BannerAdActivity", "init failed, unityActivity is null");
            SDKBridge.delayLoadBanner(this, 5);
        } else {

            isInit = true;

        }


    }

    @Override
    public boolean isReady() {
        return adView != null;
    }

    @Override
    public double getTopEcpm() {
        return 0;
    }

    @Override
    public void loadAd() {

        // Whatever init decides, the call that runs it returns here without starting a load.
        if (!isInit) {

            init();
            return;

        }

        setAdStatusChange(AdStatus.onLoadAdStart);
        // The old view is destroyed before it is replaced, so only one banner view stays alive.
        if (adView != null) {
            adView.destroy();
        }
        adView = new MaxAdView(mAdUnitProp.adKey, mContext);

        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {
                LogUtil.d(TAG, "onAdExpanded");
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {
                LogUtil.d(TAG, "onAdCollapsed");
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                LogUtil.d(TAG, "onAdLoaded");
                setAdStatusChange(AdStatus.onLoadAdFinished);

                //不自动展示横幅
                if (!AdTimerManager.isAutoBanner()) {

                    LogUtil.d(TAG, "不自动展示横幅");
                    return;

                }

                showAd();

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                LogUtil.d(TAG, "onAdHidden");

                // Hiding drops the view entirely, so isReady is false until the timer-driven
                // reload builds a new one.
                if (adView != null) {
                    adView.destroy();
                }
                adView = null;
                setAdStatusChange(AdStatus.onCloseAd);

                AdTimerManager.delayLoadBanner(BannerAdAgent.this);


            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                LogUtil.d(TAG, "onAdDisplayed");

                // Revenue is per impression; multiplying by 1000 gives a per-mille figure, e.g.
                // 0.002 becomes 2.0.
                double ecpm = maxAd.getRevenue() * 1000;

                mAdUnitProp.adECPM = ecpm;

                setAdStatusChange(AdStatus.onShowAd);

                AdTimerManager.delayLoadBanner(BannerAdAgent.this);

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                LogUtil.d(TAG, "onAdLoadFailed");

                // With the view nulled, isReady is false and showAd does nothing until the retry
                // below reloads.
                adView = null;
                setAdStatusChange(AdStatus.onLoadAdError, maxError.toString());

                SDKBridge.delayLoadBanner(BannerAdAgent.this, 10);


            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                LogUtil.d(TAG, "onAdDisplayFailed");

                adView = null;
                setAdStatusChange(AdStatus.onShowAdError, maxError.toString());

                SDKBridge.delayLoadBanner(BannerAdAgent.this, 5);

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                LogUtil.d(TAG, "onAdClicked");

                setAdStatusChange(AdStatus.onClickAd);


            }
        });

        Resources resources = getUnityActivity().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        mConfiguration = getUnityActivity().getResources().getConfiguration();

        //横向
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = Math.round(width * InitManager.T_BANNER_WIDTH);
        }

        // The integer division runs before the scale factor: a 1080 px width gives 1080*5/32 = 168
        // (not 168.75), so with a factor of 1 the height is 168 px.
        int height = Math.round(width * 5 / 32 * InitManager.T_BANNER_HEIGHT);
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM));

        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");

        // 关闭自动刷新，由 AdTimerManager 控制重新加载
        adView.stopAutoRefresh();

        // 加载第一个广告
        adView.loadAd();
    }

    @Override
    public void showAd() {

        if (adView == null) {
            return;
        }

        // Detaches the previous container before a new one is inflated, so old containers are not
        // left stacked in the content view, and the ad view from it when it is shown again.
        if (mBannerContainer != null) {
            if (mBannerContainer.getParent() != null) {
                ((ViewGroup) mBannerContainer.getParent()).removeView(mBannerContainer);
            }
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int gravity;
        // The vertical edge comes from the activity meta-data key sdk.banner.gravity. Only the
        // exact value TOP selects the top; any other or missing value gives the bottom.
        if ("TOP".equals(MetaValueUtils.getMetaValue(SDKBridge.getUnityPlayerActivity(), "sdk.banner.gravity")))
            gravity = Gravity.TOP;
        else gravity = Gravity.BOTTOM;

        // Side margins apply only in landscape with a positive BANNER_METRICS. Each margin is
        // widthPixels times that ratio, e.g. 2400 px and 0.25 give 600 px per side, and
        // BANNER_LEFT_METRICS then picks the left or right edge.
        if (InitManager.BANNER_METRICS > 0 && mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            params.setMargins((int) (getUnityActivity().getResources().getDisplayMetrics().widthPixels * InitManager.BANNER_METRICS), 0, (int) (getUnityActivity().getResources().getDisplayMetrics().widthPixels * InitManager.BANNER_METRICS), 0);
            if (InitManager.BANNER_LEFT_METRICS) {
                gravity = gravity | Gravity.LEFT;
            } else {
                gravity = gravity | Gravity.RIGHT;
            }

        } else {
            gravity = gravity | Gravity.CENTER;
        }

        params.gravity = gravity;


        // A new container is inflated on every show, and adView goes into its inner
        // max_banner_container view.
        mBannerContainer = (FrameLayout) SDKBridge.getUnityPlayerActivity().getLayoutInflater().inflate(R.layout.maxad_banner, null);
        ViewGroup adViewContainer = mBannerContainer.findViewById(R.id.max_banner_container);
        adViewContainer.addView(adView);

        SDKBridge.getUnityPlayerActivity().addContentView(mBannerContainer, params);

    }

    @Override
    public void closeAd() {
        // Only the container leaves the screen; adView stays inside it, and the next showAd
        // detaches it before re-adding it.
        if (mBannerContainer != null && mBannerContainer.getParent() != null) {
            ((ViewGroup) mBannerContainer.getParent()).removeView(mBannerContainer);
        }
        // The close is reported even when nothing was on screen.
        setAdStatusChange(AdStatus.onCloseAd);
    }

}
