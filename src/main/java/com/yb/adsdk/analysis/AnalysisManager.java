/*
 * Collects analytics trackers in one static list and passes each event on to them. init stores the
 * application and app identity, and initReyun and initGB build trackers from that stored
 * application and append them to the list. Each event method loops over the list in insertion
 * order. So init must run before initReyun or initGB, or the trackers are built with a null
 * context. checkDeepActive and checkRegister use flags kept in InitManager so that the
 * deep-activation and registration events go out once per user.
 */
package com.yb.adsdk.analysis;

import android.app.Application;

import androidx.annotation.Keep;

import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdUnitProp;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.push.UMPushConfig;

import java.util.ArrayList;
import java.util.List;

import ybad.AnalyticsClient;
import ybad.AnalyticsTracker;
import ybad.GbAnalytics;
import ybad.GoodsInfo;
import ybad.ReyunAnalytics;

@Keep
public class AnalysisManager {
    private static Application mContext;
    /**
     * The list starts empty, so every event method does nothing until a tracker is added. Each
     * initReyun or initGB call appends another tracker without checking for an existing one, so
     * calling one of them twice sends its events twice.
     */
    private static List<AnalyticsTracker> list = new ArrayList<>();
    public static String Channel;
    public static String AppName;
    public static String Platform;

    public static UMPushConfig mConfig;//推送配置

    public static void setPushConfig(UMPushConfig config) {
        AnalysisManager.mConfig = config;
    }


    public static void init(Application mApp, String appName, String channel, String platform) {
        mContext = mApp;
        AnalysisManager.Channel = channel;
        AnalysisManager.AppName = appName;
        AnalysisManager.Platform = platform;
    }

    public static void initUM(String um_app_key, String um_message_secret) {
        LogUtil.d("友盟监测初始化完成");

    }


    public static void initReyun(Application application, String reyun_key) {
        list.add(new ReyunAnalytics(mContext));
        LogUtil.d("热云监测初始化完成");
    }

    public static void initGB() {
        GbAnalytics tracker = new GbAnalytics(mContext);
        // init runs before the tracker joins the list, so no event can reach a tracker that has
        // not been set up.
        tracker.init();
        list.add(tracker);
    }

    public static void initTT(String app_key) {
        LogUtil.d("");
        LogUtil.d("头条监测初始化完成");

    }

    public static void initUMPush() {
        LogUtil.d("友盟推送初始化完成");
    }

    public static void trackAd(AdUnitProp prop, String adNetWorkName, String adId) {
        for (AnalyticsTracker tracker : list) {
            tracker.trackAd(prop, adNetWorkName, adId);
        }
    }


    public static void register() {
        for (AnalyticsTracker tracker : list) {
            tracker.register();
        }
    }

    public static void retention() {
        for (AnalyticsTracker tracker : list) {
            tracker.retention();
        }
    }


    public static void trackGame(String event, String category) {
        for (AnalyticsTracker tracker : list) {
            tracker.trackGame(event, category);
        }
    }

    public static void trackPay(String goodName, GoodsInfo info) {
        for (AnalyticsTracker tracker : list) {
            tracker.trackPay(goodName, info);
        }
    }


    public static void purchase(GoodsInfo goodsInfo) {
        for (AnalyticsTracker tracker : list) {
            tracker.purchase(goodsInfo);
        }
        LogUtil.d("用户付费");
    }


    public static void coreMonoActive() {
        for (AnalyticsTracker tracker : list) {
            tracker.coreMonoActive();
        }
    }


    public static void customEvent(String key, String msg) {
        for (AnalyticsTracker tracker : list) {
            tracker.customEvent(key, msg);
        }
    }

    public static void errorRetry() {
        for (AnalyticsTracker tracker : list) {
            tracker.errorRetry();
        }
    }


    /**
     * Returns at once for a user InitManager already marks as deep, so activation happens at most
     * once. With directActive set in the remote config, the user is marked deep and Tenjin started
     * without sending coreMonoActive. Otherwise any one of four lifetime conditions is enough.
     * Example: with mvpAdShowThreshold 5 and a lifetime ad count of 5, the >= test passes even
     * when eCPM and LTV are below their thresholds.
     */
    public static void checkDeepActive() {
        if (InitManager.isDeepUser()) {
            //已经检测过是关键行为用户
            return;
        }
        if (AnalyticsClient.getInstance().getConfig().directActive) {
            InitManager.activeDeepUser();
            SDKBridge.initTenjin(SDKBridge.getContext(), InitManager.TENJIN_API_KEY, true);
            return;
        }

        if (InitManager.getLifeMvpAdShowCount() >= AnalyticsClient.getInstance().getConfig().mvpAdShowThreshold
                || InitManager.getLifeHighEcpm() >= AnalyticsClient.getInstance().getConfig().highEcpmThreshold
                || InitManager.getLifeLTV() >= AnalyticsClient.getInstance().getConfig().ltvThreshold
                || InitManager.isPayUser()) {
            // The event is sent before the user is marked deep, and that mark stops it from
            // repeating on later checks.
            coreMonoActive();
            InitManager.activeDeepUser();
            // Under CUSTOM_DEEP_ACTIVE, InitUtils.initAnalytics skips these SDKs for users who are
            // not yet deep, so they start here at the moment the user qualifies.
            if (InitManager.CUSTOM_DEEP_ACTIVE) {
                SDKBridge.initUMAnalysis(InitManager.um_app_key, InitManager.um_message_secret);
                SDKBridge.initTenjin(SDKBridge.getContext(), InitManager.TENJIN_API_KEY, true);
                SDKBridge.initReyunAnalysis(SDKBridge.getActivity().getApplication(), InitManager.REYUN_KEY);

                if (InitManager.AQY_ENABLE) {
                    LogUtil.d("爱奇艺激活中");
                }
            }

            LogUtil.d("深度用户/关键行为激活");
        }
    }

    public static void checkRegister(AdUnitProp prop) {
        // Only interstitial video, reward video and interstitial image scenes count, and any other
        // ad scene never registers. The registered flag in InitManager makes the register event
        // fire once per user.
        if (prop.adScene == EnumUtil.AdType.InterVideo || prop.adScene == EnumUtil.AdType.RewardVideo || prop.adScene == EnumUtil.AdType.InterImage) {
            if (!InitManager.isRegisterUser()) {
                register();
                InitManager.registerUser();
                LogUtil.d("注册用户激活");
            }
        }


    }
}
