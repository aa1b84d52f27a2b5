/*
 * onCreate keeps two arguments only: city "x" with firstRun 1 is added as "x:1".
 */
package com.yb.adsdk.wj;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The WJ module as WJADSBridge reaches it; for the tests, it records each start's city and
 * first-run mark.
 */
public class WJSDKBridge {
    /**
     * Static, so entries from all calls stay until a test clears it.
     */
    public static final List<String> starts = new ArrayList<>();

    public static void onCreate(Application app, Class<?> homeActivity, String appId, String city, boolean oaid,
                                boolean oaidLoop, String oaidDelay, String oaidInterval, int firstRun, long interval) {
        starts.add(city + ":" + firstRun);
    }
}
