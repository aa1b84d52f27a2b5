/*
 * Reads one entry of the application's manifest meta-data.
 */
package com.yb.adsdk.polyutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MetaValueUtils {

    /**
     * The manifest meta-data value of the application, as a string, or null when it is absent.
     */
    public static String getMetaValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any value type is turned into text; e.g. integer meta-data 123 gives "123", and a
            // boolean true gives "true".
            if (info.metaData == null || info.metaData.get(name) == null) {
                return null;
            }
            return String.valueOf(info.metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getMetaValue " + name, e);
            return null;
        }
    }
}
