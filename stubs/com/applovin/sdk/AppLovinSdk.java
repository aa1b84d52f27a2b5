package com.applovin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not part of this project. Loads answer
 * on the main looper; no ad is fetched or shown.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final String sdkKey;
    private final Settings settings = new Settings();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static class Settings {
        /**
         * Ignored here; the real setting turns on verbose SDK logging.
         */
        public void setVerboseLogging(boolean verboseLogging) {
        }
    }

    private AppLovinSdk(Context context) {
        String key = null;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            key = metaData == null ? null : metaData.getString("applovin.sdk.key");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        sdkKey = key;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk(context);
        }
        return instance;
    }

    /**
     * The SDK key from the manifest meta-data applovin.sdk.key.
     */
    public String getSdkKey() {
        return sdkKey;
    }

    /**
     * Ignored here; the real SDK records the mediation provider it is told.
     */
    public void setMediationProvider(String mediationProvider) {
    }

    public Settings getSettings() {
        return settings;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
