/*
 * Splits users into two groups for each test name, keeping each choice in its own preferences
 * file.
 */
package ybad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class AbTestManager {

    /**
     * "A" or "B", drawn on the first call for a test name and kept for every later call.
     */
    public static String assignGroup(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences("yb_ab_test", Context.MODE_PRIVATE);
        String group = prefs.getString(name, null);
        if (group == null) {
            // Both groups are equally likely; clearing app data means a new draw.
            group = new Random().nextBoolean() ? "A" : "B";
            prefs.edit().putString(name, group).apply();
        }
        return group;
    }
}
