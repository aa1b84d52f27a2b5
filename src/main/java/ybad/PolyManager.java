/*
 * Singleton coordinator that turns AdUnitProp lists into AdAgent lists and drives loading, showing
 * and closing them. Props come from JSON (parseUnitProps), RemoteConfig keys or buildUnitProps.
 * initAgentsFromList creates, inits and sorts agents into one of three EnumMaps keyed by ad scene:
 * agents, bannerAgents and splashAgents. Load, show and close requests are posted to
 * currentActivity's UI thread and act on the first agent of a list. selectBestAgent instead picks
 * the ready agent with the highest ECPM and starts loads for unready ones, limited through
 * loadCounts. Each agent's onLoadEnd leads to loadNextVideo, which loads the next agent that still
 * needs it. currentActivity must be set first, because most posting methods dereference it
 * directly.
 */
package ybad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yb.adsdk.listener.BannerCloseListener;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polysdk.AdAgent;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.AdUnitPropS;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PolyManager {
    /**
     * Created lazily by getInstance; being public and static, it can also be assigned from
     * outside.
     */
    public static PolyManager instance;
    public Activity activity;
    /**
     * Set by init to the application context, or by setAppContext; used for the toasts shown from
     * selectBestAgent and showRewardVideo.
     */
    public static Context appContext;
    public boolean autoLoad = true;
    /**
     * 是否初始化成功
     */
    public boolean initialized = false;
    /**
     * When non-null, getCurrentActivity replaces currentActivity with it; it is also handed to
     * every agent in createAgent.
     */
    public static Activity unityActivity;
    /**
     * The activity whose UI thread receives posted work. Most methods read this field directly
     * rather than through getCurrentActivity, so the unityActivity override applies only after
     * getCurrentActivity has run.
     */
    public static Activity currentActivity;

    public static void setCurrentActivity(Activity currentActivity) {
        PolyManager.currentActivity = currentActivity;
    }

    /**
     * Has a side effect: when unityActivity is set, it overwrites currentActivity, so later direct
     * reads of the field also see unityActivity.
     */
    public static Activity getCurrentActivity() {
        if (unityActivity != null) {
            if (currentActivity != unityActivity) {
                currentActivity = unityActivity;
            }
        }
        return currentActivity;
    }

    public String logTag = "PolyManager";
    /**
     * Filled by initSplashAgents from splashUnitProps; only loadSplash reads it.
     */
    public EnumMap<EnumUtil.AdType, List<AdAgent>> splashAgents = new EnumMap<>(EnumUtil.AdType.class);
    /**
     * Filled by initBannerAgents from bannerUnitProps; read by loadBannerAgent, showBannerAgents,
     * closeBannerAsync and loadBannerAgentWithParams.
     */
    public EnumMap<EnumUtil.AdType, List<AdAgent>> bannerAgents = new EnumMap<>(EnumUtil.AdType.class);
    /**
     * The main map, filled from defaultUnitProps or a parsed list. It is the only map that
     * selectBestAgent and loadNextVideo consult.
     */
    public EnumMap<EnumUtil.AdType, List<AdAgent>> agents = new EnumMap<>(EnumUtil.AdType.class);

    public String appKey;
    public Context context;
    public String channel;
    public boolean adsEnabled = false;
    //广告引擎配置

    public List<AdUnitProp> defaultUnitProps;
    /**
     * Null until buildUnitProps runs; calling initBannerAgents before then makes
     * initAgentsFromList throw on list.size(), and that exception is caught and logged there.
     */
    public List<AdUnitProp> bannerUnitProps;
    public List<AdUnitProp> splashUnitProps;

    public BannerCloseListener bannerCloseListener;

    /**
     * 每种广告类型的加载个数
     */
    public int[] loadCounts = new int[6];

    /**
     * Only stored and returned by its accessors in this class.
     */
    public FrameLayout bannerContainer;
    /**
     * Used by loadNativeAd; loadNativeAdIfConfigured refuses to load while it is null.
     */
    public FrameLayout.LayoutParams nativeLayoutParams;

    /**
     * 每个广告类型对应的渠道SDK的回调
     */
    public EnumMap<EnumUtil.AdType, ChannelSDKListener> channelListeners = new EnumMap<>(EnumUtil.AdType.class);

    public static Context getContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized PolyManager getInstance() {
        if (instance == null) {
            instance = new PolyManager();
        }
        return instance;
    }

    public void initBannerAgents(Activity activity) {
        initAgentsFromList(activity, bannerAgents, bannerUnitProps);
    }

    public void initSplashAgents(Activity activity) {
        initAgentsFromList(activity, splashAgents, splashUnitProps);
    }

    /**
     * 初始化一些必要的数据
     *
     * @param context 上下文
     */

    public void init(Context context, String appKey, String defaultConfigs) {
        // Keeps the application context rather than the passed one, so a passed Activity is not
        // held in these fields.
        appContext = context.getApplicationContext();
        this.context = appContext;
        this.appKey = appKey;
        // The defaultConfigs string is stored unparsed as the channel.
        this.channel = defaultConfigs;
        // Starts with an empty, non-null list, so parseUnitProps' fallback and initDefaultAgents
        // have something to use; buildUnitProps later replaces it.
        defaultUnitProps = new ArrayList<>();
    }

    /**
     * Not a pure query: selectBestAgent may start loads for unready agents, bind a listener, and
     * show a toast when the list is empty. If nothing is ready, selectBestAgent returns the first
     * agent, which is not ready, so the result is false.
     */
    public boolean isNativeAdReady() {
        AdAgent currAdAgent = selectBestAgent(EnumUtil.AdType.Native);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isNativeAdIsReady currAdAgent is null");
            return false;
        }
        logDebug("isNativeAdIsReady:" + currAdAgent.isReady());
        return currAdAgent.isReady();
    }

    /**
     * Same flow as isNativeAdReady, but for the RewardVideo list.
     */
    public boolean isRewardVideoReady() {
        AdAgent currAdAgent = selectBestAgent(EnumUtil.AdType.RewardVideo);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isRewardVideoReady currAdAgent is null");
            return false;
        }
        logDebug("isRewardVideoReady:" + currAdAgent.isReady());
        return currAdAgent.isReady();
    }

    /**
     * Same flow as isNativeAdReady, but for the InterVideo list.
     */
    public boolean isInterVideoReady() {
        AdAgent currAdAgent = selectBestAgent(EnumUtil.AdType.InterVideo);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isInterVideoReady currAdAgent is null");
            return false;
        }
        logDebug("isInterVideoReady:" + currAdAgent.isReady());
        return currAdAgent.isReady();
    }

    /**
     * Same flow as isNativeAdReady, but for the InterImage list.
     */
    public boolean isInterImageReady() {
        AdAgent currAdAgent = selectBestAgent(EnumUtil.AdType.InterImage);
        if (currAdAgent == null) {
            Log.e("AdAgent", "isInterImageReady currAdAgent is null");
            return false;
        }
        logDebug("isInterImageReady:" + currAdAgent.isReady());
        return currAdAgent.isReady();
    }

    /**
     * Dereferences currentActivity without a null check. When the chosen agent is not ready it
     * only logs, because selectBestAgent has already queued loads where the count allowed.
     */
    public void showInterVideo() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logDebug("showInterVideo");
                AdAgent agent = selectBestAgent(EnumUtil.AdType.InterVideo);
                if (agent == null) {
                    Log.e(logTag, "Inter AdAgent is null");
                    LogUtil.showToast(getContext(), "Inter AdAgent is null");
                } else if (agent.isReady()) {
                    agent.showAd();
                } else {
                    logDebug("我还没有准备好");
                }
            }
        });
    }

    /**
     * Same flow as showInterVideo, but for the InterImage list.
     */
    public void showInterImage() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logDebug("showInterImage");
                AdAgent agent = selectBestAgent(EnumUtil.AdType.InterImage);
                if (agent == null) {
                    Log.e(logTag, "InterImage AdAgent is null");
                    LogUtil.showToast(getContext(), "InterImage AdAgent is null");
                } else if (agent.isReady()) {
                    agent.showAd();
                } else {
                    logDebug("我还没有准备好");
                }
            }
        });
    }

    private void showNativeAd() {
        showAgent(EnumUtil.AdType.Native);
    }

    /**
     * nativeLayoutParams may be null here, in which case loadAgentAd falls back to the
     * parameterless loadAd.
     */
    private void loadNativeAd() {
        loadAdWithParams(EnumUtil.AdType.Native, nativeLayoutParams);
    }

    private void loadNativeAdWithParams(FrameLayout.LayoutParams layoutParams) {
        loadAdWithParams(EnumUtil.AdType.Native, layoutParams);
    }

    /**
     * 用默认广告单元初始化广告SDK。
     */
    public void initDefaultAgents(Activity activity) {
        // Uses whatever defaultUnitProps holds at call time: the empty list from init, or the list
        // from buildUnitProps.
        initAgentsFromList(activity, agents, defaultUnitProps);
    }

    public void initFromJson(Activity activity, String json) {
        // Invalid or empty JSON falls back to defaultUnitProps, so this still creates agents when
        // those props exist.
        initAgents(activity, parseUnitProps(json));
    }

    /**
     * Only builds prop lists; agents are created later by initDefaultAgents, initBannerAgents or
     * initSplashAgents.
     */
    public void initFromRemoteConfig(String platformName) {
        if (RemoteConfig.NAK.isEmpty()) {
            Log.e("PolyManager", "RemoteConfig not init");
            return;

        }
        // NAK is passed as the appId shared by every prop built.
        buildUnitProps(platformName, RemoteConfig.NAK, RemoteConfig.IVK, RemoteConfig.RVK, RemoteConfig.BK,
                RemoteConfig.BSK, RemoteConfig.SK, RemoteConfig.NK, RemoteConfig.IMK);
    }

    public final List<AdUnitProp> parseUnitProps(String json) {
        // Starts from defaultUnitProps, so every failure path returns that same list object rather
        // than a copy.
        List<AdUnitProp> list = defaultUnitProps;

        try {
            // Gson returns null for null or empty input; size() then throws, and the catch
            // supplies the defaults.
            list = new Gson().fromJson(json, new TypeToken<List<AdUnitProp>>() {
            }.getType());
            // An empty array such as "[]" parses successfully but is also replaced by the
            // defaults.
            if (list.size() == 0) {
                list = defaultUnitProps;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("\"h--initWaterFall,json化初始失败，使用默认初始");
            list = defaultUnitProps;
        }
        return list;
    }

    /**
     * 初始化广告SDK，传入需要用到的广告id。
     *
     * @param list 广告参数
     */
    public void initAgents(Activity activity, List<AdUnitProp> list) {
        initAgentsFromList(activity, agents, list);
    }

    public void buildUnitProps(String platformName, String appId, String interVideoKey, String rewardVideoKey,
                               String bannerKey, String bannerKey2, String splashKey, String nativeKey,
                               String interImageKey) {
        // Each call replaces all three lists instead of appending, so props from an earlier call
        // are dropped.
        defaultUnitProps = new ArrayList<>();
        // Empty keys are skipped. A null key throws, and so does a platformName that matches no
        // EnumUtil.NetWork constant, but only once a non-empty key reaches valueOf. Example:
        // interVideoKey "" and rewardVideoKey "r1" add a single RewardVideo prop.
        if (!interVideoKey.isEmpty()) {
            defaultUnitProps.add(new AdUnitProp(1, 0.0f,
                    EnumUtil.NetWork.valueOf(platformName), appId, interVideoKey, EnumUtil.AdType.InterVideo,
                    EnumUtil.AdType.InterVideo));
        }

        if (!rewardVideoKey.isEmpty()) {
            defaultUnitProps.add(new AdUnitProp(1, 0.0f,
                    EnumUtil.NetWork.valueOf(platformName), appId, rewardVideoKey, EnumUtil.AdType.RewardVideo,
                    EnumUtil.AdType.RewardVideo));
        }

        // bannerKey goes into the default list, feeding the agents map; bannerKey2 below feeds
        // bannerUnitProps and bannerAgents.
        if (!bannerKey.isEmpty()) {
            defaultUnitProps.add(new AdUnitProp(1, 0.0f,
                    EnumUtil.NetWork.valueOf(platformName), appId, bannerKey, EnumUtil.AdType.Banner,
                    EnumUtil.AdType.Banner));
        }

        if (!nativeKey.isEmpty()) {
            defaultUnitProps.add(new AdUnitProp(1, 0.0f,
                    EnumUtil.NetWork.valueOf(platformName), appId, nativeKey, EnumUtil.AdType.Native,
                    EnumUtil.AdType.Native));
        }

        if (!interImageKey.isEmpty()) {
            defaultUnitProps.add(new AdUnitProp(1, 0.0f,
                    EnumUtil.NetWork.valueOf(platformName), appId, interImageKey, EnumUtil.AdType.InterImage,
                    EnumUtil.AdType.InterImage));
        }

        bannerUnitProps = new ArrayList<>();
        if (!bannerKey2.isEmpty()) {
            bannerUnitProps.add(new AdUnitProp(1, 0.0f,
                    EnumUtil.NetWork.valueOf(platformName), appId, bannerKey2, EnumUtil.AdType.Banner,
                    EnumUtil.AdType.Banner));
        }

        splashUnitProps = new ArrayList<>();
        // The splash key appears only in splashUnitProps, never in the default list.
        if (!splashKey.isEmpty()) {
            splashUnitProps.add(new AdUnitProp(1, 0.0f,
                    EnumUtil.NetWork.valueOf(platformName), appId, splashKey, EnumUtil.AdType.Splash,
                    EnumUtil.AdType.Splash));
        }

    }

    public void loadSplash() {
        loadAgentFromMap(splashAgents, EnumUtil.AdType.Splash);
    }

    public void loadBannerAgent() {
        loadAgentFromMap(bannerAgents, EnumUtil.AdType.Banner);
    }

    /**
     * 展示方法
     *
     * @param type 广告类型
     */
    public void showAgent(EnumUtil.AdType type) {
        // Shows the first agent of the list after sorting, not the best-ECPM agent, and does not
        // check readiness.
        showAgentAsync(agents, type);
    }

    public void showBannerAgents() {
        showAgentAsync(bannerAgents, EnumUtil.AdType.Banner);
    }

    /**
     * 关闭广告
     *
     * @param type 广告类型
     */
    public void closeAgent(EnumUtil.AdType type) {
        closeAgentAsync(agents, type);
    }

    /**
     * Closes the first agent in bannerAgents, whereas closeBanner closes the Banner agent from the
     * agents map.
     */
    public void closeBannerAsync() {
        closeAgentAsync(bannerAgents, EnumUtil.AdType.Banner);
    }

    public void closeBanner() {
        closeAgent(EnumUtil.AdType.Banner);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public final void logDebug(String s) {
        Log.d(logTag, s);
    }

    /**
     * Static form of logDebug, called from the delayed-load thread in loadVideoAfterDelay.
     */
    public static void logMessage(PolyManager self, String log) {
        self.logDebug(log);
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public final void bindChannelListener(AdAgent agent) {
        // Uses the agent's own adScene. If no listener was registered for that scene, null is set.
        agent.setChannelSDKListener(channelListeners.get(agent.mAdUnitProp.adScene));
    }

    /**
     * 找到最高ECPM,如果mManagerList中有没有填充的渠道则开始加载
     *
     * @param mType 广告类型
     * @return 最大ECPM 渠道
     */
    public final synchronized AdAgent selectBestAgent(EnumUtil.AdType mType) {
        // Only the agents map is searched, so banner and splash agents are never selected here.
        List<AdAgent> ml = agents.get(mType);
        // A missing or empty list logs, shows a toast and returns null; every caller in this class
        // checks for null.
        if (ml == null || ml.size() == 0) {
            String msg = "广告场景：" + mType + " mManagerList is empty";
            Log.e(logTag, msg);
            LogUtil.showToast(appContext, msg);
            return null;
        }

        //遍历agent
        AdAgent currAgent = null;
        // Selection requires an ECPM strictly above 0, and ties keep the earlier agent. Example:
        // ready agents with 3.0 and 5.0 give the 5.0 one; a ready agent with 0.0 is never chosen
        // by this loop.
        double top_ECPM = 0;
        for (AdAgent agent : ml) {
            boolean isReady = agent != null && agent.isReady();

            if (isReady) {
                double calECPM = agent.getTopEcpm();
                LogUtil.d("h--getCurrAgentadgent", "广告场景：" + mType + "|广告类型：" + agent.mAdUnitProp.adType + "|calECPM：" + calECPM);

                if (calECPM > top_ECPM) {
                    currAgent = agent;
                    top_ECPM = calECPM;
                }
            } else {
                //只要有未准备好的渠道就开始刷新
                if (!agent.isLoading() && !(agent.isReady() && agent.isCached())) {
                    // This branch runs only after isReady() returned false, so the condition above
                    // effectively checks isLoading alone. The per-type count allows MAX_LOAD_COUNT
                    // (2) refreshes: with the count at 0 and three unready idle agents, the first
                    // two start loads (0→1→2) and the third is skipped.
                    int loadCount = loadCounts[mType.ordinal()];
                    if (loadCount < MAX_LOAD_COUNT) {
                        logDebug("refreshCurrAgent adagent load:" + agent.mAdUnitProp.dump());
                        incrementLoadCount(mType);
                        // The load is posted to the UI thread, and the selection returns without
                        // waiting for it.
                        currentActivity.runOnUiThread(agent::loadAd);
                    }
                }
            }
        }
        // With no ready agent scoring above 0, the first agent is returned even if it is not
        // ready, so callers must still check isReady.
        if (currAgent == null) {
            currAgent = ml.get(0);
        }
        LogUtil.d("h--getCurrAgentadgent 展示广告的基本信息", "广告场景：" + mType + "|广告类型：" + currAgent.mAdUnitProp.adType + "|calECPM：" + top_ECPM);
        // The listener is rebound on every selection, including readiness queries.
        bindChannelListener(currAgent);

        return currAgent;
    }

    private final int MAX_LOAD_COUNT = 2;

    /**
     * Loads the first agent of the type in the agents map with no layout parameters.
     */
    public void loadAgent(EnumUtil.AdType mAdScene) {
        loadAgentAsync(agents, mAdScene, null);
    }

    public void loadAgentFromMap(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType mAdScene) {
        loadAgentAsync(map, mAdScene, null);
    }

    /**
     * @param map          列表
     * @param type         广告类型
     * @param layoutParams 广告参数
     */
    public void loadAgentAsync(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType type,
                               FrameLayout.LayoutParams layoutParams) {
        // Unlike showAgentAsync and closeAgentAsync, this returns silently when there is no
        // activity.
        if (currentActivity == null) {
            return;
        }
        currentActivity.runOnUiThread(() -> loadAgentAd(map, type, layoutParams));
    }

    /**
     * Loads only the first agent in the sorted list; the others are reached later through
     * onLoadEnd and loadNextVideo.
     */
    private void loadAgentAd(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType type,
                             FrameLayout.LayoutParams layoutParams) {
        List<AdAgent> ml = map.get(type);
        if (ml == null || ml.size() <= 0) {
            Log.e(logTag, type + " List is null");
            return;
        }
        logDebug("load " + type);

        //load第一个agent
        ml.get(0).setChannelSDKListener(channelListeners.get(type));
        // Null layoutParams chooses the parameterless loadAd overload.
        if (layoutParams != null) {
            ml.get(0).loadAd(layoutParams);
        } else {
            ml.get(0).loadAd();
        }
    }

    public void firstBlood() {
        // A one-shot step: the InitManager flag is consumed here, so later calls do nothing.
        if (InitManager.isFirstBlood()) {
            InitManager.lostFirstBlood();
            Log.d("MainActivity", "register!!");

        }
    }

    /**
     * The created agent is not added to any map, so the list-based load, show and close methods
     * never see it. callback must be non-null, because toString is called on it.
     */
    public void loadFirstSplash(AdUnitPropS mAdUnitProp, ChannelSDKListener callback) {
        AdAgent adAgent = createAgent(mAdUnitProp);
        if (adAgent == null) {
            Log.e("AdAgent", "loadFirstSplash error");
        } else {
            Log.d("AdAgent", callback.toString());
            adAgent.init(currentActivity);
            adAgent.setChannelSDKListener(callback);
            adAgent.firstLoadAd();
        }
    }

    /**
     * @param map  广告渠道集合
     * @param type 广告类型
     */
    public void showAgentAsync(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType type) {
        // Deferred to the UI thread, with no null check on currentActivity.
        currentActivity.runOnUiThread(() -> showAgentNow(map, type));
    }

    /**
     * 关闭广告
     *
     * @param map  广告集合
     * @param type 广告类型
     */
    public void closeAgentAsync(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType type) {
        // Deferred to the UI thread, with no null check on currentActivity.
        currentActivity.runOnUiThread(() -> closeAgent(map, type));
    }

    /**
     * 移除广告
     *
     * @param map  广告集合
     * @param type 广告类型
     */
    private void closeAgent(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType type) {
        // Only the first agent of the list is closed.
        List<AdAgent> ml = map.get(type);
        if (ml == null || ml.size() <= 0) {
            Log.e(logTag, type + " List is null");
            return;
        }
        logDebug("close " + type);
        ml.get(0).closeAd();
    }

    /**
     * 开始展示
     *
     * @param map  传入参数
     * @param type 广告场景
     */
    private void showAgentNow(EnumMap<EnumUtil.AdType, List<AdAgent>> map, EnumUtil.AdType type) {
        List<AdAgent> ml = map.get(type);


        if (ml == null || ml.size() <= 0) {
            Log.e(logTag, type + " List is null");
            return;
        }
        logDebug("show " + type);

        //show第一个agent
        ml.get(0).setChannelSDKListener(channelListeners.get(type));


        ml.get(0).showAd();
    }

    public final AdAgent createAgent(AdUnitProp adUnitProp) {
        // A null result is logged with a dump of the prop and returned to callers, which skip the
        // agent.
        AdAgent adAgent = AdAgentFactory.create(adUnitProp);
        if (adAgent != null) {
            adAgent.index = adUnitProp.index;
            // TAG joins the class name, the prop index and the identity hash, e.g. "X1|12345" for
            // class X and index 1.
            adAgent.TAG = adAgent.getClass().getName() + adUnitProp.index + "|" + adAgent.hashCode();
            adAgent.mAdUnitProp = adUnitProp;
            // The activities are captured now; later changes to currentActivity or unityActivity
            // do not reach agents that already exist.
            adAgent.setAdsActivity(currentActivity);
            adAgent.setUnityActivity(unityActivity);
            adAgent.mContext = currentActivity;
            adAgent.ECPM = adUnitProp.ECPM;
            final AdUnitProp prop = adUnitProp;
            adAgent.onLoadEnd = new Callback<Boolean>() {

                @Override
                public void invoke(Boolean status) {
                    // The load status is ignored. prop.index is used as the start position in the
                    // agents list for prop.adType, and the scan continues from there.
                    requestLoadNextVideo(PolyManager.this, prop.index, prop.adType);
                }
            };

            return adAgent;
        } else {
            Log.e(logTag, "AdAgent is null");
            adUnitProp.dump(logTag);
            return null;
        }
    }

    /**
     * 初始化数据
     *
     * @param activity 上下文
     * @param list     广告参数集合
     */
    public void initAgentsFromList(Activity activity, EnumMap<EnumUtil.AdType, List<AdAgent>> map, List<AdUnitProp> list) {
        try {
            // Sets currentActivity as a side effect, which the posting methods rely on.
            currentActivity = activity;
            List<AdAgent> ml;
            for (int i = 0; i < list.size(); i++) {
                AdUnitProp adUnitProp = list.get(i);

                // Lists are reused and appended to, so calling this twice with the same props
                // yields duplicate agents.
                ml = map.get(adUnitProp.adScene);
                if (ml == null) {
                    ml = new ArrayList<>();
                    map.put(adUnitProp.adScene, ml);
                }
                AdAgent adAg = createAgent(adUnitProp);
                // A failed agent creation is skipped, but its list is still created, possibly
                // empty.
                if (adAg != null) {
                    adAg.init(currentActivity);
                    ml.add(adAg);
                }
            }

            for (Map.Entry<EnumUtil.AdType, List<AdAgent>> entry : map.entrySet()) {
                List<AdAgent> value = entry.getValue();
                // Every list in the map is sorted with AdAgent's natural ordering. That order
                // decides which agent is the first one used by load, show and close, and where
                // loadNextVideo's scans begin.
                Collections.sort(value);
            }
            // Reached only when no exception occurred; on failure any agents already added stay in
            // the map.
            initialized = true;
        } catch (Exception e) {
            Log.e(logTag, "initAgentsFromList failed", e);
        }
    }

    /**
     * 加载次数减少
     *
     * @param adScene 广告类型
     */
    public void decrementLoadCount(EnumUtil.AdType adScene) {
        // No floor is applied. The count drops when a loadNextVideo scan finds nothing to load,
        // and its only limit is the MAX_LOAD_COUNT check in selectBestAgent.
        loadCounts[adScene.ordinal()]--;
    }

    /**
     * 加载次数增加
     *
     * @param adScene 广告类型
     */
    public void incrementLoadCount(EnumUtil.AdType adScene) {
        // Called by selectBestAgent before it posts a refresh load.
        loadCounts[adScene.ordinal()]++;
    }

    /**
     * 在UI线程加载下一个
     */
    public static void requestLoadNextVideo(final PolyManager self, final int startIdx, final EnumUtil.AdType type) {
        // Static entry used by each agent's onLoadEnd and by loadVideoAfterDelay's thread.
        self.postLoadNextVideo(startIdx, type);
    }

    /**
     * 下一个
     */
    public final void postLoadNextVideo(final int startIdx, final EnumUtil.AdType type) {
        // Posting means callers on any thread, such as the delay thread, run the scan on the UI
        // thread.
        currentActivity.runOnUiThread(() -> loadNextVideo(startIdx, type));
    }

    /**
     * 缓存下一个
     *
     * @param startIndex 加载渠道序号
     * @param adScene    广告类型
     */
    private void loadNextVideo(int startIndex, EnumUtil.AdType adScene) {
        logDebug("AdAgent.loadNextVideo:" + startIndex + "|" + adScene);
        AdAgent adAgent = null;
        // Reads only the agents map; types that exist only in the banner or splash maps return
        // here.
        List<AdAgent> agentList = agents.get(adScene);
        if (agentList == null || agentList.size() == 0) {
            return;
        }
        // A startIndex at or past the list size skips the loop and goes straight to the decrement.
        int i = startIndex;
        for (; i < agentList.size(); i++) {
            adAgent = agentList.get(i);
            logDebug("isLoading:" + adAgent.isLoading() + " isReady:" + adAgent.isReady() + " isCached:" + adAgent.isCached());
            // The candidate is an idle agent that is not both ready and cached. Example: [A ready
            // and cached, B idle and not ready] from index 0 stops at B.
            if (!adAgent.isLoading() && (!adAgent.isReady() || !adAgent.isCached())) {
                break;
            }
        }
        // After a break, adAgent is the candidate at i. Its own onLoadEnd repeats this scan, so
        // the chain continues until a scan finds nothing; then the type's count drops by one.
        if (i < agentList.size()) {
            adAgent.loadAd();
        } else {
            decrementLoadCount(adScene);
        }
    }

    public static Activity getUnityActivity() {
        return unityActivity;
    }

    public static void setUnityActivity(Activity activity) {
        unityActivity = activity;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public FrameLayout getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(FrameLayout bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setChannelListener(ChannelSDKListener channelListener, EnumUtil.AdType adScene) {
        // Replaces any earlier listener for the type; it reaches agents the next time they are
        // bound, loaded or shown.
        this.channelListeners.put(adScene, channelListener);
    }


    public void loadRewardVideo() {
        logDebug("loadRewardVideo");
        // Loading happens only as a side effect of selection: unready idle agents are loaded
        // within the count limit, and the returned agent is discarded.
        selectBestAgent(EnumUtil.AdType.RewardVideo);
    }

    // 插屏视频
    public void loadInterVideo() {
        logDebug("loadInterVideo");
        selectBestAgent(EnumUtil.AdType.InterVideo);
    }

    public void loadInterImage() {
        logDebug("loadInterImage");
        selectBestAgent(EnumUtil.AdType.InterImage);
    }

    public void showRewardVideoAsync() {
        // Dereferences currentActivity directly; the show itself runs on the UI thread.
        currentActivity.runOnUiThread(this::showRewardVideo);
    }

    private void showRewardVideo() {
        logDebug("showRewardVideo");
        AdAgent mAgent = selectBestAgent(EnumUtil.AdType.RewardVideo);
        if (mAgent == null) {
            LogUtil.showToast(appContext, "Reward AdAgent is null");
            Log.e(logTag, "Reward AdAgent is null");
        } else if (mAgent.isReady()) {
            mAgent.showAd();
        } else {
            // Unlike the interstitial paths, the not-ready case here also shows a toast to the
            // user.
            Toast.makeText(appContext, "广告未加载完成", Toast.LENGTH_SHORT).show();
            logDebug("我还没有准备好");
        }
    }

    public void closeNative() {
        // Closes the first Native agent in the agents map.
        closeAgent(EnumUtil.AdType.Native);
    }

    public void setNativeLayoutParams(FrameLayout.LayoutParams nativeLayoutParams) {
        this.nativeLayoutParams = nativeLayoutParams;
    }

    public FrameLayout.LayoutParams getNativeLayoutParams() {
        return nativeLayoutParams;
    }

    public void loadBanner() {
        loadAgent(EnumUtil.AdType.Banner);
    }

    public void showBanner() {
        showAgent(EnumUtil.AdType.Banner);
    }

    public void loadNativeAdWithSize(int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Sizes are given in dp. Example: 300 dp at density 2.0 gives 600 px.
        layoutParams.width = dpToPx(width);
        layoutParams.height = dpToPx(height);
        // loadNativeAdWithParams posts again through loadAgentAsync, so the load runs in a later
        // UI-thread pass.
        currentActivity.runOnUiThread(() -> loadNativeAdWithParams(layoutParams));
    }

    public void loadNativeAdIfConfigured() {
        // nativeLayoutParams must first be set through setNativeLayoutParams.
        if (nativeLayoutParams == null) {
            Log.e("NativeAdagent", "infoFlowConfig is null");
            return;
        }
        currentActivity.runOnUiThread(() -> loadNativeAd());
    }

    public void showNative() {
        currentActivity.runOnUiThread(() -> showNativeAd());
    }

    public final int dpToPx(float dp) {
        // Uses the system display density, not the activity's, and rounds to the nearest int.
        // Example: 101 dp at 1.5 gives 151.5, which rounds to 152.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public void loadAdWithParams(EnumUtil.AdType type, FrameLayout.LayoutParams layoutParams) {
        loadAgentAsync(agents, type, layoutParams);
    }

    public void loadBannerWithParams(FrameLayout.LayoutParams param) {
        // Uses the agents map, whereas loadBannerAgentWithParams uses bannerAgents.
        loadAdWithParams(EnumUtil.AdType.Banner, param);
    }

    public void loadBannerAgentWithParams(FrameLayout.LayoutParams layoutParams) {
        loadAgentAsync(bannerAgents, EnumUtil.AdType.Banner, layoutParams);
    }

    public static AdAgent getAgent(PolyManager polyManager, EnumUtil.AdType adType) {
        return polyManager.selectBestAgent(adType);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getLogTag(PolyManager polyManager) {
        return polyManager.logTag;
    }

    /**
     * Each call starts a new thread that waits 5000 ms and then scans from index 0. An interrupt
     * only prints the stack trace, and the load request still follows at once.
     */
    public void loadVideoAfterDelay(EnumUtil.AdType type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                logMessage(PolyManager.this, "delayStartLoadVideo");
                requestLoadNextVideo(PolyManager.this, 0, type);
            }
        }).start();
    }

    public void grantReward() {
        // Calls the RewardVideo listener directly on the calling thread, without any agent
        // involved; with no registered listener it only logs.
        ChannelSDKListener channelSDKListener = channelListeners.get(EnumUtil.AdType.RewardVideo);
        if (channelSDKListener != null) {
            LogUtil.d("开始获取奖励");
            channelSDKListener.onChannelRewarded(true);
        } else {
            LogUtil.d("获取失败,listener为空");
        }
    }
}
