/*
 * Runs SDK startup in stages. initAnalytics sets up push and analytics from InitManager settings
 * and the remote config, starts the ad network named by InitManager.NETWORK, then sends retention.
 * normalInit runs it together with initAdProp once, and genInitListener exposes the same steps as
 * callbacks. The activity-side steps (startInitActivity, start, startPermissionChecker,
 * needActivityInit) read or record the current activity through SDKBridge and call InitFlow.next
 * when their step completes. Later steps therefore depend on SDKBridge.getActivity() having been
 * set.
 */
package com.yb.adsdk.core;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.yb.adsdk.R;
import com.yb.adsdk.listener.InitListener;
import com.yb.adsdk.listener.LifeCycleListener;
import com.yb.adsdk.plugin.PermissionsChecker;
import com.yb.adsdk.polyactivity.ExcuteInitActivity;
import com.yb.adsdk.polyactivity.PermissionsActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polybridge.WJADSBridge;
import com.yb.adsdk.polysdk.AdTimerManager;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.PrivacyEnter;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.process.InitType;
import com.yb.adsdk.push.UMPushConfig;
import com.yb.core.AppMonitor;
import com.yb.ysdk.ysdkAntiAddictActivity;

import ybad.AdActivityHelper;
import ybad.AnalyticsClient;
import ybad.ChannelUtils;
import ybad.CityHelper;
import ybad.GbHelper;
import ybad.HashUtils;
import ybad.InitFlow;
import ybad.PaySdkHelper;
import ybad.SplashHelper;

@Keep
public class InitUtils {

