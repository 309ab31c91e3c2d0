/*
 * Finds which of two start-up permissions, external storage writing and phone state, are not yet
 * granted, asks the system for just those, and turns the answer into one success or failure
 * callback. A caller checks with checkPermissions, calls requestPermissions when that is false,
 * and forwards the activity's onRequestPermissionsResult here. Answers under any other request
 * code are dropped, so other requesters can share the activity.
 */
package com.brarirex.qztx.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests the permissions the game needs to start, and answers only the results of
 * its own request.
 */
public class PermissionChecker {

    public static final int REQUEST_CODE = 1001;
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public interface RequestCallback {
        void onSuccess();

        void onFail();
    }

    private final Activity mActivity;
    private final RequestCallback mCallback;

    public PermissionChecker(Activity activity, RequestCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public boolean checkPermissions() {
        return missingPermissions().length == 0;
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(mActivity, missingPermissions(), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Starting from length > 0 makes an empty result a failure; Android sends an empty result
        // when the request is interrupted. After that, one denied entry among two is enough to
        // fail.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mCallback.onSuccess();
        } else {
            mCallback.onFail();
        }
    }

    private String[] missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Gives an empty array once both are granted, which checkPermissions reads as ready.
        return missing.toArray(new String[0]);
    }
}
