package com.brarirex.qztx;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game: launches AppActivity under Robolectric and prints what came up; on the
 * permission screen it then allows the permissions, as a player would, and prints it again.
 * Run it with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    private static void show(AppActivity activity) {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content instanceof ImageView) {
            System.out.println("Came up: the permission screen (layout \"permission\", image img_permission)");
        } else {
            System.out.println("Came up: the game (the engine's view " + content.getClass().getName() + ")");
        }
    }

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        show(activity);
        if (activity.mCheck != null && !activity.mCheck.checkPermissions()) {
            String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
            int[] allowed = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
            activity.onRequestPermissionsResult(com.brarirex.qztx.sdk.PermissionChecker.REQUEST_CODE, asked, allowed);
            show(activity);
        }
    }
}
