/*
 * Robolectric tests for SplashActivity, opened each time from the intent that
 * SDKBridge.openSplashActivity leaves on the game activity. They cover the normal screen with app
 * name and icon, the timed exit, the first-splash-ad path, leaving on resume after a stop, and
 * whether finishing hands the flow on: only a splash started through InitFlow.run moves to the
 * next step, here the anti-addiction screen.
 */
package com.yb.adsdk.polyactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.yb.adsdk.R;
import com.yb.adsdk.TestLaunch;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.process.InitType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ybad.AnalyticsClient;
import ybad.InitFlow;
import ybad.PolyManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Initialises the SDK and registers a new game activity with SDKBridge; the splash is started
     * from this activity.
     */
    private static Activity game() {
        TestLaunch.init("sdk-key");
        Activity game = TestLaunch.gameActivity();
        SDKBridge.setActivity(game);
        return game;
    }

    /**
     * Takes the next activity the game started, checks it is the splash, and builds it to resumed
     * with that intent.
     */
    private static ActivityController<SplashActivity> open(Activity game) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /**
     * True if any entry under the tag has exactly this message.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    /**
     * The splash shows the app name and launcher icon, registers a Splash listener on PolyManager
     * and logs that no splash list exists; back is consumed, and the screen is still open at 5 s
     * and finishing by 6 s.
     */
    @Test
    public void normalSplashShowsTheAppAndLeavesAfterSixSeconds() {
        Activity game = game();
        SDKBridge.openSplashActivity(game);
        SplashActivity splash = open(game).get();
        assertEquals(splash.getString(R.string.app_name),
                ((TextView) splash.findViewById(R.id.app_name)).getText().toString());
        assertEquals(splash.getApplicationInfo().icon,
                shadowOf(((ImageView) splash.findViewById(R.id.app_logo)).getDrawable()).getCreatedFromResId());
        assertNotNull(PolyManager.getInstance().channelListeners.get(EnumUtil.AdType.Splash));
        assertTrue(logged("PolyManager", "Splash List is null"));

        // onKeyDown returns true for back, and the screen stays open afterwards, so back cannot
        // close the splash early.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Advancing 5 s and then 1 s more brackets the exit between those two points.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchWithFirstSplashAdTakesTheSpecialPath() {
        // With this switch the splash takes the first-splash-ad path, which registers no Splash
        // listener; reset in finally.
        InitManager.HAS_FIRST_SPLASH_AD = true;
        try {
            Activity game = game();
            SDKBridge.openSplashActivity(game);
            open(game);
            assertNull(PolyManager.getInstance().channelListeners.get(EnumUtil.AdType.Splash));
            // maxad has no splash agent
            assertTrue(logged("AdAgent", "loadFirstSplash error"));
        } finally {
            InitManager.HAS_FIRST_SPLASH_AD = false;
        }
    }

    /**
     * Stopping alone leaves the splash open; resuming after the stop finishes it.
     */
    @Test
    public void resumeAfterStopLeaves() {
        Activity game = game();
        SDKBridge.openSplashActivity(game);
        ActivityController<SplashActivity> controller = open(game);
        controller.pause().stop();
        assertFalse(controller.get().isFinishing());
        controller.restart().start().resume();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * A splash opened directly by openSplashActivity finishes without starting anything; one
     * opened through InitFlow.run(InitType.Splash) starts the anti-addiction activity when it
     * finishes, since anti-addiction is enabled at level High.
     */
    @Test
    public void leavingMovesTheFlowOnOnlyWhenTheFlowOpenedIt() {
        Activity game = game();
        AnalyticsClient.getInstance().getConfig().antiAddictEnabled = true;
        AnalyticsClient.getInstance().getConfig().antiAddictLv = EnumUtil.AntiAddictLv.High;

        SDKBridge.openSplashActivity(game);
        open(game).get().createAdListener().onChannelShowSplashFinished();
        assertNull(shadowOf(game).getNextStartedActivity());

        InitFlow.run(InitType.Splash);
        open(game).get().createAdListener().onChannelShowSplashFinished();
        assertEquals("com.yb.ysdk.ysdkAntiAddictActivity",
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
