/*
 * Posts banner reloads on the main looper under one shared token, so stop can remove every pending
 * reload at once.
 */
package com.yb.adsdk.polysdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Banner refresh: reloads are posted on the main looper while refresh is on.
 */
public class AdTimerManager {
    private static final Object TOKEN = new Object();
    private static boolean refresh = false;
    private static boolean autoBanner = false;
    private static AdAgent origin;

    public static void start() {
        refresh = true;
    }

    /**
     * Refresh on, and a loaded banner shows itself, until stop.
     */
    public static void startAutoBanner() {
        refresh = true;
        autoBanner = true;
    }

    public static void initOrigin(AdAgent agent) {
        origin = agent;
    }

    public static boolean isAutoBanner() {
        return autoBanner;
    }

    public static void delayLoadBanner(AdAgent agent) {
        delayLoadBanner(agent, 30);
    }

    /**
     * Does nothing while refresh is off. For 30 seconds it posts loadAd at the current uptime plus
     * 30000 ms; the long multiply keeps large second counts from overflowing.
     */
    public static void delayLoadBanner(AdAgent agent, int seconds) {
        if (!refresh) {
            return;
        }
        new Handler(Looper.getMainLooper()).postAtTime(agent::loadAd, TOKEN,
                SystemClock.uptimeMillis() + seconds * 1000L);
    }

    public static void stop() {
        // Pending reloads are removed before the flags are cleared, so no reload queued earlier
        // runs after stop.
        new Handler(Looper.getMainLooper()).removeCallbacksAndMessages(TOKEN);
        refresh = false;
        autoBanner = false;
    }
}
