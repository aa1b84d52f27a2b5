/*
 * Robolectric tests for interstitial, reward and interstitial-image ads through SDKBridge,
 * recording listener callbacks as strings via recorder so whole sequences can be compared. Units
 * come from TestLaunch.init arguments or from a JSON waterfall passed to initWaterFall, and idle()
 * runs the queued load and show work between calls. The tests also cover the AnalyticsClient
 * config gates, an empty unit key, and shows when no units exist.
 */
package com.yb.adsdk.polybridge;

import static com.yb.adsdk.TestLaunch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yb.adsdk.TestLaunch;
import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polyutils.EnumUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ybad.AnalyticsClient;

@RunWith(RobolectricTestRunner.class)
public class SDKBridgeAdTest {

    /**
     * Builds a listener that appends a short name for each callback, adding the key and message on
     * failure and the flag on reward, so tests can assert the exact order.
     */
    public static ChannelSDKListener recorder(List<String> heard) {
        return new ChannelSDKListener() {
            @Override
            public void onAdClose() {
                heard.add("close");
            }

            @Override
            public void onChannelShowSplashFinished() {
                heard.add("splashFinished");
            }

            @Override
            public void onChannelRequestVideoFailure(String adKey, String msg) {
                heard.add("failure:" + adKey + ":" + msg);
            }

            @Override
            public void onChannelRequestVideoSuccess() {
                heard.add("success");
            }

            @Override
            public void onChannelRewarded(boolean rewarded) {
                heard.add("rewarded:" + rewarded);
            }
        };
    }

    /**
     * Last callback heard, or null when none has been.
     */
    private static String last(List<String> heard) {
        return heard.isEmpty() ? null : heard.get(heard.size() - 1);
    }

    /**
     * Loading reports success and readiness, showing ends with close and clears readiness, and the
     * closed unit then loads itself again.
     */
    @Test
    public void interstitialVideoLoadsShowsClosesAndLoadsAgain() throws InterruptedException {
        TestLaunch.init("sdk-key", "inter-unit");
        List<String> heard = new ArrayList<>();
        SDKBridge.setInterAdListener(recorder(heard));
        InitUtils.needActivityInit(TestLaunch.gameActivity());

        SDKBridge.loadInterVideo();
        idle();
        assertTrue(SDKBridge.isInterVideoReady());
        assertEquals("success", last(heard));

        SDKBridge.showInterVideo();
        idle();
        assertEquals("close", last(heard));
        assertFalse(SDKBridge.isInterVideoReady());

        // isAutoLoad: the closed unit loads again after about 5 s
        heard.clear();
        // Sleeps in real time rather than advancing the looper clock; 5.5 s leaves half a second
        // over the delay before idle() delivers the reload's success.
        Thread.sleep(5500);
        idle();
        assertEquals(List.of("success"), heard);
    }

    /**
     * With only the reward unit configured, both showRewardVideo and showExRewardVideo report
     * rewarded:true and then close.
     */
    @Test
    public void rewardVideoRewardsThenClosesOnBothShowCalls() {
        TestLaunch.init("sdk-key", "", "reward-unit");
        List<String> heard = new ArrayList<>();
        SDKBridge.setRewardAdListener(recorder(heard));
        InitUtils.needActivityInit(TestLaunch.gameActivity());
        SDKBridge.loadRewardVideo();
        idle();
        assertTrue(SDKBridge.isRewardVideoReady());

        heard.clear();
        SDKBridge.showRewardVideo();
        idle();
        assertEquals(List.of("rewarded:true", "close"), heard);

        // The shown ad is used up, so it is loaded again before the Ex call.
        SDKBridge.loadRewardVideo();
        idle();
        heard.clear();
        SDKBridge.showExRewardVideo();
        idle();
        assertEquals(List.of("rewarded:true", "close"), heard);
    }

