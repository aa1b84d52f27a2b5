/*
 * Checks which analytics events the SDK sends, and when, by comparing tracker log lines read from
 * Robolectric under each tracker's tag. Tenjin is checked through the fields of its SDK instance.
 * Ad shows go through SDKBridge and need idle() after each load and show. TestLaunch gives every
 * test a fresh launch, and static flags changed by a test are put back afterwards.
 */
package com.yb.adsdk.analysis;

import static com.yb.adsdk.TestLaunch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.tenjin.android.TenjinSDK;
import com.yb.adsdk.TestLaunch;
import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import ybad.AnalyticsClient;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @After
    public void settingsBack() {
        // Static flags outlive the test under Robolectric, so they are reset here.
        InitManager.IS_NEED_GB_ANALYSIS = false;
        InitManager.CUSTOM_DEEP_ACTIVE = false;
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static TenjinSDK tenjin() {
        return TenjinSDK.getInstance(null, null);
    }

    @Test
    public void gameEventsReachEveryTrackerOnce() {
        // GB analysis is on, so both trackers must receive the same events.
        InitManager.IS_NEED_GB_ANALYSIS = true;
        TestLaunch.init();
        // Clears the init logs so that only the calls below are compared.
        ShadowLog.clear();
        SDKBridge.customEvent("open_shop");
        SDKBridge.customEvent("buy", "sword");
        SDKBridge.startLevel("3");
        SDKBridge.finishLevel("3", "Forest");
        SDKBridge.startGame(null);
        // A one-argument custom event logs an empty message, and startGame(null) logs the word
        // null.
        List<String> expected = List.of("customEvent:open_shop,", "customEvent:buy,sword",
                "trackGame:trackGameStartLevel,3", "trackGame:trackGameFinishLevel,3", "trackGame:trackGameStartGame,null");
        assertEquals(expected, logs("ReyunAnalytics"));
        assertEquals(expected, logs("GbAnalytics"));
    }

    private static void showInter(int times) {
        for (int i = 0; i < times; i++) {
            SDKBridge.loadInterVideo();
            idle();
            SDKBridge.showInterVideo();
            idle();
        }
    }

    @Test
    public void shownAdsTrackRegisterOnceAndActivateTheDeepUserAtTheThreshold() {
        // Keys by position: NAK sdk-key, IVK inter-unit, an empty RVK and BK banner-unit.
        TestLaunch.init("sdk-key", "inter-unit", "", "banner-unit");
        // A threshold of 2 makes the second interstitial show activate the user.
        AnalyticsClient.getInstance().getConfig().mvpAdShowThreshold = 2;
        Activity game = TestLaunch.gameActivity();
        InitUtils.needActivityInit(game);
        SDKBridge.loadBanner();
        SDKBridge.loadBanner();
        SDKBridge.showBanner();
        idle();
        SDKBridge.stopBanner();
        // A banner is tracked, but it neither registers the user nor counts toward the threshold.
        assertTrue(logs("ReyunAnalytics").contains("trackAd:maxad,banner-unit,Banner,2.0"));
        assertFalse("a banner does not register", InitManager.isRegisterUser());
        assertEquals(0, InitManager.getLifeMvpAdShowCount());

        ShadowLog.clear();
        showInter(1);
        // The first interstitial show logs the ad and then registers the user.
        assertEquals(List.of("trackAd:maxad,inter-unit,InterVideo,2.0", "register"), logs("ReyunAnalytics"));
        assertTrue(InitManager.isRegisterUser());
        assertFalse(InitManager.isDeepUser());

        showInter(2);
        // After three interstitial shows at eCPM 2.0, the count is 3 and the highest eCPM is 2.0.
        assertEquals(3, InitManager.getLifeMvpAdShowCount());
        assertEquals(2.0, InitManager.getLifeHighEcpm(), 1e-9);
        assertEquals(0.008, InitManager.getLifeLTV(), 1e-9);
        List<String> events = logs("ReyunAnalytics");
        assertEquals(1, events.stream().filter("register"::equals).count());
        // Entries 2 and 3 are the second show and the activation right after it, at the threshold.
        assertEquals(List.of("trackAd:maxad,inter-unit,InterVideo,2.0", "coreMonoActive"), events.subList(2, 4));
        assertEquals(1, events.stream().filter("coreMonoActive"::equals).count());
        assertTrue(InitManager.isDeepUser());
    }

    @Test
    public void directActiveActivatesAtInitAndStartsTenjin() {
        Application app = TestLaunch.fresh();
        // Set between the fresh state and the Application init, which is why fresh is used instead
        // of init.
        AnalyticsClient.getInstance().getConfig().directActive = true;
        InitUtils.normalInit(app);
        assertTrue(InitManager.isDeepUser());
        assertTrue(tenjin().connected);
    }

    @Test
    public void customDeepActiveStartsTheDeferredAnalyticsOnlyAtActivation() {
        // Under the custom setting, trackers and Tenjin stay off until deep activation happens.
        InitManager.CUSTOM_DEEP_ACTIVE = true;
        TestLaunch.init("sdk-key", "inter-unit");
        AnalyticsClient.getInstance().getConfig().mvpAdShowThreshold = 1;
        Activity game = TestLaunch.gameActivity();
        InitUtils.needActivityInit(game);
        SDKBridge.customEvent("before");
        assertEquals(List.of(), logs("ReyunAnalytics"));
        assertFalse(TestLaunch.tenjinStarted());

        showInter(1);
        SDKBridge.customEvent("after");
        // With threshold 1 the first interstitial activates the user, and only events after that
        // reach the tracker.
        assertEquals(List.of("customEvent:after,"), logs("ReyunAnalytics"));
        assertTrue(tenjin().connected);
    }

    @Test
    public void tenjinEventsNeedInit() {
        TestLaunch.fresh();
        // Before initTenjin, sending returns false and records nothing.
        assertFalse(ybad.TenjinBridge.sendCustomEvent("level_up", true, 3));
        SDKBridge.initTenjin(null, "tenjin-key", true);
        assertTrue(tenjin().optedIn && tenjin().connected);
        // Init opts in, connects and picks the Google Play store.
        assertEquals(TenjinSDK.AppStoreType.googleplay, tenjin().appStore);
        SDKBridge.sendTenjinCustomEvent("level_up", true, 3);
        assertTrue(ybad.TenjinBridge.sendCustomEvent("ad_show", true, 7));
        // Events are recorded as name and value in the order sent, through either SDKBridge or
        // TenjinBridge.
        assertEquals(List.of("level_up:3", "ad_show:7"), tenjin().events);
    }
}
