package com.yb.adsdk.polybridge;

import static com.yb.adsdk.TestLaunch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yb.adsdk.TestLaunch;
import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.listener.ChannelSDKListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKBridgeAdTest {

    static ChannelSDKListener recorder(List<String> heard) {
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
                heard.add("failure:" + adKey);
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

    @Test
    public void interstitialVideoLoadsShowsAndClosesThroughTheMaxAgent() {
        TestLaunch.init("sdk-key", "inter-unit");
        List<String> heard = new ArrayList<>();
        SDKBridge.setInterAdListener(recorder(heard));
        InitUtils.needActivityInit(TestLaunch.gameActivity());

        SDKBridge.loadInterVideo();
        idle();
        assertTrue(SDKBridge.isInterVideoReady());
        assertEquals("success", heard.get(heard.size() - 1));

        SDKBridge.showInterVideo();
        idle();
        assertEquals("close", heard.get(heard.size() - 1));
        assertFalse(SDKBridge.isInterVideoReady());
    }
}
