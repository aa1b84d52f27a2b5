/*
 * Static entry points that host or game code calls to reach the ad, analytics, payment and support
 * layers. Most methods forward directly to PolyManager, AdDispatcher, AnalysisManager,
 * AdNetworkInitializer or small helpers. Ad load and show calls first read AnalyticsClient's
 * config and do nothing unless adEnabled and the flag for that format are both true. The
 * PolyManager singleton holds the shared state: containers, activities, listeners and native
 * layout params are written by the setters here and read back by the getters. The class's only own
 * state is the privacy-policy flag, and @Keep stops code shrinkers from removing or renaming the
 * class.
 */
package com.yb.adsdk.polybridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.listener.BannerCloseListener;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.BaiduZixunRenderType;
import com.yb.adsdk.polyutils.BaiduziXunViewID;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.push.UMPushConfig;
import com.yb.pay.listener.PayListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import ybad.AbTestManager;
import ybad.AdDispatcher;
import ybad.AdListenerProvider;
import ybad.AdNetworkInitializer;
import ybad.AnalyticsClient;
import ybad.AppInstallChecker;
import ybad.KFHelper;
import ybad.PolyManager;
import ybad.TenjinBridge;
import ybad.PaySdkHelper;
import ybad.WaterFallHelper;

@Keep
public class SDKBridge {
    public static final String TAG = "SDKBridge";
    /**
     * Starts true and changes only through setNeedShowPrivacyPolicy; it is a plain static with no
     * synchronization.
     */
    private static boolean needShowPrivacyPolicy = true;

