/*
 * Calls static methods of the class named by bridgeClassName through reflection, so that class is
 * needed only at runtime. A missing class is logged and ignored, and the other reflection failures
 * are printed, so no exception reaches the caller. sendCustomEvent returns false unless the
 * invoked method itself reports true.
 */
package ybad;

import android.content.Context;

import com.yb.adsdk.polyutils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TenjinBridge {

    /**
     * Public and mutable; changing it redirects both calls to another class, which must have the
     * same static method signatures.
     */
    public static String bridgeClassName = "com.yb.adsdk.tenjin.TenjinSDKBridge";

    public static void initTenjin(Context context, String apiKey, boolean gdpr) {

        try {
            Class<?> clazz = Class.forName(bridgeClassName);
            // Looks up the static initTenjin(Context, String, boolean); the null receiver in
            // invoke marks it as a static call.
            Method method = clazz.getDeclaredMethod("initTenjin", Context.class, String.class, boolean.class);
            method.invoke(null, context, apiKey, gdpr);
            LogUtil.d("initTenjin");
        } catch (ClassNotFoundException e) {
            LogUtil.d("TenjinSDKBridge initTenjin的方法不存在呢");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // Exceptions thrown inside the invoked method arrive wrapped in
            // InvocationTargetException.
            e.printStackTrace();
        }
    }


    public static boolean sendCustomEvent(String eventName, boolean gdpr, int adCount) {
        boolean sent = false;
        try {
            Class<?> clazz = Class.forName(bridgeClassName);
            // Requires a static sendCustomEvent(String, boolean, int) that returns a boolean.
            Method method = clazz.getDeclaredMethod("sendCustomEvent", String.class, boolean.class, int.class);
            LogUtil.d("sendCustomEvent");
            sent = (boolean) method.invoke(null, eventName, gdpr, adCount);
        } catch (ClassNotFoundException e) {
            LogUtil.d("TenjinSDKBridge sendCustomEvent的方法不存在呢");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Still false after any caught failure, so false means either the bridge reported false or
        // the call never happened.
        return sent;
    }



}
