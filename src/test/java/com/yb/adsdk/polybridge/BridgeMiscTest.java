/*
 * Robolectric tests for SDKBridge's smaller helpers: A/B group draws, vibration, the
 * customer-service link, app-installed events, the WJ start rules, the log and toast switches, and
 * exit. The WJ tests restart the launch with wjLaunch and read WJSDKBridge.starts, whose entries
 * are a city text and a number joined by a colon; the number is 0 on the first launch and 1 after
 * regesiter or a saved first run.
 */
package com.yb.adsdk.polybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Vibrator;

import com.yb.adsdk.TestLaunch;
import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.wj.WJSDKBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import ybad.AnalyticsClient;
import ybad.PolyManager;

@RunWith(RobolectricTestRunner.class)
public class BridgeMiscTest {

    /**
     * A group is drawn once per test name and returned unchanged on every later call; across 20
     * different names both groups appear.
     */
    @Test
    public void abGroupIsDrawnOncePerTestName() {
        Application app = TestLaunch.init();
        String first = SDKBridge.getABGroupId(app, "shop_price");
        assertTrue(first.equals("A") || first.equals("B"));
        for (int i = 0; i < 20; i++) {
            assertEquals(first, SDKBridge.getABGroupId(app, "shop_price"));
        }
        // Each name draws its own: over 20 names both groups come up
        List<String> groups = new java.util.ArrayList<>();
        for (int i = 0; i < 20; i++) {
            groups.add(SDKBridge.getABGroupId(app, "test" + i));
        }
        assertTrue(groups.contains("A") && groups.contains("B"));
    }

    /**
     * Vibrate parses its text argument as milliseconds, so "120" vibrates for 120 ms and
     * non-numeric text throws NumberFormatException.
     */
    @Test
    public void vibrateTakesMilliseconds() {
        TestLaunch.init();
        Activity game = TestLaunch.gameActivity();
        SDKBridge.setUnitPlayerActivity(game);
        SDKBridge.Vibrate("120");
        assertEquals(120, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertThrows(NumberFormatException.class, () -> SDKBridge.Vibrate("long"));
    }

    /**
     * openKFActivity opens KF_URL as the intent data; checkAppInstalledOnStart logs one
     * app_installed event per checked package, true only for the one installed.
     */
    @Test
    public void customerServiceAndWalletAppChecks() {
        Application app = TestLaunch.init();
        InitManager.KF_URL = "https://kf.example/chat";
        Activity game = TestLaunch.gameActivity();
        SDKBridge.setUnitPlayerActivity(game);
        SDKBridge.openKFActivity();
        assertEquals("https://kf.example/chat", shadowOf(game).getNextStartedActivity().getDataString());
        InitManager.KF_URL = "";

        // Installing a package in the shadow package manager makes it the only one reported as
        // installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // Init is run again with this switch on so the tracker whose events are checked exists;
        // the log is then cleared so only the events below remain.
        InitManager.IS_NEED_GB_ANALYSIS = true;
        TestLaunch.init();
        InitManager.IS_NEED_GB_ANALYSIS = false;
        ShadowLog.clear();
        SDKBridge.checkAppInstalledOnStart();
        assertEquals(List.of("customEvent:app_installed,com.eg.android.AlipayGphone:false",
                "customEvent:app_installed,com.tencent.mm:true"), ShadowLog.getLogsForTag("GbAnalytics").stream()
                .map(item -> item.msg).collect(Collectors.toList()));
    }

    /**
     * Clears the recorded starts, begins a fresh launch, sets the WJ switch and runs normalInit,
     * so the switch value is the one in force at init.
     */
    private static Application wjLaunch(boolean wjEnabled) {
        WJSDKBridge.starts.clear();
        Application app = TestLaunch.fresh();
        AnalyticsClient.getInstance().getConfig().wjEnabled = wjEnabled;
        InitUtils.normalInit(app);
        return app;
    }

    /**
     * On the first launch WJ waits for the end of the permissions step: nothing has started by 7
     * s, it starts within the next second once permissions_end is set, and never a second time;
     * after regesiter the next launch starts it at once.
     */
    @Test
    public void wjStartsAtOnceOnALaterLaunchAndAfterTimerAndPermissionsOnTheFirst() {
        Application app = wjLaunch(true);
        SDKBridge.wjOnCreate(app, Activity.class, "app-id");
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(List.of(), WJSDKBridge.starts);
        InitManager.permissions_end = true;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of(":0"), WJSDKBridge.starts);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("started once", 1, WJSDKBridge.starts.size());

        SDKBridge.regesiter();
        wjLaunch(true);
        // The start is recorded with no looper time passing, which shows a later launch does not
        // wait.
        SDKBridge.wjOnCreate(app, Activity.class, "app-id");
        assertEquals(List.of(":1"), WJSDKBridge.starts);
    }

