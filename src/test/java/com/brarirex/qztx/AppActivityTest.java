/*
 * Robolectric tests of the game's activity from launch to destroy. With both start-up permissions
 * granted it goes straight to the engine; otherwise it shows a permission image and keeps asking
 * until a grant arrives under its own request code. The tests also check that lifecycle calls
 * reach the platform SDK, and they read the status bar height and asset images through the
 * activity's static helpers. Success is judged mostly from log lines read through Game.
 */
package com.brarirex.qztx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brarirex.qztx.sdk.PermissionChecker;
import com.brarirex.qztx.sdk.SDK;
import com.lib.csmaster.sdk.CSMasterSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.util.PermissionUtil;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private static final String[] START = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * These are the three flags that immersive full screen sets. The tests mask the decor's flags
     * with this value, so other bits the system adds do not matter.
     */
    private static final int HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * The first child of the content frame is whatever the activity set as its content: the
     * permission image or the engine's view.
     */
    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Treats the engine helper's initNative log line as proof that the game was started.
     */
    private static boolean gameStarted() {
        return Game.logged("Cocos2dxHelper", "initNative");
    }

    @Test
    public void startWithPermissionsReachesTheGame() {
        AppActivity activity = Game.start(START).get();
        assertTrue(gameStarted());
        assertFalse(content(activity) instanceof ImageView);
        assertTrue(Game.logged("YvLoginInit", "initApplicationOnCreate 1001100"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The next service intent recorded by the shadow application must name LocalService.
        Intent bound = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(new ComponentName(activity, LocalService.class), bound.getComponent());

        View decor = activity.getWindow().getDecorView();
        assertEquals(HIDDEN, decor.getSystemUiVisibility() & HIDDEN);
        // Clearing the flags and dispatching the change imitates the system showing the bars, and
        // the activity must hide them again at once.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(HIDDEN, decor.getSystemUiVisibility() & HIDDEN);
    }

    @Test
    public void permissionScreenAsksUntilGranted() {
        // No permissions are granted, so the activity stops at the permission screen and asks
        // right away.
        AppActivity activity = Game.start().get();
        ShadowActivity shadow = shadowOf(activity);
        ImageView image = (ImageView) content(activity);
        // The image view carries the img_permission id and a bitmap 64 pixels wide. Two
        // permissions were requested under PermissionChecker's code.
        assertEquals(CLResourceUtil.getId(activity, "img_permission"), image.getId());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertEquals(PermissionChecker.REQUEST_CODE, first.requestCode);
        assertEquals(2, first.requestedPermissions.length);

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // A denial leaves the very same image in place and does not start the game.
        activity.onRequestPermissionsResult(PermissionChecker.REQUEST_CODE, START, denied);
        assertSame(image, content(activity));
        assertFalse(gameStarted());

        // Tapping the image asks again, so a new request object is recorded.
        image.performClick();
        assertNotSame(first, shadow.getLastRequestedPermission());

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // A grant under the other helper's request code must be ignored. Only the same grant under
        // PermissionChecker's code starts the game and replaces the image.
        activity.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE, START, granted);
        assertFalse(gameStarted());
        activity.onRequestPermissionsResult(PermissionChecker.REQUEST_CODE, START, granted);
        assertTrue(gameStarted());
        assertNotEquals(image, content(activity));
    }

    @Test
    public void lifecycleReachesThePlatformSdk() {
        // Starting with permissions runs create, start and resume, and the platform SDK must log
        // each one under its callback name.
        ActivityController<AppActivity> controller = Game.start(START);
        assertTrue(Game.logged(CSMasterSDK.TAG, "onCreate"));
        assertTrue(Game.logged(CSMasterSDK.TAG, "onStart"));
        assertTrue(Game.logged(CSMasterSDK.TAG, "onResume"));
        // Drives the remaining callbacks through the controller. Configuration change and state
        // saving are expected under the channel's log tag rather than the platform's.
        controller.pause().stop().restart().start().resume();
        controller.newIntent(new Intent()).windowFocusChanged(true).configurationChange(new Configuration());
        controller.saveInstanceState(new Bundle());
        AppActivity activity = controller.get();
        Intent other = new Intent("other");
        // Request code 7 must reach the SDK unchanged, both in the activity result line and in the
        // permission result line.
        activity.startActivityForResult(other, 7);
        shadowOf(activity).receiveResult(other, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(7, new String[0], new int[0]);
        String[] seen = {"onPause", "onStop", "onRestart", "onNewIntent", "onWindowFocusChanged true",
                "onActivityResult 7", "onRequestPermissionsResult 7"};
        for (String call : seen) {
            assertTrue(call, Game.logged(CSMasterSDK.TAG, call));
        }
        assertTrue(Game.logged(com.ijunhai.sdk.common.util.Log.TAG, "onConfigurationChanged"));
        assertTrue(Game.logged(com.ijunhai.sdk.common.util.Log.TAG, "onSaveInstanceState"));
        controller.pause().stop().destroy();
        assertTrue(Game.logged(CSMasterSDK.TAG, "onDestroy"));
        assertTrue(Game.logged(CSMasterSDK.TAG, "destroySDK"));
    }

    @Test
    public void helpersReadStatusBarAndAssets() {
        AppActivity activity = Game.start(START).get();
        // The status bar height must be positive and equal to what SDK reports. A missing asset
        // gives null rather than an exception.
        assertTrue(AppActivity.getStatusBarHeight(activity) > 0);
        assertEquals(AppActivity.getStatusBarHeight(activity), SDK.getStatusBarHeight());
        assertNotNull(AppActivity.getImageFromAssetsFile(activity, "assets/icon/login/enterBg.png"));
        assertNull(AppActivity.getImageFromAssetsFile(activity, "missing.png"));
        assertEquals("100", ChannelInterface.getChannelID());
    }
}