    /**
     * A waterfall entry with adType InterVideo and adScene InterImage gives the interstitial-image
     * calls their unit, which reports success and then close to the InterImage listener.
     */
    @Test
    public void interstitialImageRunsFromAWaterfallUnit() {
        TestLaunch.init("sdk-key");
        List<String> heard = new ArrayList<>();
        SDKBridge.setAdListener(recorder(heard), EnumUtil.AdType.InterImage);
        SDKBridge.initWaterFall("[{\"index\":1,\"netWork\":\"maxad\",\"appId\":\"sdk-key\",\"adKey\":\"image-unit\","
                + "\"adType\":\"InterVideo\",\"adScene\":\"InterImage\"}]", TestLaunch.gameActivity());
        assertFalse(SDKBridge.isInterImageReady());
        SDKBridge.loadInterImage();
        idle();
        assertTrue(SDKBridge.isInterImageReady());
        SDKBridge.showInterImage();
        idle();
        assertEquals(List.of("success", "close"), heard);
    }

    /**
     * Switching off interVideoEnabled or adEnabled stops the matching loads with no callback; with
     * adEnabled off the reward video is not ready, and neither show adds a callback, so the count
     * stays at the two load successes.
     */
    @Test
    public void configGatesStopLoadsAndShows() {
        TestLaunch.init("sdk-key", "inter-unit", "reward-unit");
        List<String> heard = new ArrayList<>();
        SDKBridge.setInterAdListener(recorder(heard));
        SDKBridge.setRewardAdListener(recorder(heard));
        SDKBridge.initWaterFall(TestLaunch.gameActivity());
        AnalyticsClient.Config config = AnalyticsClient.getInstance().getConfig();

        config.interVideoEnabled = false;
        SDKBridge.loadInterVideo();
        config.adEnabled = false;
        SDKBridge.loadRewardVideo();
        idle();
        assertEquals(List.of(), heard);

        config.adEnabled = true;
        config.interVideoEnabled = true;
        SDKBridge.loadInterVideo();
        SDKBridge.loadRewardVideo();
        idle();
        assertEquals(List.of("success", "success"), heard);
        config.adEnabled = false;
        assertFalse("ads off, so no reward video is ready", SDKBridge.isRewardVideoReady());
        SDKBridge.showInterVideo();
        SDKBridge.showRewardVideo();
        idle();
        assertEquals(2, heard.size());
    }

    /**
     * Exactly one failure is heard, with an empty key and a message starting with MaxError, and
     * the unit never becomes ready.
     */
    @Test
    public void emptyUnitKeyFailsTheLoadAndShowsNothing() {
        TestLaunch.init("sdk-key");
        List<String> heard = new ArrayList<>();
        SDKBridge.setInterAdListener(recorder(heard));
        SDKBridge.initWaterFall("[{\"index\":1,\"netWork\":\"maxad\",\"adKey\":\"\",\"adType\":\"InterVideo\","
                + "\"adScene\":\"InterVideo\"}]", TestLaunch.gameActivity());
        // Show before any load: the ready check keeps it from showing
        SDKBridge.showInterVideo();
        idle();
        assertTrue(heard.get(0).startsWith("failure::MaxError"));
        assertEquals(1, heard.size());
        assertFalse(SDKBridge.isInterVideoReady());
    }

    /**
     * With no inter, reward or image unit configured, the three shows throw nothing and call no
     * listener.
     */
    @Test
    public void showsWithNoUnitsDoNothing() {
        TestLaunch.init("sdk-key");
        List<String> heard = new ArrayList<>();
        SDKBridge.setInterAdListener(recorder(heard));
        SDKBridge.setRewardAdListener(recorder(heard));
        InitUtils.needActivityInit(TestLaunch.gameActivity());
        SDKBridge.showInterVideo();
        SDKBridge.showRewardVideo();
        SDKBridge.showInterImage();
        idle();
        assertFalse(SDKBridge.isInterVideoReady());
        assertEquals(List.of(), heard);
    }
}
