/*
 * Robolectric tests that drive the SDK's start-up path end to end: TestLaunch.init builds the
 * application state, InitUtils and InitManager run the init steps, and the tests read the results
 * back from PolyManager, AnalyticsClient's config, the shadow logs and the activities the game
 * activity starts. Several tests change static switches on InitManager or AppLovinSdkConfiguration
 * and restore them in a finally block, because these statics outlive a single test and would leak
 * into the next one. The first-launch test follows the chain of started activities in order:
 * permissions, then splash, then anti-addiction, each launched from the intent the previous step
 * left on the game activity's shadow.
 */
package com.yb.adsdk.core;

import static com.yb.adsdk.TestLaunch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkConfiguration.ConsentDialogState;
import com.sun.net.httpserver.HttpServer;
import com.yb.adsdk.R;
import com.yb.adsdk.TestLaunch;
import com.yb.adsdk.listener.InitListener;
import com.yb.adsdk.polyactivity.ExcuteInitActivity;
import com.yb.adsdk.polyactivity.PermissionsActivity;
import com.yb.adsdk.polyactivity.SplashActivity;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.ysdk.ysdkAntiAddictActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ybad.AnalyticsClient;
import ybad.PolyManager;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Turns logging back off after every test, since a test that enables it would otherwise leave
     * later tests writing to ShadowLog and change what their log assertions see.
     */
    @After
    public void logsOff() {
        LogUtil.setLogEnable(false);
    }

    /**
     * Collects only the message text of every entry recorded under the tag, in recording order, so
     * assertions can compare whole lists.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Checks that the intent targets the expected class before building it, so a flow that started
     * the wrong screen fails here rather than later; setup() then runs the activity up to resumed.
     */
    private static <T extends Activity> T launch(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * One init logs the ad network start, records a single retention event in each tracker, and
     * stores the app, the channel and the interstitial key passed to TestLaunch.init; a second
     * normalInit only logs a warning under InitUtils and adds no retention event.
     */
    @Test
    public void normalInitSetsUpTrackersNetworkAndUnitsOnce() {
        LogUtil.setLogEnable(true);
        InitManager.um_app_channel = "channel-a";
        // Turns on the second tracker so its init and retention entries appear; the finally block
        // resets both statics.
        InitManager.IS_NEED_GB_ANALYSIS = true;
        try {
            Application app = TestLaunch.init("sdk-key", "iv");
            assertTrue(logs("YBAdSDK").contains("maxad init"));
            assertEquals(List.of("retention"), logs("ReyunAnalytics"));
            assertEquals(List.of("init", "retention"), logs("GbAnalytics"));
            assertEquals(app, PolyManager.getInstance().context);
            assertEquals("channel-a", PolyManager.getInstance().channel);
            assertEquals("iv", PolyManager.getInstance().defaultUnitProps.get(0).adKey);

            // The duplicate call: the ReyunAnalytics log must still hold exactly one retention
            // entry afterwards.
            InitUtils.normalInit(app);
            assertEquals(List.of("twice init!!!"), logs("InitUtils"));
            assertEquals(List.of("retention"), logs("ReyunAnalytics"));
        } finally {
            InitManager.um_app_channel = "";
            InitManager.IS_NEED_GB_ANALYSIS = false;
        }
    }

    /**
     * With the region state APPLIES consent must stay false after init; with DOES_NOT_APPLY init
     * records consent as given.
     */
    @Test
    public void consentIsRecordedOnlyWhereNoDialogApplies() {
        AppLovinSdkConfiguration.regionConsentDialogState = ConsentDialogState.APPLIES;
        try {
            // Clears consent first, so the first half starts from false whatever earlier tests
            // left behind.
            AppLovinPrivacySettings.setHasUserConsent(false, null);
            Application app = TestLaunch.init("sdk-key");
            // idle() lets queued callbacks run before consent is read; without it the check would
            // see the state from before init finished.
            idle();
            assertFalse(AppLovinPrivacySettings.hasUserConsent(app));
        } finally {
            // Restores the default, so the second launch below and later tests see DOES_NOT_APPLY.
            AppLovinSdkConfiguration.regionConsentDialogState = ConsentDialogState.DOES_NOT_APPLY;
        }
        Application app = TestLaunch.init("sdk-key");
        idle();
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app));
    }

    /**
     * Wraps the listener from genInitListener so that each callback records its name before
     * delegating; this shows InitManager.init calls analytics, then remote config, then end, in
     * that order.
     */
    @Test
    public void initListenerRunsItsStepsInOrder() {
        Application app = TestLaunch.init();
        // Drops the PolyManager singleton so the delegated steps must build a new one; the last
        // assertion then shows the IVK value set on RemoteConfig reached the new instance's
        // default unit.
        PolyManager.instance = null;
        com.yb.adsdk.polysdk.RemoteConfig.IVK = "iv";
        com.yb.adsdk.polysdk.RemoteConfig.NAK = "sdk-key";
        List<String> steps = new ArrayList<>();
        InitListener sdk = InitUtils.genInitListener(app);
        InitManager.init(app, new InitListener() {
            @Override
            public void OnInitAnalytics() {
                steps.add("analytics");
                sdk.OnInitAnalytics();
            }

            @Override
            public void OnInitEnd() {
                steps.add("end");
                sdk.OnInitEnd();
            }

            @Override
            public void OnLoadedRemoteConfig() {
                steps.add("remoteConfig");
                sdk.OnLoadedRemoteConfig();
            }
        });
        assertEquals(List.of("analytics", "remoteConfig", "end"), steps);
        assertEquals("iv", PolyManager.getInstance().defaultUnitProps.get(0).adKey);
    }

    /**
     * Follows a first launch with permission filtering on: start() opens PermissionsActivity for a
     * result, with the age tip anchored bottom-right, asks for phone state but not fine location,
     * and holds back activity init until the answer arrives; then the splash opens, and finishing
     * it opens anti-addiction because the level is High.
     */
    @Test
    public void firstLaunchRunsPermissionsActivityInitSplashAndAntiAddiction() {
        // Makes the permissions step filter its request list, which is why fine location is
        // expected to be absent; reset in finally.
        InitManager.HAS_FILTER_PERMISSION = true;
        AnalyticsClient.Config config;
        try {
            TestLaunch.init("sdk-key", "iv");
            config = AnalyticsClient.getInstance().getConfig();
            config.antiAddictEnabled = true;
            config.antiAddictLv = EnumUtil.AntiAddictLv.High;
            Activity game = TestLaunch.gameActivity();
            // start() works from the activity registered on SDKBridge, so it has to be set first.
            SDKBridge.setActivity(game);
            InitUtils.start();

            PermissionsActivity permissions = launch(shadowOf(game).getNextStartedActivityForResult().intent,
                    PermissionsActivity.class);
            // Empties the started-activity queue so that the next read returns the intent from the
            // age-tip click.
            shadowOf(game).clearNextStartedActivities();
            View ageTip = game.findViewById(R.id.age_tip_imageView);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((View) ageTip.getParent()).getLayoutParams();
            assertEquals(Gravity.BOTTOM | Gravity.RIGHT, lp.gravity);
            // Clicking the age tip must open the URL held in R.string.age_tip_url.
            ageTip.performClick();
            assertEquals(game.getString(R.string.age_tip_url), shadowOf(game).getNextStartedActivity().getDataString());

            List<String> asked = List.of(shadowOf(permissions).getLastRequestedPermission().requestedPermissions);
            assertTrue(asked.contains(Manifest.permission.READ_PHONE_STATE));
            assertFalse(asked.contains(Manifest.permission.ACCESS_FINE_LOCATION));
            // No interstitial agent exists yet, because agent creation waits for the permission
            // result.
            assertNull("no activity init before the permissions' answer", PolyManager.getInstance().agents.get(EnumUtil.AdType.InterVideo));

            // An empty result is enough to end the step: it sets permissions_end, returns
            // RESULT_OK and finishes the activity, after which idling builds and preloads the
            // agents.
            permissions.onRequestPermissionsResult(0, new String[0], new int[0]);
            assertTrue(InitManager.permissions_end);
            assertEquals(Activity.RESULT_OK, shadowOf(permissions).getResultCode());
            assertTrue(permissions.isFinishing());
            idle();
            assertTrue("agents built and preloaded", SDKBridge.isInterVideoReady());

            // The splash must be the only activity started after permissions; the null check right
            // after proves nothing else was queued.
            SplashActivity splash = launch(shadowOf(game).getNextStartedActivity(), SplashActivity.class);
            assertNull(shadowOf(game).getNextStartedActivity());
            // Ending the splash through its ad listener is what moves the flow on to the
            // anti-addiction screen.
            splash.createAdListener().onChannelShowSplashFinished();
            assertTrue(splash.isFinishing());
            ysdkAntiAddictActivity antiAddict = launch(shadowOf(game).getNextStartedActivity(),
                    ysdkAntiAddictActivity.class);
            antiAddict.findViewById(R.id.anti_addict_ok).performClick();
            assertTrue(antiAddict.isFinishing());
        } finally {
            InitManager.HAS_FILTER_PERMISSION = false;
        }
    }

    /**
     * On a later launch, after regesiter, with skipPermission set, start() goes straight to the
     * splash and the waterfall init has already run.
     */
    @Test
    public void laterLaunchWithSkipPermissionGoesOnWithoutAsking() {
        TestLaunch.init("sdk-key", "iv");
        SDKBridge.regesiter();
        AnalyticsClient.getInstance().getConfig().skipPermission = true;
        Activity game = TestLaunch.gameActivity();
        SDKBridge.setActivity(game);
        InitUtils.start();
        assertEquals(SplashActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(InitManager.isInitWaterfall);
    }

    /**
     * startAntiAddict opens nothing while disabled, nothing when enabled at the default level, and
     * starts an activity only once the level is High.
     */
    @Test
    public void antiAddictionOpensOnlyForLevelHigh() {
        TestLaunch.init();
        Activity game = TestLaunch.gameActivity();
        SDKBridge.setActivity(game);
        AnalyticsClient.Config config = AnalyticsClient.getInstance().getConfig();
        InitUtils.startAntiAddict();
        config.antiAddictEnabled = true;
        InitUtils.startAntiAddict();
        assertNull(shadowOf(game).getNextStartedActivity());
        config.antiAddictLv = EnumUtil.AntiAddictLv.High;
        InitUtils.startAntiAddict();
        assertNotNull(shadowOf(game).getNextStartedActivity());
    }

    /**
     * Points the city lookup at the given URL, clears the received flag and starts the init
     * activity, then waits for the answer; it also requires the result to be saved as safe_city in
     * the yb_adsdk preferences, and the getBoolean default is the opposite of SAFE_CITY, so a
     * missing entry fails the check.
     */
    private static boolean cityCheck(String cityUrl) throws InterruptedException {
        InitManager.CITY_URL = cityUrl;
        InitManager.haveGetCityMsg = false;
        Activity game = TestLaunch.gameActivity();
        SDKBridge.setUnitPlayerActivity(game);
        InitUtils.startInitActivity(game, "MainActivity");
        // The lookup answers on another thread, so this polls up to 200 times at 25 ms, about 5 s
        // in all, before giving up.
        for (int i = 0; i < 200 && !InitManager.haveGetCityMsg; i++) {
            Thread.sleep(25);
        }
        assertTrue(InitManager.haveGetCityMsg);
        assertEquals(InitManager.SAFE_CITY, RuntimeEnvironment.getApplication()
                .getSharedPreferences("yb_adsdk", 0).getBoolean("safe_city", !InitManager.SAFE_CITY));
        return InitManager.SAFE_CITY;
    }

    /**
     * Runs the init activity once, then makes three city checks against a local HTTP server: the
     * first city is not in UNSAFE_CITIES, so that check is safe; the second is listed, so it is
     * unsafe; after the server stops, the missing answer also counts as unsafe.
     */
    @Test
    public void initActivityRunsInitAndTheCityCheckFollowsTheServer() throws Exception {
        List<String> cities = new ArrayList<>(List.of("杭州", "广州"));
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/city", exchange -> {
            // remove(0) gives each request the next queued city, so the order of the cityCheck
            // calls matters.
            byte[] body = cities.remove(0).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/city";
        InitManager.UNSAFE_CITIES = new String[]{"广州"};
        try {
            TestLaunch.init("sdk-key");
            // Clears the flag so the launched ExcuteInitActivity has to set it again.
            InitUtils.isInit = false;
            Activity game = TestLaunch.gameActivity();
            InitUtils.startInitActivity(game, "MainActivity");
            ShadowAlertDialog.reset();
            Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
            ExcuteInitActivity init = launch(started, ExcuteInitActivity.class);
            assertTrue(InitUtils.isInit);
            assertEquals(Activity.RESULT_OK, shadowOf(init).getResultCode());
            assertEquals("MainActivity", shadowOf(init).getResultIntent().getStringExtra("name"));
            // Handing the result back to InitUtils makes the game activity open the class passed
            // in, here the splash.
            InitUtils.onActivityResult(game, SplashActivity.class);
            assertEquals(SplashActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

            // Called before each check so the previous check's result does not carry over.
            TestLaunch.resetCity();
            assertTrue(cityCheck(url));
            TestLaunch.resetCity();
            assertFalse(cityCheck(url));
            // With the server stopped, the third request gets no answer.
            server.stop(0);
            TestLaunch.resetCity();
            assertFalse("no answer: not safe", cityCheck(url));
        } finally {
            server.stop(0);
            InitManager.CITY_URL = "";
            InitManager.UNSAFE_CITIES = new String[0];
        }
    }

    /**
     * The first needActivityInit shows the privacy dialog; agreeing with the positive button
     * closes it and clears the need to show it, so a second call on a new game activity shows no
     * dialog.
     */
    @Test
    public void privacyDialogOnFirstLaunchUntilAgreed() {
        TestLaunch.init();
        InitUtils.needActivityInit(TestLaunch.gameActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(SDKBridge.isNeedShowPrivacyPolicy());

        ShadowAlertDialog.reset();
        // Clears the waterfall flag so the second call takes the same path again and only the
        // saved agreement can keep the dialog away.
        InitManager.isInitWaterfall = false;
        InitUtils.needActivityInit(TestLaunch.gameActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * isFirstBlood stays true after init until regesiter; once the singleton is dropped, the
     * SDKBridge check must read the saved value and so returns false.
     */
    @Test
    public void firstBloodLastsUntilRegisterAndIsSaved() {
        TestLaunch.init();
        assertTrue(InitManager.isFirstBlood());
        SDKBridge.regesiter();
        PolyManager.instance = null;
        assertFalse(SDKBridge.isFirstBlood(RuntimeEnvironment.getApplication()));
    }
}
