/*
 * Resets the SDK's static state before each test and can then run the game's Application init on
 * Robolectric's application. fresh clears singletons, flags, the waterfall setting, the banner
 * timer and the analytics tracker list, then fills the eight ad keys; init adds
 * InitUtils.normalInit on top. Reflection reaches the private statics in TenjinSDK,
 * TenjinSDKBridge, AnalyticsClient, AnalysisManager and CityHelper. The remaining helpers build a
 * started activity and drain the main looper so that queued work finishes before a test checks
 * results.
 */
package com.yb.adsdk;

import android.app.Activity;
import android.app.Application;

import com.tenjin.android.TenjinSDK;
import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polybridge.WJADSBridge;
import com.yb.adsdk.polysdk.AdTimerManager;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.tenjin.TenjinSDKBridge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

import ybad.AnalyticsClient;
import ybad.CityHelper;
import ybad.PolyManager;

/**
 * A new launch of the game for each test: Robolectric keeps static state between tests, so the
 * SDK's process-wide state is put back as a fresh process has it.
 */
public final class TestLaunch {

    private TestLaunch() {
    }

    /**
     * Fresh SDK state, the ad keys given (NAK, IVK, RVK, BK, BSK, SK, NK, IMK), then the game's
     * Application init. Returns the application.
     */
    public static Application init(String... keys) {
        Application app = fresh(keys);
        InitUtils.normalInit(app);
        return app;
    }

    /**
     * As init, up to the Application's init, which the caller then runs.
     */
    public static Application fresh(String... keys) {
        // Singleton and activity references are cleared so that the next getInstance and activity
        // init start over.
        PolyManager.instance = null;
        PolyManager.currentActivity = null;
        PolyManager.unityActivity = null;
        InitUtils.isInit = false;
        InitManager.isInitWaterfall = false;
        InitManager.permissions_end = false;
        InitManager.BLEND_AD_SETTING = "";
        // Stops any banner timer a previous test left running.
        AdTimerManager.stop();
        SDKBridge.setNeedShowPrivacyPolicy(true);
        WJADSBridge.setEnable(true);
        setStatic(TenjinSDKBridge.class, "isInit", false);
        setStatic(TenjinSDK.class, "instance", null);
        setStatic(AnalyticsClient.class, "instance", null);
        ((List<?>) getStatic(AnalysisManager.class, "list")).clear();
        // Missing keys become empty strings: init("sdk-key", "inter-unit") sets NAK and IVK and
        // leaves the other six empty.
        String[] all = new String[8];
        for (int i = 0; i < all.length; i++) {
            all[i] = i < keys.length ? keys[i] : "";
        }
        RemoteConfig.NAK = all[0];
        RemoteConfig.IVK = all[1];
        RemoteConfig.RVK = all[2];
        RemoteConfig.BK = all[3];
        RemoteConfig.BSK = all[4];
        RemoteConfig.SK = all[5];
        RemoteConfig.NK = all[6];
        RemoteConfig.IMK = all[7];
        Application app = RuntimeEnvironment.getApplication();
        SDKBridge.setContext(app);
        return app;
    }

    /**
     * Forgets the city that CityHelper found, as a new process does.
     */
    public static void resetCity() {
        setStatic(CityHelper.class, "city", null);
    }

    public static boolean tenjinStarted() {
        return getStatic(TenjinSDK.class, "instance") != null;
    }

    public static Activity gameActivity() {
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void idle() {
        // Runs every task queued on the main looper, so posted work finishes before the test
        // checks it.
        ShadowLooper.idleMainLooper();
    }

    static Object getStatic(Class<?> cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once instead of passing silently.
            throw new IllegalStateException(e);
        }
    }

    static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
