/*
 * Sets up the AppLovin SDK for MAX mediation, with verbose logging turned on or off by isOpen.
 * Once initialization completes it records user consent, unless the consent dialog applies. It
 * also logs whether the configured SDK key matches the literal YOUR_SDK_KEY.
 */
package com.yb.adsdk.maxad;

import android.content.Context;

import androidx.annotation.Keep;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.yb.adsdk.polyutils.LogUtil;

/**
 * The androidx Keep annotation keeps this class and its members from being removed or renamed by
 * code shrinking.
 */
@Keep
public class Interface {

    /**
     * 验证SDK初始化的SDK KEY
     */
    private static void checkSdkKey(Context context) {
        // The comparison ignores case.
        String sdkKey = AppLovinSdk.getInstance(context).getSdkKey();
        if ("YOUR_SDK_KEY".equalsIgnoreCase(sdkKey)) {
            LogUtil.d("YOUR_SDK_KEY error");
        } else {
            LogUtil.d("YOUR_SDK_KEY OK");
        }
    }

    /**
     * APP 与SDK 的初始化方法
     *
     * @param context 应用上下文
     * @param isOpen  是否打印调试日志
     */
    public static void init(final Context context, boolean isOpen, String appId, String appKey, String channel) {

        LogUtil.d("maxad init");

        // Passes an empty data-processing options list to the Facebook Audience Network settings
        // before the SDK starts.
        AdSettings.setDataProcessingOptions(new String[]{});
        AppLovinSdk.getInstance(context).setMediationProvider("max");//设置中介


        AppLovinSdk.getInstance(context).getSettings().setVerboseLogging(isOpen);
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // Where the dialog applies, no dialog is shown here, so no consent is recorded.
                if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                    LogUtil.d("onSdkInitialized : need show dialog");
                } else {
                    AppLovinPrivacySettings.setHasUserConsent(true, context);
                }

                LogUtil.d("maxad onSdkInitialized");
            }
        });
        // Runs right after initializeSdk is called, not inside its callback, so it does not wait
        // for initialization to finish.
        checkSdkKey(context);


    }


}
