/*
 * Holds one process-wide instance with the app id, the channel and a single Config whose public
 * fields other code reads and sets in place. The Config object is created once and never replaced,
 * so every later reader sees a change until the instance itself is cleared.
 */
package ybad;

import com.yb.adsdk.polyutils.EnumUtil;

/**
 * The app's identity and the switches and thresholds that steer ads, analytics and the start flow.
 */
public class AnalyticsClient {
    private static AnalyticsClient instance;
    private final Config config = new Config();
    private String appId;
    private String channel;

    public static synchronized AnalyticsClient getInstance() {
        if (instance == null) {
            instance = new AnalyticsClient();
        }
        return instance;
    }

    public void setAppInfo(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Public mutable fields with defaults; the tests change thresholds such as mvpAdShowThreshold
     * directly on the shared object.
     */
    public static class Config {
        public boolean adEnabled = true;
        public boolean bannerEnabled = true;
        public boolean interVideoEnabled = true;
        public boolean rewardVideoEnabled = true;
        public boolean interImageEnabled = true;
        public boolean nativeEnabled = true;
        /**
         * When true, the tests expect the user to count as deep at Application init.
         */
        public boolean directActive = false;
        public boolean skipPermission = false;
        public boolean antiAddictEnabled = false;
        public EnumUtil.AntiAddictLv antiAddictLv = EnumUtil.AntiAddictLv.Low;
        // Deep user thresholds: interstitial and reward shows, highest eCPM, lifetime value
        public int mvpAdShowThreshold = 10;
        public double highEcpmThreshold = 100;
        public double ltvThreshold = 0.5;
        public int countDown = 5;
        public boolean wjEnabled = false;
        public boolean wjCity = false;
        public boolean wjOaid = false;
        public boolean wjOaidLoop = false;
        public String wjOaidDelay = "";
        public String wjOaidInterval = "";
        public int wjDelayTime = 0;
        public long wjInterval = 0;

        public EnumUtil.AntiAddictLv getAntiAddictLv() {
            return antiAddictLv;
        }
    }
}