    /**
     * Loads a view by reflection. The render type picks the class name: TemplateRender picks one
     * class and every other value picks the native class, both under com.yb.adsdk.topon. The class
     * is built with its Activity constructor, and loadBaiduzixun is then called with false and the
     * given id's value. Any of the five caught reflection failures, including an exception thrown
     * inside the target method, is logged and gives null, so callers get null rather than an
     * exception.
     */
    public static View LoadBaiduZixunOneView(Activity activity, BaiduZixunRenderType type, BaiduziXunViewID num) {
        try {
            String className;
            switch (type) {
                case TemplateRender:
                    className = "BaiduInformationActivity";
                    break;
                default:
                    className = "NativeBaiduInformationActivity";
                    break;
            }
            Class<?> loadClass = Class.forName("com.yb.adsdk.topon." + className);
            Constructor<?> constructor = loadClass.getConstructor(Activity.class);
            Object instance = constructor.newInstance(activity);
            Method method = loadClass.getMethod("loadBaiduzixun", boolean.class, int.class);
            LogUtil.d("h--反射百度资讯页 loadBaiduzixun");

            return (View) method.invoke(instance, false, num.value);
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException |
                InstantiationException e) {
            LogUtil.d("h--反射百度资讯页错误");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same reflective lookup as LoadBaiduZixunOneView, but the flag is true and the id is fixed to
     * BaiduziXunViewID.play.
     */
    public static View LoadBaiduZixunView(Activity activity, BaiduZixunRenderType type) {
        try {
            String className;
            switch (type) {
                case TemplateRender:
                    className = "BaiduInformationActivity";
                    break;
                default:
                    className = "NativeBaiduInformationActivity";
                    break;
            }
            Class<?> loadClass = Class.forName("com.yb.adsdk.topon." + className);
            Constructor<?> constructor = loadClass.getConstructor(Activity.class);
            Object instance = constructor.newInstance(activity);
            Method method = loadClass.getMethod("loadBaiduzixun", boolean.class, int.class);
            LogUtil.d("h--反射百度资讯页 loadBaiduzixun");
            return (View) method.invoke(instance, true, BaiduziXunViewID.play.value);
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException |
                InstantiationException e) {
            LogUtil.d("h--反射百度资讯页错误");
            e.printStackTrace();
        }
        return null;
    }

    public static void checkAppInstalledOnStart() {
        AppInstallChecker.checkOnStart();
    }

    public static void pushAgent_onAppStart(Context context) {
    }

    /**
     * The splash container lives in PolyManager's banner-container slot, so this returns whatever
     * setSplashContainer or any other writer of that slot stored last.
     */
    public static FrameLayout getSplashContainer() {
        return PolyManager.getInstance().getBannerContainer();
    }

    public static void setSplashContainer(FrameLayout container) {
        PolyManager.getInstance().setBannerContainer(container);
    }

    /**
     * Reads and writes a static activity slot on PolyManager; Vibrate, the pay methods and
     * openKFActivity all use the activity stored here.
     */
    public static Activity getUnityPlayerActivity() {
        return PolyManager.getUnityActivity();
    }

    public static void setUnitPlayerActivity(Activity activity) {
        PolyManager.setUnityActivity(activity);
    }

    public static void setContext(Context context) {
        LogUtil.d("setContext" + context);
        PolyManager.setAppContext(context);
    }

    /**
     * This activity slot is on the PolyManager instance and is separate from the static
     * current-activity slot used by setActivity and getActivity.
     */
    public static Activity getSplashActivity() {
        return PolyManager.getInstance().getActivity();
    }

    public static void setSplashActivity(Activity activity) {
        PolyManager.getInstance().setActivity(activity);
    }

    public static void initUMPush() {
        AnalysisManager.initUMPush();
    }

    public static void loadSplash() {
        AdDispatcher.loadSplash();
    }

    public static FrameLayout.LayoutParams getNativeConfig() {
        return PolyManager.getInstance().getNativeLayoutParams();
    }

    public static void settingNativeConfig(FrameLayout.LayoutParams layoutParams) {
        PolyManager.getInstance().setNativeLayoutParams(layoutParams);
    }

    public static boolean isVIPUser() {
        return InitManager.isVIPUser();
    }

    /**
     * The context argument is not used; the answer comes only from InitManager.isFirstBlood.
     */
    public static boolean isFirstBlood(Context context) {
        return InitManager.isFirstBlood();
    }

    public static void setInterAdListener(ChannelSDKListener listener) {
        setAdListener(listener, EnumUtil.AdType.InterVideo);
    }

    public static void setRewardAdListener(ChannelSDKListener listener) {
        setAdListener(listener, EnumUtil.AdType.RewardVideo);
    }

    /**
     * Stores the listener in PolyManager keyed by ad type; setInterAdListener and
     * setRewardAdListener call this with InterVideo and RewardVideo.
     */
    public static void setAdListener(ChannelSDKListener listener, EnumUtil.AdType type) {
        PolyManager.getInstance().setChannelListener(listener, type);
    }

    public static ChannelSDKListener getRewardListener() {
        return AdListenerProvider.getRewardListener();
    }

    public static ChannelSDKListener getInterstitialListener() {
        return AdListenerProvider.getInterstitialListener();
    }

    /**
     * Preloading goes through WaterFallHelper rather than AdDispatcher and is not gated by the
     * config flags.
     */
    public static void preloadAd(Activity activity) {
        WaterFallHelper.preloadAd(activity);
    }


    /**
     * Each gated method reads the config twice. For example, with adEnabled true and bannerEnabled
     * false, the call returns without reaching AdDispatcher.
     */
    public static void loadBanner(FrameLayout.LayoutParams layoutParams) {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().bannerEnabled)
            AdDispatcher.loadBannerWithLayout(layoutParams);
    }

    public static void loadBanner() {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().bannerEnabled)
            AdDispatcher.loadBanner();
    }

