/*
 * Each call checks its switch at call time, so turning logs or toasts on later affects only later
 * calls.
 */
package com.yb.adsdk.polyutils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging and debug toasts of the SDK. Both are off until the game switches them on through
 * SDKBridge.setLogEnable and SDKBridge.setToastEnable.
 */
public class LogUtil {
    private static final String TAG = "YBAdSDK";
    private static boolean logEnable = false;
    private static boolean toastEnable = false;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static boolean isLogEnable() {
        return logEnable;
    }

    public static void setToastEnable(boolean enable) {
        toastEnable = enable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // Logs under the tag it is given, so agents can use their own TAG instead of YBAdSDK.
        if (logEnable) {
            Log.d(tag, msg);
        }
    }

    /**
     * Error logs are silenced by the same switch as debug logs.
     */
    public static void e(String msg) {
        if (logEnable) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (logEnable) {
            Log.e(TAG, msg, tr);
        }
    }

    public static void showToast(Context context, String msg) {
        if (toastEnable) {
            exShowToast(context, msg);
        }
    }

    /**
     * Shows the toast whatever the toast switch says.
     */
    public static void exShowToast(Context context, String msg) {
        // Toast needs a thread with a looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
