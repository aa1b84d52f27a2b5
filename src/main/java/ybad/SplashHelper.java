/*
 * Opens the splash screen, or ends the splash step at once, and records whether the start flow
 * asked for it.
 */
package ybad;

import android.app.Activity;
import android.content.Intent;

import com.yb.adsdk.polyactivity.SplashActivity;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.UnclockSplashManager;

public class SplashHelper {
    /**
     * Package-private so SplashFinishHandler can read and clear it.
     */
    static boolean inFlow = false;

    /**
     * Opens the splash when the game has one and no payment is coming back; else the splash is
     * over at once.
     */
    public static void show(Activity activity, boolean inFlow) {
        // Set before branching, since the else branch finishes at once and reads it.
        SplashHelper.inFlow = inFlow;
        if (InitManager.HAS_SPLASH_AD && !UnclockSplashManager.consumePay()) {
            activity.startActivity(new Intent(activity, SplashActivity.class));
        } else {
            SplashFinishHandler.onSplashFinished();
        }
    }
}
