/*
 * A LoggedTracker that logs every event under the tag ReyunAnalytics, which the tests read back.
 */
package ybad;

import android.content.Context;

/**
 * The Reyun tracker; the Reyun service is not part of this project, so its events are logged.
 */
public class ReyunAnalytics extends LoggedTracker {

    public ReyunAnalytics(Context context) {
        super(context, "ReyunAnalytics");
    }
}