    private static LifeCycleListener mLifeCycleListener;
    /**
     * This is the default request set. When HAS_FILTER_PERMISSION is set, startPermissionChecker
     * replaces it with a set that drops fine location and adds phone state. Because the field is
     * static, the replacement stays for later calls.
     */
    private static String[] PERMISSIONS = new String[]{
            Manifest.permission.INTERNET,//使用网络开关
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,//网络状态获取
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * The same request code serves both the permissions screen and the init activity.
     */
    private static final int PERMISSIONS_ACTIVITY_CODE = 0;

    public static void initAnalytics(Application application) {
        // normalInit and initAdProp are static synchronized and so lock the same class monitor,
        // which keeps concurrent callers from interleaving these startup steps.
        synchronized (InitUtils.class) {
            SDKBridge.setPushConfig(new UMPushConfig()
                    .setXiaomiPushConfig(InitManager.mi_app_id, InitManager.mi_app_key));

            SDKBridge.initAnalysisManager(application, InitManager.PROJECT_NAME, InitManager.um_app_channel, InitManager.PLATFORM);
            LogUtil.d("initAnalytics 执行");
            // There are three cases. directActive marks the user deep and starts Tenjin only if
            // the user was not deep already. Otherwise, if deep activation is not custom or the
            // user is already deep, the analytics SDKs start now, with Tenjin left out for users
            // who are already deep. A new user under CUSTOM_DEEP_ACTIVE gets none of them here,
            // and AnalysisManager.checkDeepActive starts them later.
            if (AnalyticsClient.getInstance().getConfig().directActive) {
                if (!InitManager.isDeepUser()) {
                    LogUtil.d("直接激活");
                    SDKBridge.initTenjin(SDKBridge.getContext(), InitManager.TENJIN_API_KEY, true);
                    InitManager.activeDeepUser();
                }
            } else {
                if (!InitManager.CUSTOM_DEEP_ACTIVE || InitManager.isDeepUser()) {
                    SDKBridge.initUMAnalysis(InitManager.um_app_key, InitManager.um_message_secret);
                    if (!InitManager.isDeepUser()) {
                        SDKBridge.initTenjin(SDKBridge.getContext(), InitManager.TENJIN_API_KEY, true);
                    }

                    SDKBridge.initReyunAnalysis(application, InitManager.REYUN_KEY);

                    if (InitManager.AQY_ENABLE) {
                        LogUtil.d("爱奇艺激活中");
                    }

                }
            }

            // These optional trackers and push start regardless of which deep-user branch ran
            // above.
            if (InitManager.IS_NEED_TT_ANALYSIS) {
                SDKBridge.initTTAnalysis(InitManager.TT_TRACK_APP_KEY);
            }

            if (InitManager.IS_NEED_GB_ANALYSIS) {
                SDKBridge.initGBAnalysis();
            }

            if (InitManager.PUSH_ENABLE) {
                SDKBridge.initUMPush();
            }

            SDKBridge.initPolySDK(application.getApplicationContext(), InitManager.PROJECT_NAME, InitManager.um_app_channel);

            // equals is called on NETWORK, so it must be non-null and match an enum name exactly.
            // The oppo value leads to two calls: the platform init with APP_SECRET here and the ad
            // init further down. A value that matches no name starts no ad network.
            if (InitManager.NETWORK.equals(EnumUtil.NetWork.oppo.name())) {
                //初始化
                SDKBridge.initOppoPlatform(InitManager.APP_SECRET);

            }
            if(InitManager.NETWORK.equals(EnumUtil.NetWork.maxad.name())) {
                SDKBridge.initMaxAd(RemoteConfig.NAK,InitManager.TOPON_APP_KEY);
            }
            if(InitManager.NETWORK.equals(EnumUtil.NetWork.topon.name())) {
                SDKBridge.initTopon(RemoteConfig.NAK,InitManager.TOPON_APP_KEY);
            }
            if(InitManager.NETWORK.equals(EnumUtil.NetWork.mobrain.name())) {
                SDKBridge.initMobrain(RemoteConfig.NAK);
            }
            if(InitManager.NETWORK.equals(EnumUtil.NetWork.oppo.name())) {
                SDKBridge.initOppo(RemoteConfig.NAK);
            }
            if(InitManager.NETWORK.equals(EnumUtil.NetWork.two.name())) {
                SDKBridge.init233(RemoteConfig.NAK);
            }
            if(InitManager.NETWORK.equals(EnumUtil.NetWork.xiaomi.name())) {
                SDKBridge.initxiaomi(RemoteConfig.NAK);
            }

            // WJ_ENABLE is read only after initData, and when it is false or the user is VIP,
            // WJADSBridge is turned off. OnLoadedRemoteConfig applies the same check again when
            // the remote config arrives.
            RemoteConfig.initData();
            LogUtil.d("多次执行");
            if (!RemoteConfig.WJ_ENABLE||InitManager.isVIPUser()) {
                WJADSBridge.setEnable(false);
                LogUtil.d("关了");
            }

            // Retention is sent on every run of initAnalytics, and only normalInit's isInit flag
            // limits it to once on that path.
            SDKBridge.retention();
        }

    }

    public static InitListener genInitListener(final Application application) {
        // The callbacks are bound to the given application. OnInitAnalytics runs the whole of
        // initAnalytics, OnLoadedRemoteConfig loads ad properties and reapplies the WJ switch, and
        // OnInitEnd only logs the loaded parameters.
        return new InitListener() {
            @Override
            public void OnInitAnalytics() {
                initAnalytics(application);
            }

            @Override
            public void OnInitEnd() {
                LogUtil.d("MainApplication:" + RemoteConfig.dumpParam());
                LogUtil.d("===================MainApplication:Init Complete===================");
            }

            @Override
            public void OnLoadedRemoteConfig() {
                initAdProp(application);
                LogUtil.d("首次开关:" + RemoteConfig.WJ_ENABLE);
                if (!RemoteConfig.WJ_ENABLE||InitManager.isVIPUser()) {
                    WJADSBridge.setEnable(false);
                    LogUtil.d("关了");
                }
            }
        };
    }

    /**
     * Ad properties depend only on InitManager.NETWORK, and synchronized shares the class lock
     * with initAnalytics.
     */
    public static synchronized void initAdProp(Context context) {
        //初始化广告信息
        SDKBridge.initPolyAdProp(InitManager.NETWORK);
    }

    private static void initPolyAndWaterFall() {
        // The flag is set only after both calls return. An exception therefore leaves it clear,
        // and the next needActivityInit tries again, while after success later calls skip the
        // waterfall setup.
        if (InitManager.isInitWaterfall) {
            return;
        }
        LogUtil.d("initUtils  initPolyAndWaterFall");
        SDKBridge.initWaterFall(SDKBridge.getActivity());
        SDKBridge.preloadAd(SDKBridge.getActivity());
        InitManager.isInitWaterfall = true;
    }


    public static void needActivityInit(Activity mActivity) {
        // The activity is stored in SDKBridge first because initPolyAndWaterFall reads it from
        // there. On the first call ads are preloaded inside initPolyAndWaterFall and again below,
        // and on later calls only below. The flow then advances to its next step.
        SDKBridge.setActivity(mActivity);
        SDKBridge.setUnitPlayerActivity(mActivity);
        PaySdkHelper.init(mActivity);
        AdActivityHelper.init(mActivity);
        PrivacyEnter.init(mActivity);
        AdTimerManager.start();

        if (InitManager.IS_NEED_GB_ANALYSIS) {
            GbHelper.init();
        }
        initPolyAndWaterFall();
        SDKBridge.preloadAd(mActivity);

        InitFlow.next();
    }


    @Deprecated
    public static void exit() {
        AppMonitor.get().exit();
    }

    /**
     * Only normalInit sets this, after both of its steps finish. initAnalytics reached through
     * genInitListener neither reads nor sets it.
     */
    public static boolean isInit = false;

    public static synchronized void normalInit(Application app) {
        if (isInit) {
            Log.i(InitUtils.class.getSimpleName(), "twice init!!!");
            return;
        }
        InitUtils.initAnalytics(app);
        InitUtils.initAdProp(app);
        isInit = true;
    }

    public static void showSplash() {
        SplashHelper.show(SDKBridge.getActivity(), true);
    }

    public static void start() {
        // The city lookup runs on a background thread so the caller is not blocked, and the flow
        // then starts at the permission check step.
        new Thread(() -> CityHelper.request(SDKBridge.getActivity(), 0)).start();
        InitManager.isAdUser();
        InitFlow.run(InitType.PermissionChecker);
    }

    public static void startPermissionChecker() {

        // The app info pairs the hashed package name with the channel and sub-channel joined with
        // no separator, so channel a and sub-channel b give ab.
        AnalyticsClient.getInstance().setAppInfo(
                HashUtils.hash(SDKBridge.getActivity().getPackageName())
                , InitManager.um_app_channel + ChannelUtils.getSubChannel(SDKBridge.getContext())
        );

        View view = SDKBridge.getActivity().getLayoutInflater().inflate(R.layout.hf_age_tip, null);
        // The 70 by 95 size and the 20 and 23 margins are raw pixel values, and they pin the tip
        // to the bottom right corner.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(70, 95, Gravity.BOTTOM | Gravity.RIGHT);
        lp.setMargins(0, 0, 20, 23);

        // Tapping the tip opens the age_tip_url resource through ACTION_VIEW.
        view.findViewById(R.id.age_tip_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(SDKBridge.getActivity().getString(R.string.age_tip_url));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                SDKBridge.getActivity().startActivity(intent);
            }
        });
        SDKBridge.getActivity().addContentView(view, lp);