    /**
     * WjRun starts nothing while WJ is off but still saves the first run, so the next launch
     * reports 1; with wjCity on the city text follows SAFE_CITY, and with wjCity off no city is
     * passed.
     */
    @Test
    public void wjRunSavesTheFirstRunAndPassesTheCityOnlyWhileEnabled() {
        Application app = wjLaunch(false);
        SDKBridge.WjRun(app, Activity.class, "app-id");
        assertEquals(List.of(), WJSDKBridge.starts);

        // The first run was saved with WJ off: this launch reads 1
        wjLaunch(true);
        AnalyticsClient.getInstance().getConfig().wjCity = true;
        // SAFE_CITY true and false give different city texts in the start entries.
        InitManager.SAFE_CITY = true;
        SDKBridge.WjRun(app, Activity.class, "app-id");
        InitManager.SAFE_CITY = false;
        SDKBridge.WjRun(app, Activity.class, "app-id");
        AnalyticsClient.getInstance().getConfig().wjCity = false;
        SDKBridge.WjRun(app, Activity.class, "app-id");
        assertEquals(List.of("郑州:1", "广州:1", ":1"), WJSDKBridge.starts);

        // WJ off at init (RemoteConfig.WJ_ENABLE) disables WJADSBridge for the launch
        wjLaunch(false);
        AnalyticsClient.getInstance().getConfig().wjEnabled = true;
        SDKBridge.WjRun(app, Activity.class, "app-id");
        assertEquals(List.of(), WJSDKBridge.starts);
    }

    /**
     * setLogEnable also sets PolyManager's adsEnabled flag and gates LogUtil.d; toasts stay hidden
     * until setToastEnable(true), and the last shown toast remains readable after switching off.
     */
    @Test
    public void logAndToastSwitches() {
        Application app = TestLaunch.init();
        SDKBridge.setLogEnable(true);
        assertTrue(PolyManager.getInstance().adsEnabled);
        LogUtil.d("on");
        SDKBridge.setLogEnable(false);
        assertFalse(PolyManager.getInstance().adsEnabled);
        LogUtil.d("off");
        // Filtering to these two messages ignores other entries written under the same tag.
        assertEquals(List.of("on"), ShadowLog.getLogsForTag("YBAdSDK").stream().map(item -> item.msg)
                .filter(msg -> msg.equals("on") || msg.equals("off")).collect(Collectors.toList()));

        LogUtil.showToast(app, "hidden");
        assertNull(ShadowToast.getTextOfLatestToast());
        SDKBridge.setToastEnable(true);
        LogUtil.showToast(app, "shown");
        SDKBridge.setToastEnable(false);
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
    }

    /**
     * exit finishes the activity registered on SDKBridge.
     */
    @Test
    public void exitFinishesTheCurrentActivity() {
        TestLaunch.init();
        Activity game = TestLaunch.gameActivity();
        SDKBridge.setActivity(game);
        InitUtils.exit();
        assertTrue(game.isFinishing());
    }
}
