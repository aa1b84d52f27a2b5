/*
 * Forwards each ad call one-to-one to PolyManager's shared instance; only the banner calls add
 * work, driving AdTimerManager around the PolyManager call. The plain and Ex variants reach
 * different PolyManager methods, the Ex ones the banner-agent and agent paths. Splash opening goes
 * to SplashHelper and delayed banner loads go to AdTimerManager.
 */
package ybad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdTimerManager;
import com.yb.adsdk.polyutils.EnumUtil;

/**
 * What SDKBridge's ad calls do, on PolyManager's single instance. Banner shows turn the refresh
 * and the auto-show on; stops and closes turn them off.
 */
public class AdDispatcher {

    /**
     * Looked up on each call, never cached, so when the instance is replaced between calls, as the
     * tests do, the new one is used.
     */
    private static PolyManager poly() {
        return PolyManager.getInstance();
    }

    public static void loadInterVideo() {
        poly().loadInterVideo();
    }

    public static void showInterVideo() {
        poly().showInterVideo();
    }

    public static boolean isInterVideoReady() {
        return poly().isInterVideoReady();
    }

    public static void loadRewardVideo() {
        poly().loadRewardVideo();
    }

    /**
     * Shows through PolyManager's async reward path, while showExRewardVideo goes through
     * showAgent with the RewardVideo type.
     */
    public static void showRewardVideo() {
        poly().showRewardVideoAsync();
    }

    public static void showExRewardVideo() {
        poly().showAgent(EnumUtil.AdType.RewardVideo);
    }

    public static boolean isRewardVideoReady() {
        return poly().isRewardVideoReady();
    }

    public static void loadInterImage() {
        poly().loadInterImage();
    }

    public static void showInterImage() {
        poly().showInterImage();
    }

    public static boolean isInterImageReady() {
        return poly().isInterImageReady();
    }

    public static void loadBanner() {
        poly().loadBanner();
    }

    public static void loadBannerWithLayout(FrameLayout.LayoutParams layoutParams) {
        poly().loadBannerWithParams(layoutParams);
    }

    public static void showBanner() {
        AdTimerManager.startAutoBanner();
        poly().showBanner();
    }

    public static void closeBanner() {
        AdTimerManager.stop();
        poly().closeBanner();
    }

    /**
     * Halts only the timer; a banner already shown stays until closeBanner.
     */
    public static void stopBanner() {
        AdTimerManager.stop();
    }

    public static void loadExBanner() {
        poly().loadBannerAgent();
    }

    public static void loadExBannerWithLayout(FrameLayout.LayoutParams layoutParams) {
        poly().loadBannerAgentWithParams(layoutParams);
    }

    public static void showExBanner() {
        AdTimerManager.startAutoBanner();
        poly().showBannerAgents();
    }

    public static void closeExBanner() {
        AdTimerManager.stop();
        // Closes through PolyManager's async close, unlike closeBanner's direct call.
        poly().closeBannerAsync();
    }

    public static void stopExBanner() {
        AdTimerManager.stop();
    }

    public static void loadNative() {
        poly().loadNativeAdIfConfigured();
    }

    public static void loadNativeWithSize(int width, int height) {
        poly().loadNativeAdWithSize(width, height);
    }

    public static void showNative() {
        poly().showNative();
    }

    public static boolean isNativeReady() {
        return poly().isNativeAdReady();
    }

    public static void loadSplash() {
        poly().loadSplash();
    }

    public static void delayLoadBanner(AdAgent adAgent, int delayShow) {
        // Passes the agent and the delay straight to AdTimerManager, with no PolyManager call.
        AdTimerManager.delayLoadBanner(adAgent, delayShow);
    }

    public static void openSplashActivity(Activity activity, boolean inFlow) {
        // inFlow tells SplashHelper whether the start flow opened the splash, so that the splash's
        // end moves InitFlow on.
        SplashHelper.show(activity, inFlow);
    }
}
