/*
 * Static keys the game writes; initData is the only code here that sets a field itself.
 */
package com.yb.adsdk.polysdk;

import androidx.annotation.Keep;

import ybad.AnalyticsClient;

/**
 * Ad unit keys of the game, set by the host before init: NAK is the network's SDK key, then
 * inter video, reward video, banner, second banner, splash, native and inter image units.
 */
@Keep
public class RemoteConfig {
    public static String NAK = "";
    public static String IVK = "";
    public static String RVK = "";
    public static String BK = "";
    public static String BSK = "";
    public static String SK = "";
    public static String NK = "";
    public static String IMK = "";
    public static boolean WJ_ENABLE = false;

    /**
     * Takes the WJ switch from the analytics config and the saved first-run mark of WJ.
     */
    public static void initData() {
        // Reads AnalyticsClient's config and InitManager's preferences, so both must be ready when
        // this runs.
        WJ_ENABLE = AnalyticsClient.getInstance().getConfig().wjEnabled;
        InitManager.wj_first_run = InitManager.prefs().getInt("wj_first_run", 0);
    }

    public static String dumpParam() {
        // Log line of every key, e.g. "NAK:…|IVK:…"; an empty key shows nothing after its colon.
        return "NAK:" + NAK + "|IVK:" + IVK + "|RVK:" + RVK + "|BK:" + BK + "|BSK:" + BSK + "|SK:" + SK
                + "|NK:" + NK + "|IMK:" + IMK + "|WJ_ENABLE:" + WJ_ENABLE;
    }
}
