/*
 * A LoggedTracker under the tag GbAnalytics; its init only writes its own log line.
 */
package ybad;

import android.content.Context;
import android.util.Log;

/**
 * The GB tracker; the GB service is not part of this project, so its events are logged.
 */
public class GbAnalytics extends LoggedTracker {

    public GbAnalytics(Context context) {
        super(context, "GbAnalytics");
    }

    public void init() {
        Log.d("GbAnalytics", "init");
    }
}
