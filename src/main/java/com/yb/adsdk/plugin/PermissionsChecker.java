/*
 * Tells whether any runtime permission in a list is still missing, optionally logging each missing
 * one.
 */
package com.yb.adsdk.plugin;

import android.content.Context;
import android.content.pm.PackageManager;

import com.yb.adsdk.polyutils.LogUtil;

public class PermissionsChecker {
    private final Context context;

    public PermissionsChecker(Context context) {
        // Keeps the application context, so an activity passed in is never held.
        this.context = context.getApplicationContext();
    }

    /**
     * True when at least one of the permissions is not granted.
     */
    public boolean lacksPermissions(boolean log, String... permissions) {
        boolean lacks = false;
        // The loop goes on after the first missing permission so every missing one is logged; an
        // empty list returns false.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (log) {
                    LogUtil.d("lacks permission: " + permission);
                }
                lacks = true;
            }
        }
        return lacks;
    }
}