        if (InitManager.HAS_FILTER_PERMISSION) {
            PERMISSIONS = new String[]{
                    Manifest.permission.INTERNET,//使用网络开关
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储权限
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_NETWORK_STATE,//网络状态获取
                    Manifest.permission.READ_PHONE_STATE
            };
        }

        // Only returning users skip the permission screen, and only when the config allows it. On
        // first run the screen is always shown. Otherwise it is shown only when a permission is
        // missing, and when none is missing the flow advances at once.
        if (!InitManager.isFirstBlood() && AnalyticsClient.getInstance().getConfig().skipPermission) {
            InitFlow.next();
        } else {
            if (new PermissionsChecker(SDKBridge.getActivity()).lacksPermissions(true, PERMISSIONS) || InitManager.isFirstBlood()) {
                PermissionsActivity.startActivityForResult(SDKBridge.getActivity(), PERMISSIONS_ACTIVITY_CODE, PERMISSIONS);
            } else {
                InitFlow.next();
            }
        }

    }

    public static void startAntiAddict() {
        // Only an enabled config with level High opens the ysdk activity. Every other case goes to
        // startYSDKAntiAddict.
        if (AnalyticsClient.getInstance().getConfig().antiAddictEnabled) {
            if (AnalyticsClient.getInstance().getConfig().getAntiAddictLv() == EnumUtil.AntiAddictLv.High) {
                Intent intent = new Intent(SDKBridge.getActivity(), ysdkAntiAddictActivity.class);
                SDKBridge.getActivity().startActivity(intent);
            } else {
                startYSDKAntiAddict();
            }
        } else {
            startYSDKAntiAddict();
        }
    }

    public static void startYSDKAntiAddict() {
    }

    public static void startInitActivity(Activity activity, String name) {
        SDKBridge.setActivity(activity);
        // Shows a warning toast when both splash flags are on and the first-splash network is
        // neither bytedance nor qq.
        if (InitManager.HAS_FIRST_SPLASH_AD && InitManager.HAS_SPLASH_AD&& !InitManager.FIRST_SPLASH_NET_WORK.equals(EnumUtil.NetWork.bytedance.name()) && !InitManager.FIRST_SPLASH_NET_WORK.equals(EnumUtil.NetWork.qq.name())) {
            LogUtil.exShowToast(activity,"首次开屏广告平台配置错误");
        }
        // SAFE_CITY is assigned and saved before haveGetCityMsg turns true, so a reader that sees
        // the flag also sees the result. The helpers are then posted back to the UI thread with
        // the player activity.
        new Thread(() -> {
            InitManager.saveCityStatus(InitManager.SAFE_CITY = CityHelper.checkSafeCity(activity));
            LogUtil.d("安全城市:" + InitManager.SAFE_CITY);
            InitManager.haveGetCityMsg = true;
            SDKBridge.getActivity().runOnUiThread(() -> PaySdkHelper.init(SDKBridge.getUnityPlayerActivity()));
            SDKBridge.getActivity().runOnUiThread(() -> AdActivityHelper.init(SDKBridge.getUnityPlayerActivity()));
        }).start();

        // The init activity is started with request code 0 and the caller's name, and
        // overridePendingTransition(0, 0) turns off the switch animation.
        Intent intent = new Intent(activity, ExcuteInitActivity.class);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, PERMISSIONS_ACTIVITY_CODE);
        activity.overridePendingTransition(0, 0);//动画开关
    }

    public static void onActivityResult(Activity activity, Class<?> activityClass) {
        // The result is not inspected. This only opens the given activity class with no transition
        // animation.
        Intent intent = new Intent(activity, activityClass);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

}
