/*
 * Robolectric tests for the banner, second banner and native ad calls on SDKBridge, checked
 * through the views that end up under the game activity's content view. Each test passes the unit
 * key at the argument position its ad type takes in TestLaunch.init, runs needActivityInit on a
 * game activity, and idles the looper after each call so queued load and show work completes.
 * runBanner holds the shared script, so both banner kinds are held to the same expectations.
 */
package com.yb.adsdk.polybridge;

import static com.yb.adsdk.TestLaunch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.example.maxad.R;
import com.yb.adsdk.TestLaunch;
import com.yb.adsdk.core.InitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BannerNativeTest {

    /**
     * Starts the search at the activity's content view, where the ads are attached.
     */
    private static <T extends View> T find(Activity activity, Class<T> type) {
        return find((ViewGroup) activity.findViewById(android.R.id.content), type);
    }

    /**
     * Depth-first search that checks each child before descending into it and returns the first
     * view of the type, or null when none is found.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The banner jobs on one unit: load (init only), load, show, refresh, close, stop.
     */
    private static void runBanner(Runnable load, Runnable show, Runnable close, Runnable stop, Activity game) {
        // Records close callbacks so the test can check that close fires the listener exactly
        // once.
        List<String> closed = new ArrayList<>();
        SDKBridge.setBannerCloseListener(() -> closed.add("bannerClose"));
        load.run();
        idle();
        load.run();
        idle();
        // Neither load may attach a banner; only show puts it on screen.
        assertNull("loaded, not shown before a show", find(game, MaxAdView.class));
        show.run();
        idle();
        MaxAdView first = find(game, MaxAdView.class);
        assertNotNull(first);
        assertNotNull(game.findViewById(R.id.max_banner_container));

        // Displayed: the refresh loads a new banner after 30 s, which replaces the first
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        MaxAdView second = find(game, MaxAdView.class);
        assertNotSame(first, second);
        assertFalse(first.isAttachedToWindow());
        assertTrue("the replaced banner is destroyed", first.isDestroyed());

        // A second show while one banner is displayed must not add another.
        show.run();
        idle();
        assertSame("showing again keeps the one banner", second, find(game, MaxAdView.class));

        // close removes the banner from the screen and calls the close listener.
        close.run();
        idle();
        assertNull(find(game, MaxAdView.class));
        assertEquals(List.of("bannerClose"), closed);

        // Shown again before stop, so without stop the 60 s wait would leave room for two 30 s
        // refreshes to replace the banner.
        show.run();
        idle();
        stop.run();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertSame("no refresh after stop", second, find(game, MaxAdView.class));
    }

    /**
     * The banner key is passed as the fourth TestLaunch.init argument.
     */
    @Test
    public void bannerShowsRefreshesClosesAndStops() {
        TestLaunch.init("sdk-key", "", "", "banner-unit");
        Activity game = TestLaunch.gameActivity();
        InitUtils.needActivityInit(game);
        runBanner(SDKBridge::loadBanner, SDKBridge::showBanner, SDKBridge::closeBanner, SDKBridge::stopBanner, game);
    }

    /**
     * The same script through the Ex calls, with the key passed as the fifth argument.
     */
    @Test
    public void exBannerRunsOnTheSecondUnit() {
        TestLaunch.init("sdk-key", "", "", "", "banner-unit-2");
        Activity game = TestLaunch.gameActivity();
        InitUtils.needActivityInit(game);
        runBanner(SDKBridge::loadExBanner, SDKBridge::showExBanner, SDKBridge::closeExBanner,
                SDKBridge::stopExBanner, game);
    }

    /**
     * Loading with layout params still shows: a showBanner made before the loads takes effect once
     * the banner loads, and the second banner displays after the first is closed.
     */
    @Test
    public void bannerLoadsWithLayoutParams() {
        TestLaunch.init("sdk-key", "", "", "banner-unit", "banner-unit-2");
        Activity game = TestLaunch.gameActivity();
        InitUtils.needActivityInit(game);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 50);
        SDKBridge.showBanner();
        SDKBridge.loadBanner(params);
        SDKBridge.loadBanner(params);
        idle();
        assertNotNull("a loaded banner shows itself after showBanner", find(game, MaxAdView.class));
        SDKBridge.closeBanner();
        SDKBridge.loadExBanner(params);
        SDKBridge.loadExBanner(params);
        SDKBridge.showExBanner();
        idle();
        assertNotNull(find(game, MaxAdView.class));
    }

    /**
     * A native ad is ready after loading and keeps the requested gravity, stops being ready once
     * shown, keeps one view on repeated shows, and is detached on close; loading again by width
     * and height makes it ready again.
     */
    @Test
    public void nativeLoadsShowsAndCloses() {
        TestLaunch.init("sdk-key", "", "", "", "", "", "native-unit");
        Activity game = TestLaunch.gameActivity();
        InitUtils.needActivityInit(game);
        assertFalse(SDKBridge.isNativeReady());

        SDKBridge.loadNative(Gravity.BOTTOM);
        idle();
        assertEquals(Gravity.BOTTOM, SDKBridge.getNativeConfig().gravity);
        assertTrue(SDKBridge.isNativeReady());
        SDKBridge.showNative();
        idle();
        MaxNativeAdView shown = find(game, MaxNativeAdView.class);
        assertNotNull(shown);
        assertFalse("shown, so no longer ready", SDKBridge.isNativeReady());
        // Counts the content children so the second show can be proven not to add a container.
        int onScreen = ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount();
        SDKBridge.showNative();
        idle();
        assertSame("showing again keeps the one native ad", shown, find(game, MaxNativeAdView.class));
        assertEquals(onScreen, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());

        SDKBridge.closeNative();
        idle();
        assertNull(shown.getParent());
        assertNull(find(game, MaxNativeAdView.class));

        SDKBridge.loadNative(320, 200);
        idle();
        assertTrue(SDKBridge.isNativeReady());
    }
}
