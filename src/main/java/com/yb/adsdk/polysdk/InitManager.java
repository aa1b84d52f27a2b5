/*
 * Holds three kinds of static state: settings the game writes before init, flags the start flow
 * sets at run time, and per-user records in the "yb_adsdk" SharedPreferences. The boolean user
 * marks only ever go from false to true through set; nothing here clears them. addAdShow reads the
 * lifetime totals and rewrites them in one edit. Every preference access goes through
 * SDKBridge.getContext(), so the bridge needs its context before any of these methods run.
 */
package com.yb.adsdk.polysdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.yb.adsdk.listener.InitListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.EnumUtil;

/**
 * The game's settings, which it sets before InitUtils.normalInit, the SDK's run-time flags, and the
 * user's state, kept in SharedPreferences through SDKBridge.getContext().
 */
@Keep
public class InitManager {
    // Ad networks and splash
    public static String NETWORK = EnumUtil.NetWork.maxad.name();
    public static boolean HAS_SPLASH_AD = true;
    public static boolean HAS_FIRST_SPLASH_AD = false;
    public static String FIRST_SPLASH_NET_WORK = "";
    public static String FIRST_SPLASH_APP_ID = "";
    public static String FIRST_SPLASH_AD_KEY = "";
    public static String FIRST_SPLASH_SOURCE_ID = "";
    public static String BLEND_AD_SETTING = "";
    public static String TOPON_APP_KEY = "";
    public static String APP_SECRET = "";
    public static int baidu_inter_show_count = 0;

    // Banner size and place: landscape width factor, height factor, side margins
    public static float T_BANNER_WIDTH = 1.0f;
    public static float T_BANNER_HEIGHT = 1.0f;
    public static float BANNER_METRICS = 0f;
    public static boolean BANNER_LEFT_METRICS = false;

    // Analytics and push
    public static String PROJECT_NAME = "";
    public static String PLATFORM = "";
    public static String um_app_channel = "";
    public static String um_app_key = "";
    public static String um_message_secret = "";
    public static String mi_app_id = "";
    public static String mi_app_key = "";
    public static String TENJIN_API_KEY = "";
    public static String REYUN_KEY = "";
    public static String TT_TRACK_APP_KEY = "";
    public static boolean IS_NEED_TT_ANALYSIS = false;
    public static boolean IS_NEED_GB_ANALYSIS = false;
    public static boolean PUSH_ENABLE = false;
    public static boolean AQY_ENABLE = false;
    public static boolean CUSTOM_DEEP_ACTIVE = false;

    // Start flow, city check, customer service and pay
    public static boolean HAS_FILTER_PERMISSION = false;
    public static String USER_AGREEMENT_URL = "";
    public static String CITY_URL = "";
    public static String[] UNSAFE_CITIES = new String[0];
    public static String KF_URL = "";
    public static String PAY_URL = "";
    public static String PAY_GOODS_ID = "";
    public static String PAY_GOODS_NAME = "";
    public static String PAY_GOODS_PRICE = "0";

    // Run-time flags
    public static boolean isInitWaterfall = false;
    public static boolean SAFE_CITY = false;
    public static boolean haveGetCityMsg = false;
    /**
     * Set by PermissionsActivity once the permission request is answered, granted or not.
     */
    public static boolean permissions_end = false;
    /**
     * Copied from the saved "wj_first_run" value by RemoteConfig.initData.
     */
    public static int wj_first_run = 0;

    /**
     * Runs the listener's steps in order: analytics, remote config, end.
     */
    public static void init(Application application, InitListener listener) {
        // The three calls run on the caller's thread, so all of them have returned when init
        // returns.
        listener.OnInitAnalytics();
        listener.OnLoadedRemoteConfig();
        listener.OnInitEnd();
    }

    /**
     * Package-private, so RemoteConfig reads from the same file.
     */
    static SharedPreferences prefs() {
        return SDKBridge.getContext().getSharedPreferences("yb_adsdk", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so a fresh install starts with every mark off.
     */
    private static boolean is(String key) {
        return prefs().getBoolean(key, false);
    }

    private static void set(String key) {
        prefs().edit().putBoolean(key, true).apply();
    }

    /**
     * The key is negated: a fresh install has no mark, so it counts as the first launch until
     * lostFirstBlood writes the key.
     */
    public static boolean isFirstBlood() {
        return !is("lost_first_blood");
    }

    public static void lostFirstBlood() {
        set("lost_first_blood");
    }

    public static boolean isDeepUser() {
        return is("deep_user");
    }

    public static void activeDeepUser() {
        set("deep_user");
    }

    public static boolean isRegisterUser() {
        return is("register_user");
    }

    public static void registerUser() {
        set("register_user");
    }

    /**
     * Only a confirmed payment makes a pay or VIP user, and this project never receives one.
     */
    public static boolean isPayUser() {
        return is("pay_user");
    }

    public static boolean isVIPUser() {
        return is("vip_user");
    }

    public static boolean isAdUser() {
        // Every user who is not VIP is an ad user.
        return !isVIPUser();
    }

    public static void saveCityStatus(boolean safeCity) {
        prefs().edit().putBoolean("safe_city", safeCity).apply();
    }

    /**
     * Later launches read 1; this launch keeps 0.
     */
    public static void saveWjFirstRun() {
        prefs().edit().putInt("wj_first_run", 1).apply();
    }

    public static int getLifeMvpAdShowCount() {
        return prefs().getInt("life_mvp_ad_show_count", 0);
    }

    public static double getLifeHighEcpm() {
        // SharedPreferences has no double type, so the value is kept as its IEEE bits in a long;
        // the default of 0 bits reads back as 0.0.
        return Double.longBitsToDouble(prefs().getLong("life_high_ecpm", 0));
    }

    public static double getLifeLTV() {
        return Double.longBitsToDouble(prefs().getLong("life_ltv", 0));
    }

    /**
     * Counts a shown ad: interstitials and reward videos add to the show count; every ad can raise
     * the highest eCPM and adds its revenue (eCPM / 1000) to the lifetime value.
     */
    public static void addAdShow(AdUnitProp prop) {
        // Example: count 3, high eCPM 10.0 and LTV 0.05, then a RewardVideo shown with adECPM
        // 12.5, gives count 4, high 12.5 and LTV 0.0625. A Banner with the same eCPM leaves the
        // count at 3 but still raises the high eCPM and the LTV.
        int count = getLifeMvpAdShowCount();
        if (prop.adScene == EnumUtil.AdType.InterVideo || prop.adScene == EnumUtil.AdType.RewardVideo
                || prop.adScene == EnumUtil.AdType.InterImage) {
            count++;
        }
        // All three values go into one edit and are written together; the reads above see earlier
        // apply calls, because apply updates the in-memory values at once.
        prefs().edit()
                .putInt("life_mvp_ad_show_count", count)
                .putLong("life_high_ecpm", Double.doubleToLongBits(Math.max(getLifeHighEcpm(), prop.adECPM)))
                .putLong("life_ltv", Double.doubleToLongBits(getLifeLTV() + prop.adECPM / 1000))
                .apply();
    }
}