    public static void showBanner() {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().bannerEnabled)
            AdDispatcher.showBanner();
    }

    /**
     * Stopping, delaying and closing banners are not gated, so they still reach AdDispatcher after
     * the config has turned ads off.
     */
    public static void stopBanner() {
        AdDispatcher.stopBanner();
    }

    public static void delayLoadBanner(AdAgent adAgent, int delayShow) {
        AdDispatcher.delayLoadBanner(adAgent, delayShow);
    }

    public static void closeBanner() {
        AdDispatcher.closeBanner();
    }

    /**
     * The banner-close listener is a public field on the PolyManager instance, read and written
     * directly by this getter and setter.
     */
    public static BannerCloseListener getBannerCloseListener() {
        return PolyManager.getInstance().bannerCloseListener;
    }

    public static void setBannerCloseListener(BannerCloseListener bannerCloseListener) {
        PolyManager.getInstance().bannerCloseListener = bannerCloseListener;
    }

    public static void loadInterImage() {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().interImageEnabled)
            AdDispatcher.loadInterImage();
    }

    /**
     * Readiness is asked of AdDispatcher directly, without the config check used by loadInterImage
     * and showInterImage.
     */
    public static boolean isInterImageReady() {
        return AdDispatcher.isInterImageReady();
    }

    public static void showInterImage() {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().interImageEnabled)
            AdDispatcher.showInterImage();
    }

    /**
     * String.valueOf accepts any object, so a null argument is tracked as the text "null".
     */
    public static void startGame(Object p) {
        AnalysisManager.trackGame("trackGameStartGame", String.valueOf(p));
    }

    public static void retention() {
        AnalysisManager.retention();
    }

    public static String getDeviceId() {
        return "";
    }

    /**
     * Each custom event is also written to logcat through handleLog; this overload sends an empty
     * label.
     */
    public static void customEvent(String eventId) {
        handleLog("TJCustomEvent:" + eventId);
        AnalysisManager.customEvent(eventId, "");
    }

    public static void customEvent(String eventId, String label) {
        handleLog("TJCustomEvent:" + eventId + "," + label);
        AnalysisManager.customEvent(eventId, label);
    }


    public static void startLevel(String levelId) {
        handleLog("TJCustomEvent:startLevel:" + levelId);
        AnalysisManager.trackGame("trackGameStartLevel", levelId);
    }


    /**
     * levelName appears only in the log line; only levelId is passed to the tracker.
     */
    public static void finishLevel(String levelId, String levelName) {
        handleLog("TJCustomEvent:finishLevel:" + levelId + "," + levelName);
        AnalysisManager.trackGame("trackGameFinishLevel", levelId);
    }


    public static void openSplashActivity(Activity activity) {
        AdDispatcher.openSplashActivity(activity, false);
    }

    /**
     * Calls PolyManager's firstBlood on the singleton; no other state here changes.
     */
    public static void regesiter() {
        PolyManager.getInstance().firstBlood();
    }

    /**
     * The duration is a decimal string of milliseconds, so Long.parseLong throws
     * NumberFormatException on text like "0.5". It uses the activity stored by
     * setUnitPlayerActivity to get the vibrator service.
     */
    public static void Vibrate(String duration) {

        Vibrator vibrator = (Vibrator) getUnityPlayerActivity().getSystemService(Context.VIBRATOR_SERVICE);

        vibrator.vibrate(Long.parseLong(duration));
    }

    public static void initGBAnalysis() {
        AnalysisManager.initGB();
    }

    public static void initAnalysisManager(Application app, String umKey, String gdKey, String reyunKey) {
        AnalysisManager.init(app, umKey, gdKey, reyunKey);
    }

    public static void setPushConfig(UMPushConfig umPushConfig) {
        AnalysisManager.setPushConfig(umPushConfig);
    }

    public static void downloadWaterFallFile(Activity activity, String url, String fileName) {
        WaterFallHelper.downloadWaterFallFile(activity, url, fileName);
    }

    /**
     * Whether a splash is needed is taken from PolyManager's auto-load setting.
     */
    public static boolean isNeedShowSplash() {
        return PolyManager.getInstance().isAutoLoad();
    }

    /**
     * Returns the countDown value from the remote config unchanged.
     */
    public static int getCountDown() {
        return AnalyticsClient.getInstance().getConfig().countDown;
    }

    /**
     * If wj_first_run is still 0, the first run is saved before anything else, so it is recorded
     * even when wjEnabled is false and the method returns early. With wjCity on, SAFE_CITY chooses
     * between two fixed city strings; with it off, an empty string is passed. All other arguments
     * come from the config as read at call time.
     */
    public static void WjRun(Application app, Class homeActivity, String AppID) {
        if (InitManager.wj_first_run == 0)
            InitManager.saveWjFirstRun();
        boolean wj_oaid = AnalyticsClient.getInstance().getConfig().wjOaid;
        if (!AnalyticsClient.getInstance().getConfig().wjEnabled) return;
        boolean wj_oaid_loop = AnalyticsClient.getInstance().getConfig().wjOaidLoop;
        String wj_oaid_delay = AnalyticsClient.getInstance().getConfig().wjOaidDelay;
        String wj_oaid_interval = AnalyticsClient.getInstance().getConfig().wjOaidInterval;
        long wj_interval = AnalyticsClient.getInstance().getConfig().wjInterval;
        if (AnalyticsClient.getInstance().getConfig().wjCity) {
            if (InitManager.SAFE_CITY)
                WJADSBridge.onCreate(app, homeActivity, AppID, "郑州", wj_oaid, wj_oaid_loop, wj_oaid_delay, wj_oaid_interval, InitManager.wj_first_run, wj_interval);
            else WJADSBridge.onCreate(app, homeActivity, AppID, "广州", wj_oaid, wj_oaid_loop, wj_oaid_delay, wj_oaid_interval, InitManager.wj_first_run, wj_interval);
        } else
            WJADSBridge.onCreate(app, homeActivity, AppID, "", wj_oaid, wj_oaid_loop, wj_oaid_delay, wj_oaid_interval, InitManager.wj_first_run, wj_interval);
    }

    /**
     * On a launch that is not the first, this runs at once. On the first launch it waits 7000 ms
     * and then hands over to wjOnInit, which can wait longer.
     */
    public static void wjOnCreate(Application app, Class homeActivity, String AppID) {
        if (!InitManager.isFirstBlood()) {
            LogUtil.d("h--wj非首次初始化");
            WjRun(app, homeActivity, AppID);
            return;
        }
        // On first launch wait 7 seconds before scheduling the start
        new CountDownTimer(7000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                LogUtil.d("h--wj首次初始化");
                wjOnInit(app, homeActivity, AppID);
            }
        }.start();
    }

    /**
     * delayTime is read once, when the method is called. Example: with wjDelayTime 3500,
     * elapsedMillis first reaches 3500 or more on the fourth tick (4000). If
     * InitManager.permissions_end is true by then, WjRun runs and cancel() stops the timer;
     * otherwise it keeps ticking once a second until that flag is true.
     */
    public static void wjOnInit(Application app, Class homeActivity, String AppID) {
        int delayTime = AnalyticsClient.getInstance().getConfig().wjDelayTime;
        LogUtil.d("h--", "无及延时启动时间" + delayTime);
        // Ticks every second until permissions are done and the delay has passed
        new CountDownTimer(Long.MAX_VALUE, 1000) {
            long elapsedMillis = 0;

            public void onTick(long millisUntilFinished) {
                elapsedMillis += 1000;
                if (InitManager.permissions_end && elapsedMillis >= delayTime) {
                    LogUtil.d("h--wj启动");
                    WjRun(app, homeActivity, AppID);
                    cancel();
                }
            }

            public void onFinish() {
            }
        }.start();
    }


    /**
     * Group assignment is left entirely to AbTestManager.assignGroup for the given test name.
     */
    public static String getABGroupId(Context context, String abTestName) {
        return AbTestManager.assignGroup(context, abTestName);
    }

    public static void showInterVideo() {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().interVideoEnabled)
            AdDispatcher.showInterVideo();
    }

    public static void loadInterVideo() {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().interVideoEnabled)
            AdDispatcher.loadInterVideo();
    }

    public static boolean isInterVideoReady() {
        return AdDispatcher.isInterVideoReady();
    }

    /**
     * Unlike the other readiness checks, this one returns false when the config turns ads or
     * reward video off, even if AdDispatcher has one ready.
     */
    public static boolean isRewardVideoReady() {
        if (!AnalyticsClient.getInstance().getConfig().adEnabled || !AnalyticsClient.getInstance().getConfig().rewardVideoEnabled)
            return false;
        return AdDispatcher.isRewardVideoReady();
    }

    public static void loadRewardVideo() {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().rewardVideoEnabled)
            AdDispatcher.loadRewardVideo();
    }

    public static void showRewardVideo() {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().rewardVideoEnabled)
            AdDispatcher.showRewardVideo();
    }

    public static void showExRewardVideo() {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().rewardVideoEnabled)
            AdDispatcher.showExRewardVideo();
    }

    public static void initTenjin(Context context, String apiKey, Boolean gdpr) {
        TenjinBridge.initTenjin(context, apiKey, gdpr);
    }

    public static void sendTenjinCustomEvent(String eventName, Boolean gdpr, int value) {
        TenjinBridge.sendCustomEvent(eventName, gdpr, value);
    }

    /**
     * Both pay overloads open the pay screen on the activity stored by setUnitPlayerActivity; this
     * one also passes the item fields through.
     */
    public static void openPayActivity(PayListener payCallback, String goodsId, String itemName, String itemPrice) {
        PaySdkHelper.openPayActivityWithItem(getUnityPlayerActivity(), payCallback, goodsId, itemName, itemPrice);
    }

    public static void openPayActivity(PayListener payCallback) {
        PaySdkHelper.openPayActivity(getUnityPlayerActivity(), payCallback);
    }


    public static void setUUID() {

    }

    public static void openKFActivity() {
        KFHelper.openKFActivity(getUnityPlayerActivity());
    }


    public static void loadNative() {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().nativeEnabled)
            AdDispatcher.loadNative();
    }

    /**
     * This size-based overload forwards to AdDispatcher without the config check used by the other
     * native calls.
     */
    public static void loadNative(int width, int height) {
        AdDispatcher.loadNativeWithSize(width, height);
    }

    public static boolean isNativeReady() {
        return AdDispatcher.isNativeReady();
    }

    public static void showNative() {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().nativeEnabled)
            AdDispatcher.showNative();
    }

    /**
     * Closing native ads goes to PolyManager rather than AdDispatcher.
     */
    public static void closeNative() {
        getSyncInstance().closeNative();
    }

    /**
     * Builds full-size layout params with the given gravity, stores them as the native config,
     * then runs the gated loadNative(). The params stay stored even if native ads are disabled.
     */
    public static void loadNative(int gravity) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, gravity);
        SDKBridge.settingNativeConfig(layoutParams);
        SDKBridge.loadNative();
    }

    /**
     * The same flag is passed to PolyManager.setAdsEnabled as well as to LogUtil.
     */
    public static void setLogEnable(boolean enable) {
        getSyncInstance().setAdsEnabled(enable);
        LogUtil.setLogEnable(enable);
    }

    /**
     * Written to logcat with a fixed tag, regardless of LogUtil's enable flag.
     */
    public static void handleLog(String msg) {
        Log.d("Unity/d", msg);
    }

    public static void setToastEnable(boolean enable) {
        LogUtil.setToastEnable(enable);
    }

    public static boolean isNeedShowPrivacyPolicy() {
        return needShowPrivacyPolicy;
    }

    public static void setNeedShowPrivacyPolicy(boolean needShowPrivacyPolicy) {
        SDKBridge.needShowPrivacyPolicy = needShowPrivacyPolicy;
    }

    /**
     * The ex-banner load and show calls use the same banner gate as the normal banner calls; stop
     * and close are ungated.
     */
    public static void showExBanner() {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().bannerEnabled)
            AdDispatcher.showExBanner();
    }

    public static void loadExBanner() {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().bannerEnabled)
            AdDispatcher.loadExBanner();
    }

    public static void loadExBanner(FrameLayout.LayoutParams layoutParams) {
        if (AnalyticsClient.getInstance().getConfig().adEnabled && AnalyticsClient.getInstance().getConfig().bannerEnabled)
            AdDispatcher.loadExBannerWithLayout(layoutParams);
    }

    public static void stopExBanner() {
        AdDispatcher.stopExBanner();
    }

    public static void closeExBanner() {
        AdDispatcher.closeExBanner();
    }

    /**
     * Only splash agents are set up here; initWaterFall handles the other agents.
     */
    public static void initSplashWaterFall(Activity activity) {
        getSyncInstance().initSplashAgents(activity);
    }

    /**
     * If BLEND_AD_SETTING is non-null and non-empty, agents are built from that JSON through the
     * String overload; otherwise PolyManager builds its defaults. Banner agents are set up
     * afterwards in both cases.
     */
    public static void initWaterFall(Activity activity) {
        if (InitManager.BLEND_AD_SETTING != null && !InitManager.BLEND_AD_SETTING.isEmpty()) {
            LogUtil.d("h--initWaterFall,json化初始");
            SDKBridge.initWaterFall(InitManager.BLEND_AD_SETTING, activity);//初始化聚合广告链
        } else {
            LogUtil.d("h--initWaterFall,默认初始");
            getSyncInstance().initDefaultAgents(activity);
        }
        getSyncInstance().initBannerAgents(activity);
    }

    public static void initWaterFall(String adJson, Activity activity) {
        getSyncInstance().initFromJson(activity, adJson);
    }

    /**
     * Builds agents from an explicit list of ad-unit properties instead of JSON.
     */
    public static void initWaterFall(List<AdUnitProp> adsArray, Activity activity) {
        getSyncInstance().initAgents(activity, adsArray);
    }

    /**
     * Ad-unit properties can also come from a remote-config string passed to PolyManager.
     */
    public static void initPolyAdProp(String remoteConfig) {
        getSyncInstance().initFromRemoteConfig(remoteConfig);
    }

    /**
     * Writes the static current-activity slot that getActivity reads back.
     */
    public static void setActivity(Activity activity) {
        LogUtil.d("setActivity" + activity);
        PolyManager.setCurrentActivity(activity);
    }

    public static Activity getActivity() {
        return PolyManager.getCurrentActivity();
    }

    public static Context getContext() {
        return PolyManager.getContext();
    }

    public static void pay(String p1, String p2, String p3) {

    }

    public static void payAndBuy(String p1, String p2, String p3, String p4, String p5) {

    }

    public static String getConfigValue(String p) {
        return "";
    }

    /**
     * Each call returns PolyManager's singleton; the network init methods below read its context
     * and channel fields at call time.
     */
    public static PolyManager getSyncInstance() {
        return PolyManager.getInstance();
    }

    public static void initMTGAd(String appId, String appKey) {
        // Each network init passes the enum constant, the manager's context and a channel. The id
        // and key order follows AdNetworkInitializer.initNetwork.
        AdNetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.mintegral, getSyncInstance().context, appId, appKey, getSyncInstance().channel);
    }

    public static void initPolySDK(Context context, String AppID, String appKey) {
        getSyncInstance().init(context, AppID, appKey);
    }

    public static void initSDKManager(Application app) {
        AdNetworkInitializer.getInstance().init(app);
    }

    public static void init233(String AppID) {
        // The single id is passed as both app id and app key.
        AdNetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.two, getSyncInstance().context, AppID, AppID, getSyncInstance().channel);
    }

    public static void initOppo(String AppID) {
        // Only the app id is given; the key slot is an empty string.
        AdNetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.oppo, getSyncInstance().context, AppID, "", getSyncInstance().channel);
    }

    public static void initMaxAd(String sdk_key, String rwad_id) {
        // This init and initTopon take the channel from InitManager.um_app_channel instead of the
        // manager's channel field.
        AdNetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.maxad, getSyncInstance().context, sdk_key, rwad_id, InitManager.um_app_channel);
    }

    public static void initTTAd(String appID) {
        AdNetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.bytedance, getSyncInstance().context, appID, appID, getSyncInstance().channel);
    }


    public static void initxiaomi(String AppID) {
        AdNetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.xiaomi, getSyncInstance().context, AppID, AppID, getSyncInstance().channel);
    }

    public static void initMobrain(String appID) {
        AdNetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.mobrain, getSyncInstance().context, appID, "", getSyncInstance().channel);
    }

    public static void initTopon(String ad_app_id, String ad_app_key) {
        AdNetworkInitializer.getInstance().initNetwork(EnumUtil.NetWork.topon, getSyncInstance().context, ad_app_id, ad_app_key, InitManager.um_app_channel);
    }

    public static void initTTAnalysis(String appKey) {
        AnalysisManager.initTT(appKey);
    }

    public static void initUMAnalysis(String appkey, String channel) {
        AnalysisManager.initUM(appkey, channel);
    }

    public static void initReyunAnalysis(Application app, String channel) {
        AnalysisManager.initReyun(app, channel);
    }

    /**
     * The network is named by string instead of an enum constant and handed to initSubNetwork.
     */
    public static void initSubNetwork(String networkName, String appId, String appKey) {
        AdNetworkInitializer.getInstance().initSubNetwork(networkName, getSyncInstance().context, appId, appKey, getSyncInstance().channel);
    }

    public static void initOppoPlatform(String AppID) {
        // The oppo platform init puts AppID in the third string slot and leaves the id and key
        // empty. The xiaomi platform init fills id and key and leaves that slot empty.
        AdNetworkInitializer.getInstance().initPlatform(EnumUtil.Platform.oppo, getSyncInstance().context, "", "", AppID, getSyncInstance().channel);
    }

    public static void initxiaomiPlatform(String appID, String appKey) {
        AdNetworkInitializer.getInstance().initPlatform(EnumUtil.Platform.xiaomi, getSyncInstance().context, appID, appKey, "", getSyncInstance().channel);
    }

}
