/*
 * Calls the static onCreate of the class named in bridgeClassName through reflection, passing ten
 * arguments whose types must match the looked-up signature exactly. bridgeClassName is public and
 * can be changed before the call.
 */
package com.yb.adsdk.polybridge;

import android.app.Application;

import com.yb.adsdk.polyutils.LogUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Hands the WJ ads start to the WJ module by reflection, so the game runs without it. The module
 * is not part of this project.
 */
public class WJADSBridge {
    public static String bridgeClassName = "com.yb.adsdk.wj.WJSDKBridge";
    private static boolean enable = true;

    public static void setEnable(boolean enable) {
        WJADSBridge.enable = enable;
    }

    public static void onCreate(Application app, Class homeActivity, String appId, String city, boolean oaid,
                                boolean oaidLoop, String oaidDelay, String oaidInterval, int firstRun,
                                long interval) {
        // After setEnable(false) nothing is invoked; the skip is only logged.
        if (!enable) {
            LogUtil.d("WJADSBridge disabled");
            return;
        }
        try {
            // invoke with a null target works because the method is static; the primitive
            // arguments are boxed here and unboxed by reflection.
            Class.forName(bridgeClassName).getMethod("onCreate", Application.class, Class.class, String.class,
                            String.class, boolean.class, boolean.class, String.class, String.class, int.class, long.class)
                    .invoke(null, app, homeActivity, appId, city, oaid, oaidLoop, oaidDelay, oaidInterval, firstRun,
                            interval);
            LogUtil.d("WJADSBridge onCreate");
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            LogUtil.d("WJADSBridge onCreate的方法不存在呢");
        } catch (IllegalAccessException | InvocationTargetException e) {
            LogUtil.e("WJADSBridge onCreate", e);
        }
    }
}
