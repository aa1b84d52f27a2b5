/*
 * Activity that only runs the base onCreate and shows no content of its own.
 */
package com.yb.adsdk.push;

import android.app.Activity;
import android.os.Bundle;

public class PushReceiveActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
