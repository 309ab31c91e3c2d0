/*
 * Robolectric tests of the avatar image flow. A gallery pick or camera capture is sent to a crop
 * screen, the crop's bitmap is saved as a JPEG in the app's external files folder, and the
 * temporary files are removed. The tests play the gallery, camera and crop apps by answering each
 * started intent. They also check the toasts shown when the needed permission is denied, and that
 * a cancelled pick stops the flow.
 */
package com.brarirex.qztx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.camera.CropImageIntentBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import prj.chameleon.util.PermissionUtil;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    private static final String[] START = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * Appends extra permissions after the two start-up ones, so the game still starts past the
     * permission screen. For example, with(CAMERA) gives a three-entry array with CAMERA last.
     */
    private static String[] with(String... more) {
        String[] all = Arrays.copyOf(START, START.length + more.length);
        System.arraycopy(more, 0, all, START.length, more.length);
        return all;
    }

    /** Plays the crop screen's part and returns the path of the JPEG that the game saved. */
    private static File crop(ShadowActivity shadow, Uri expectedSource) throws Exception {
        // The crop request is expected only after the main looper has advanced 300 ms, so the
        // clock is moved before reading it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent cropRequest = shadow.getNextStartedActivity();
        assertEquals(CropImageIntentBuilder.ACTION_CROP, cropRequest.getAction());
        assertEquals(expectedSource, cropRequest.getData());
        // The crop must ask for a 226-pixel output, and the returned bitmap is that size in a
        // solid colour.
        assertEquals(226, cropRequest.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createBitmap(226, 226, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xFF3366CC);
        shadow.receiveResult(cropRequest, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.brarirex.qztx/Files");
        File[] saved = dir.listFiles();
        // Exactly one file in the folder means the temporaries were removed and only the result is
        // left. Its first two bytes must be the JPEG start marker.
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(bytes, 2));
        return saved[0];
    }

    @Test
    public void galleryPickIsCroppedAndSavedAsJpeg() throws Exception {
        Activity activity = Game.start(with(Manifest.permission.READ_EXTERNAL_STORAGE)).get();
        ShadowActivity shadow = shadowOf(activity);
        ImagePicker.openPhoto();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Peeking keeps the crop request queued so crop() can still take it. Its output URI must
        // differ from the picked source.
        Uri cropOutput = shadow.peekNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotEquals(picked, cropOutput);
        File saved = crop(shadow, picked);
        // The crop's temporary output file must be gone once the JPEG is saved. The saved path
        // must follow the fixed prefix in the picker's callback log line.
        assertFalse(new File(cropOutput.getPath()).exists());
        assertTrue(Game.logged("lx_ImagePicker__java", "lx__java__callback11" + saved.getPath()));
    }

    @Test
    public void cameraCaptureIsCroppedAndSavedAsJpeg() throws Exception {
        Activity activity = Game.start(with(Manifest.permission.CAMERA)).get();
        ShadowActivity shadow = shadowOf(activity);
        ImagePicker.openCamera();
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(output.getPath());
        // A real 640×480 JPEG is written where the camera was told to save, so the later steps
        // have a file to work from.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        crop(shadow, output);
        // The captured photo itself must be deleted after saving.
        assertFalse(photo.exists());
    }

    @Test
    public void deniedPermissionsShowTheHint() {
        Activity activity = Game.start(START).get();
        ImagePicker.openPhoto();
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Without READ_EXTERNAL_STORAGE, the pick asks for it under PermissionUtil's code. A
        // denial shows the photo hint toast, and a camera denial shows a different one.
        assertEquals(PermissionUtil.REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("允许权限后才可以选择照片作为头像。", ShadowToast.getTextOfLatestToast());

        ImagePicker.openCamera();
        asked = new String[]{Manifest.permission.CAMERA};
        activity.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("允许摄像头权限后才可以拍照作为头像。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledPickDoesNothing() {
        Activity activity = Game.start(with(Manifest.permission.READ_EXTERNAL_STORAGE)).get();
        ShadowActivity shadow = shadowOf(activity);
        ImagePicker.openPhoto();
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // One second covers the delay before a crop would start, so an empty queue proves the flow
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadow.getNextStartedActivity());
    }
}
