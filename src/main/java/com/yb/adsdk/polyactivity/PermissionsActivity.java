/*
 * Started for a result through its static helper, with the permissions carried in an extra; the
 * system request it makes always uses code 0, whatever code the caller chose.
 */
package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yb.adsdk.polysdk.InitManager;

import ybad.InitFlow;

/**
 * Asks for the permissions it is given; once they are answered the start flow goes on.
 */
public class PermissionsActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any answer, grant or denial, ends this step; the flag is set before InitFlow.next so the
        // next step sees it, and the result is always RESULT_OK.
        InitManager.permissions_end = true;
        setResult(RESULT_OK);
        finish();
        InitFlow.next();
    }
}
