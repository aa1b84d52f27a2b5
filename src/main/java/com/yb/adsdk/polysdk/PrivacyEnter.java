/*
 * Shows a dialog that cannot be cancelled, only on a first launch and only while the bridge still
 * asks for it. Agreeing clears that request and closes the dialog.
 */
package com.yb.adsdk.polysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.yb.adsdk.R;
import com.yb.adsdk.polybridge.SDKBridge;

/**
 * The privacy policy dialog of a first launch.
 */
public class PrivacyEnter {

    public static void init(Activity activity) {
        if (!InitManager.isFirstBlood() || !SDKBridge.isNeedShowPrivacyPolicy()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (d, which) -> {
                    SDKBridge.setNeedShowPrivacyPolicy(false);
                    d.dismiss();
                })
                .setNeutralButton(R.string.privacy_read, null)
                .create();
        // The neutral listener is set only after show, since getButton returns null before it, and
        // a listener given to the builder would close the dialog on click.
        dialog.show();
        // Reading the agreement leaves the dialog open
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> activity.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(InitManager.USER_AGREEMENT_URL))));
    }
}
