/*
 * Calls static entry points on each module's Interface class by reflection: init for ad networks
 * and initPlatform for platforms, each with the context, the log switch and the app's keys. A
 * missing module or method is logged at debug level and skipped. An error thrown inside the entry
 * point is logged as an error. Neither case reaches the caller.
 */
package ybad;

import android.app.Application;
import android.content.Context;

import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Starts the ad network and platform modules, com.yb.adsdk.&lt;name&gt;.Interface, by reflection, so
 * the game ships only the modules it uses.
 */
public class AdNetworkInitializer {
    private static AdNetworkInitializer instance;
    private Application application;

    /**
     * Created on first use; synchronized so concurrent first calls share one instance.
     */
    public static synchronized AdNetworkInitializer getInstance() {
        if (instance == null) {
            instance = new AdNetworkInitializer();
        }
        return instance;
    }

    public void init(Application app) {
        application = app;
    }

    public void initNetwork(EnumUtil.NetWork netWork, Context context, String appId, String appKey, String channel) {
        // The network enum's name is used as the module's package name, so it must match the
        // module exactly, case included.
        initSubNetwork(netWork.name(), context, appId, appKey, channel);
    }

    public void initSubNetwork(String name, Context context, String appId, String appKey, String channel) {
        // The boolean slot carries LogUtil's log switch, read at call time.
        invoke(name, "init", new Class<?>[]{Context.class, boolean.class, String.class, String.class, String.class},
                context, LogUtil.isLogEnable(), appId, appKey, channel);
    }

    public void initPlatform(EnumUtil.Platform platform, Context context, String appId, String appKey,
                             String appSecret, String channel) {
        invoke(platform.name(), "initPlatform",
                new Class<?>[]{Context.class, boolean.class, String.class, String.class, String.class, String.class},
                context, LogUtil.isLogEnable(), appId, appKey, appSecret, channel);
    }

    private void invoke(String module, String methodName, Class<?>[] types, Object... args) {
        String className = "com.yb.adsdk." + module + ".Interface";
        try {
            // A null target calls the method as static; the parameter types must match the
            // module's declared signature exactly, or getMethod fails.
            Class.forName(className).getMethod(methodName, types).invoke(null, args);
            LogUtil.d(className + "." + methodName);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            LogUtil.d(className + "." + methodName + "的方法不存在呢");
        } catch (IllegalAccessException | InvocationTargetException e) {
            LogUtil.e(className + "." + methodName, e);
        }
    }
}
