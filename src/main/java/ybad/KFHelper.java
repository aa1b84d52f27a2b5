/*
 * Opens InitManager.KF_URL with an ACTION_VIEW intent started from the given activity, so Android
 * picks the app that handles the link.
 */
package ybad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yb.adsdk.polysdk.InitManager;

public class KFHelper {

    /**
     * Opens the customer service page in the browser.
     */
    public static void openKFActivity(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(InitManager.KF_URL)));
    }
}
