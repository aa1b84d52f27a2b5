/*
 * Drives the SDK end to end under Robolectric in the order a real game would: static settings
 * first, then the context and init with the Application, then listeners, then the Activity and the
 * start flow, then the ad calls. Robolectric opens no activity on its own, so launch builds each
 * one from the intent the game activity asked for. idle drains the main looper between steps, so
 * posted work runs before the next call reads its results.
 */
package com.yb.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Plays the game's part with Robolectric as the host: the game's settings, its Application's init,
 * its Activity's start, the activities the SDK starts, then Unity's calls for an interstitial and a
 * reward video. Every listener callback is printed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void runGame() {
        // The game's own settings
        RemoteConfig.NAK = "example-max-sdk-key";
        RemoteConfig.IVK = "example-inter-video-unit";
        RemoteConfig.RVK = "example-reward-video-unit";
        // Written before InitUtils.normalInit, as InitManager asks of the game.
        InitManager.NETWORK = "maxad";
        InitManager.PROJECT_NAME = "ExampleGame";
        InitManager.um_app_channel = "example_channel";

        // The game's Application
        Application app = RuntimeEnvironment.getApplication();
        // setContext comes first because InitManager opens its SharedPreferences through
        // SDKBridge.getContext().
        SDKBridge.setContext(app);
        InitUtils.normalInit(app);
        // Each printed line carries the scene name as prefix, e.g. "reward:
        // onChannelRewarded(true)".
        SDKBridge.setInterAdListener(printer("inter"));
        SDKBridge.setRewardAdListener(printer("reward"));

        // The game's Activity starts the SDK's flow
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The launches below read the intents this activity started, so it must be the activity
        // the bridge holds when start runs.
        SDKBridge.setActivity(game);
        InitUtils.start();
        // Runs whatever start posted to the main looper before any started intent is read.
        idle();
        // Permissions, then (after the activity init) the splash: launched as the system would
        Activity permissions = launch(game, true);
        // Robolectric shows no permission dialog, so the answer is fed in by hand; empty arrays
        // are enough because PermissionsActivity ignores the results.
        permissions.onRequestPermissionsResult(0, new String[0], new int[0]);
        idle();
        // This launch was made without a result, so its intent waits in the plain started-activity
        // queue of game.
        launch(game, false);
        // Advances the main looper clock by six seconds, so tasks posted with a delay up to then
        // run too.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

        // Unity's calls
        SDKBridge.loadInterVideo();
        idle();
        // Printed before show, so the output tells whether show had a loaded ad.
        System.out.println("isInterVideoReady: " + SDKBridge.isInterVideoReady());
        SDKBridge.showInterVideo();
        idle();
        SDKBridge.loadRewardVideo();
        idle();
        System.out.println("isRewardVideoReady: " + SDKBridge.isRewardVideoReady());
        SDKBridge.showRewardVideo();
        idle();
    }

    /**
     * Takes the next intent that from started, from its Robolectric shadow, and builds that
     * activity through create, start and resume with the same intent, as the system would.
     * forResult picks the for-result queue. An empty queue gives null and the call fails. The
     * class must exist and extend Activity, else forName or asSubclass throws.
     */
    private static Activity launch(Activity from, boolean forResult) {
        Intent intent = forResult ? shadowOf(from).getNextStartedActivityForResult().intent
                : shadowOf(from).getNextStartedActivity();
        System.out.println("launch " + intent.getComponent().getShortClassName());
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs every task that is due now; delayed tasks wait for a clock advance.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * One listener per scene, so output from the inter and reward scenes can be told apart.
     */
    private static ChannelSDKListener printer(String name) {
        return new ChannelSDKListener() {
            @Override
            public void onAdClose() {
                System.out.println(name + ": onAdClose");
            }

            @Override
            public void onChannelShowSplashFinished() {
                System.out.println(name + ": onChannelShowSplashFinished");
            }

            @Override
            public void onChannelRequestVideoFailure(String adKey, String msg) {
                System.out.println(name + ": onChannelRequestVideoFailure " + adKey + " " + msg);
            }

            @Override
            public void onChannelRequestVideoSuccess() {
                System.out.println(name + ": onChannelRequestVideoSuccess");
            }

            @Override
            public void onChannelRewarded(boolean rewarded) {
                System.out.println(name + ": onChannelRewarded(" + rewarded + ")");
            }
        };
    }
}
