/*
 * Static wrapper that starts the Tenjin SDK once and then forwards named events to it; initTenjin
 * must run first, since it stores the context and API key that sendCustomEvent reuses to fetch the
 * SDK instance.
 */
package com.yb.adsdk.tenjin;

import android.content.Context;

import androidx.annotation.Keep;

import com.tenjin.android.TenjinSDK;

@Keep
public class TenjinSDKBridge {

    private static Context mContext;
    private static String mApiKey;
    private static boolean isInit;

    public static void initTenjin(Context context, String apiKey, boolean gdpr) {
        // Later calls return at once, so a changed key or consent flag after the first call is
        // ignored.
        if (isInit) return;
        mContext = context;
        mApiKey = apiKey;
        TenjinSDK instance = TenjinSDK.getInstance(mContext, mApiKey);
        instance.setAppStore(TenjinSDK.AppStoreType.googleplay);
        if (gdpr) {
            instance.optIn();
        } else {
            instance.optOut();
        }
        instance.connect();
        isInit = true;
    }

    public static boolean sendCustomEvent(String eventName, boolean gdpr, int adCount) {
        if (!isInit) return false;
        TenjinSDK.getInstance(mContext, mApiKey).eventWithNameAndValue(eventName, adCount);
        return true;
    }

}
