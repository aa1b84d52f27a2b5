/*
 * Shows a full-screen splash screen with the app's icon and label, asks the ad layer for a splash
 * ad, and leaves when the ad reports it is done or a 6-second timer runs out. onCreate first hands
 * the container and this activity to SDKBridge. It then takes one of two load paths: a
 * first-launch special splash built from InitManager values, or the regular splash through
 * SDKBridge. Callbacks from createAdListener cancel the timer when a video request succeeds or
 * fails, and they leave when the channel reports the splash finished. The wasStopped flag makes
 * any resume after a stop leave at once.
 */
package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yb.adsdk.R;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.AdUnitPropS;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.RemoteConfig;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

import ybad.PolyManager;
import ybad.SplashFinishHandler;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    public FrameLayout splashContainer;
    public CountDownTimer countDownTimer;
    public boolean wasStopped;

    /**
     * Static helper that lets the anonymous listener and timer cancel through the activity; it
     * behaves like calling cancelCountDown directly.
     */
    public static void stopCountDownFor(SplashActivity activity) {
        activity.cancelCountDown();
    }

    public static void goToMainActivityFor(SplashActivity activity) {
        activity.goToMainActivity();
    }

    /**
     * Builds a new listener on every call, so each load path gets its own instance. Only the
     * splash-finished callback and the two video-request callbacks act; close and reward do
     * nothing.
     */
    public final ChannelSDKListener createAdListener() {
        return new ChannelSDKListener() {
            @Override
            public void onAdClose() {
            }

            @Override
            public void onChannelShowSplashFinished() {
                Log.d(TAG, "onChannelShowSplashFinished");
                goToMainActivity();
            }

            @Override
            public void onChannelRequestVideoFailure(String adKey, String msg) {
                // A failed request also stops the timeout. After that the screen leaves only on
                // onChannelShowSplashFinished or on a resume that follows onStop.
                stopCountDownFor(SplashActivity.this);
            }

            @Override
            public void onChannelRequestVideoSuccess() {
                stopCountDownFor(SplashActivity.this);
            }

            @Override
            public void onChannelRewarded(boolean rewarded) {
            }
        };
    }

    /**
     * Two cases. If InitManager.NETWORK equals the name of the first network constant tested, the
     * app id, ad key and source id come from InitManager's FIRST_SPLASH fields. Otherwise the
     * network is resolved with valueOf, which throws IllegalArgumentException for a name not in
     * EnumUtil.NetWork; RemoteConfig.NAK and SK fill the first two key slots and the last two get
     * empty strings.
     */
    public final void loadSpecialSplash() {
        AdUnitPropS adUnitPropS;
        if (InitManager.NETWORK.equals(EnumUtil.NetWork.topon.name())){
            adUnitPropS= new AdUnitPropS(EnumUtil.NetWork.topon
                    , EnumUtil.AdType.Splash
                    , InitManager.FIRST_SPLASH_APP_ID
                    , InitManager.FIRST_SPLASH_AD_KEY
                    , InitManager.FIRST_SPLASH_SOURCE_ID
                    , RemoteConfig.SK
                    , EnumUtil.AdType.Splash
            );
        }else {
            adUnitPropS= new AdUnitPropS(EnumUtil.NetWork.valueOf(InitManager.NETWORK)
                    , EnumUtil.AdType.Splash
                    , RemoteConfig.NAK
                    , RemoteConfig.SK
                    , ""
                    ,""
                    , EnumUtil.AdType.Splash
            );
        }
        ChannelSDKListener adListener = createAdListener();
        Log.d(TAG, adListener.toString());
        // On this path the listener goes straight to PolyManager with the properties, rather than
        // being registered by type through SDKBridge.setAdListener as in the normal path.
        PolyManager.getInstance().loadFirstSplash(adUnitPropS, adListener);
    }

    /**
     * Clears the ad views, finishes without a transition, then notifies SplashFinishHandler. It
     * can be reached from the listener, the timer or onResume, so more than one of these may call
     * it.
     */
    public final void goToMainActivity() {
        Log.d(TAG, "goToMainActivity");
        splashContainer.removeAllViews();
        finish();
        SplashFinishHandler.onSplashFinished();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations make the switch away from the splash immediate.
        overridePendingTransition(0, 0);
    }

    public final void registerSplashListener() {
        // The listener is registered under the Splash type before onCreate calls
        // SDKBridge.loadSplash, so results of that load can reach it.
        SDKBridge.setAdListener(createAdListener(), EnumUtil.AdType.Splash);
    }

    /**
     * The null check and reset make repeat calls harmless; for example, the timer's own onFinish
     * calls this after the timer has already fired.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKBridge.pushAgent_onAppStart(this);
        // The no-title feature is requested before setContentView, because Android rejects window
        // feature requests after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_ad_show);
        splashContainer = findViewById(R.id.splash_ad_container);
        ImageView splash_app_logo = findViewById(R.id.app_logo);
        TextView splash_app_name = findViewById(R.id.app_name);
        // The logo and name come from the manifest's application icon and label resource, not from
        // the layout.
        splash_app_logo.setImageResource(getApplicationInfo().icon);
        splash_app_name.setText(getResources().getString(getApplicationInfo().labelRes));
        // The container and activity are stored through SDKBridge before either load path starts,
        // so the ad layer can find them.
        SDKBridge.setSplashContainer(splashContainer);
        SDKBridge.setSplashActivity(this);
        if (InitManager.isFirstBlood() && InitManager.HAS_FIRST_SPLASH_AD) {
            LogUtil.d(TAG, "Special Splash");
            loadSpecialSplash();
        } else {
            LogUtil.d(TAG, "Normal Splash");
            registerSplashListener();
            SDKBridge.loadSplash();
        }
        // Leave the splash after 6 seconds if no ad result arrives
        countDownTimer = new CountDownTimer(6000, 6000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            // The interval equals the whole 6000 ms, so onTick has no work to do. Only this single
            // onFinish matters, and it runs only if no video-request callback has cancelled the
            // timer first.
            @Override
            public void onFinish() {
                LogUtil.d("开屏超时");
                stopCountDownFor(SplashActivity.this);
                goToMainActivityFor(SplashActivity.this);
            }
        }.start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home are swallowed while the splash is showing
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key so the default back handling cannot close the splash
            // early.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Returning after the splash was left skips straight on
        if (wasStopped) {
            // onStop sets wasStopped and nothing here clears it, so the first resume after any
            // stop goes on to goToMainActivity.
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

}
