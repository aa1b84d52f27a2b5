/*
 * Exit closes the current activity's task, when there is one, then kills its own process.
 */
package com.yb.core;

import android.app.Activity;
import android.os.Process;

import com.yb.adsdk.polybridge.SDKBridge;

public class AppMonitor {
    private static final AppMonitor INSTANCE = new AppMonitor();

    public static AppMonitor get() {
        return INSTANCE;
    }

    /**
     * Finishes the current activity's task and ends the process.
     */
    public void exit() {
        Activity activity = SDKBridge.getActivity();
        if (activity != null) {
            activity.finishAndRemoveTask();
        }
        // Runs even when there is no activity, so exit always ends the process.
        Process.killProcess(Process.myPid());
    }
}
