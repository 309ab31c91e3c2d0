/*
 * Singleton that lets the player take or choose a photo, crops it to 226 by 226 pixels and passes
 * the path of the saved JPEG to native code through onImageSaved. openPhoto and openCamera first
 * ask for permissions through PermissionUtil; once these are granted, they start a gallery pick or
 * a camera capture. BaseActivity forwards results here: a capture or pick leads to a crop, and the
 * crop result is compressed and written under the app's external Files folder. The static activity
 * must be set by init before either open call. The instance field file carries the current
 * temporary image from one step to the next.
 */
package com.brarirex.qztx;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.android.camera.CropImageIntentBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;

import prj.chameleon.permission.api.Action;
import prj.chameleon.permission.entity.PermissionParam;
import prj.chameleon.util.PermissionUtil;

public class ImagePicker implements PreferenceManager.OnActivityResultListener {

    /**
     * MIME type passed with the gallery pick intent.
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private String TAG = "ImagePicker";

    /**
     * Three consecutive codes from 15535; BaseActivity forwards only codes at or above
     * SELECT_PIC_BY_TACK_PHOTO, so keep them there.
     */
    static final int SELECT_PIC_BY_TACK_PHOTO = 15535;
    private static final int SELECT_PIC_BY_PICK_PHOTO = SELECT_PIC_BY_TACK_PHOTO + 1;
    private static final int PHOTO_RESOULT_PICK = SELECT_PIC_BY_PICK_PHOTO + 1;
    /**
     * Path of the latest camera target, named by System.currentTimeMillis at capture time.
     */
    private static String IMAGE_FILE_LOCATION;
    private static ImagePicker instance = null;
    /**
     * Used for permission requests, toasts and the package name of the storage folder; intents are
     * started through Cocos2dxHelper.getActivity() instead.
     */
    private static Activity activity;
    // 照片的Uri标示
    private Uri photoUri = null;
    /**
     * The current temporary image: first the camera target or crop output, then the final saved
     * file. Each new open call and each storeImage call deletes it and replaces it.
     */
    private File file = null;

    /**
     * Receives an empty string when the crop result has no extras, no file could be made or the
     * result could not be stored.
     */
    public static native void onImageSaved(String path);

    public static ImagePicker getInstance() {
        if(instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }
    public static void openPhoto() {

        // All three permissions go in one request. In the callback, type 0 starts the gallery, 1
        // and 2 both show the same hint toast, and any other value does nothing.
        List<PermissionParam> list = new ArrayList<>();
        PermissionParam permission = new PermissionParam();
        permission.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.add(permission);
        permission = new PermissionParam();
        permission.setPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        list.add(permission);
        permission = new PermissionParam();
        permission.setPermission(Manifest.permission.READ_PHONE_STATE);
        list.add(permission);

        PermissionUtil.requestPermissions(activity, list, new Action() {
            @Override
            public void onAction(int type, List<PermissionParam> caps, List<PermissionParam> permissions) {
                String pmsHint ="允许权限后才可以选择照片作为头像。";
                switch (type) {
                    case 0:
                        // Removes the previous temporary or saved file so that it is not left on
                        // storage.
                        if(ImagePicker.getInstance().file != null){
                            ImagePicker.getInstance().file.delete();
                            ImagePicker.getInstance().file = null;
                        }
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                        intent.putExtra("return-data", false);
                        Cocos2dxHelper.getActivity().startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
                        break;
                    case 1:
                        Toast.makeText(activity, pmsHint,Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        Toast.makeText(activity, pmsHint, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });

    }
    public static void openCamera() {
        List<PermissionParam> list = new ArrayList<>();
        PermissionParam permission = new PermissionParam();
        permission.setPermission(Manifest.permission.CAMERA);
        list.add(permission);

        PermissionUtil.requestPermissions(activity, list, new Action() {
            @Override
            public void onAction(int type, List<PermissionParam> caps, List<PermissionParam> permissions) {
                String pmsHint = "允许摄像头权限后才可以拍照作为头像。";
                switch (type) {
                    case 0:
                        if(ImagePicker.getInstance().file != null){
                            ImagePicker.getInstance().file.delete();
                            ImagePicker.getInstance().file = null;
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The target is "<external root>/<millis>.jpg"; it is kept in both
                        // IMAGE_FILE_LOCATION and file so that the capture result can find it.
                        IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
                        ImagePicker.getInstance().file = new File(IMAGE_FILE_LOCATION);
                        intent.putExtra("return-data", false);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        Uri uri = Uri.fromFile(ImagePicker.getInstance().file);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        Cocos2dxHelper.getActivity().startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
                        break;
                    case 1:
                        Toast.makeText(activity, pmsHint, Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        Toast.makeText(activity, pmsHint,Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled pick, capture or crop returns false and starts nothing.
        if(resultCode == Activity.RESULT_CANCELED)
            return false;

        System.out.println("img onActRes" + requestCode);
        // Capture crops the camera file in place (source and destination are the same URI); pick
        // crops the gallery image into a new file; the crop result is stored and reported.
        switch (requestCode) {
            case SELECT_PIC_BY_TACK_PHOTO:
                System.out.println("CASE SELECT_PIC_BY_TACK_PHOTO");
                // Without a file, a capture result starts no crop and nothing is reported.
                if(file != null) {
                    cropImageHelper(Uri.fromFile(file), 226 , 226, Uri.fromFile(file), PHOTO_RESOULT_PICK);
                }
                break;
            case SELECT_PIC_BY_PICK_PHOTO:
                System.out.println("CASE SELECT_PIC_BY_PICK_PHOTO");
                photoUri = intent.getData();
                System.out.println("CASE SELECT_PIC_BY_PICK_PHOTO" + photoUri);
                // The crop writes to a file of its own, so the gallery photo stays as it was.
                file = new File(Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg");
                cropImageHelper(photoUri, 226 , 226, Uri.fromFile(file), PHOTO_RESOULT_PICK);
                break;
            case PHOTO_RESOULT_PICK:
                System.out.println("CASE PHOTO_RESOULT_PICK");
                try {
                    // Missing extras report an empty path. Any exception, including a null "data"
                    // bitmap, is caught and also reports an empty path.
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        String imagePath = storeImage(photo);
                        // compressBitmap has already recycled the bitmap by this point, so the
                        // check prevents a second recycle.
                        if (!photo.isRecycled()) {
                            photo.recycle();
                        }
                        Log.d("lx_ImagePicker__java", "lx__java__callback11"+imagePath);
                        onImageSaved(imagePath);
                    } else {
                        onImageSaved("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onImageSaved("");
                }
                break;
        }
        // True for every result that is not cancelled, even for request codes that no case
        // matches.
        return true;
    }

    private void cropImageHelper(final Uri photoUri, int width , int height, final Uri destinationUri, final int requestcode) {
        // The intent is built at once, but the crop activity starts only after 300 ms, posted to a
        // Handler on the calling thread's looper; the outline colour is opaque ARGB.
        final CropImageIntentBuilder cropImage = new CropImageIntentBuilder(width, height, destinationUri);
        cropImage.setOutlineColor(0xFF03A9F4);
        cropImage.setSourceImage(photoUri);
        final Context context = Cocos2dxHelper.getActivity();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Cocos2dxHelper.getActivity().startActivityForResult(cropImage.getIntent(context), requestcode);
            }
        }, 300);
    }

    private String storeImage(Bitmap image) {
        // This deletes the camera file or the crop's own file; the cropped bitmap is already in
        // memory by then.
        if(ImagePicker.getInstance().file != null){
            ImagePicker.getInstance().file.delete();
            ImagePicker.getInstance().file = null;
        }
        // File names have minute resolution, so two saves within the same minute get the same path
        // and the later one overwrites the earlier.
        file = getOutputMediaFile();
        if (file == null) {
            Log.d(TAG,
                    "lx_____Error creating media file, check storage permissions: ");
            return "";
        }
        compressBitmap(image,file);
        return file.getPath();
    }

    public static void compressBitmap(Bitmap image,File fileName){
        int size = image.getWidth() * image.getHeight() / 1024;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        // The loop re-encodes at the current quality before lowering it, so each step lags by one.
        // For example, 90 giving 55 KB leads to 90 again, then 80; if 80 gives 38 KB, the loop
        // ends with quality at 70.
        int quality = 90;
        while(baos.toByteArray().length / 1024 > 40){
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
            quality -= 10;
        }
        // The caller's bitmap is recycled here and must not be drawn afterwards.
        image.recycle();
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The 40 KB JPEG is decoded and then written again at quality 100, so the file on disk is
        // a fresh encoding and can be larger than the buffer.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        Log.d("lx_____bitmap:compress", "压缩后:"+bitmap.getWidth() * bitmap.getHeight() / 1024);
        Log.d("lx_____bitmap:compress", "压缩后:"+baos.toByteArray().length / 1024);
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        bitmap.recycle();
    }

    private File getOutputMediaFile() {
        // Resolves to "<external root>/Android/data/<package>/Files"; null is returned only when
        // the folder is missing and mkdirs fails.
        File mediaStorageDir = new File(
                Environment.getExternalStorageDirectory()
                        + "/Android/data/"
                        + activity.getApplicationContext()
                        .getPackageName()
                        + "/Files");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        String timeSampe = new SimpleDateFormat("ddMMyyyy_HHmm")
                .format(new Date());
        // Name pattern "MI_ddMMyyyy_HHmm.jpg", formatted in the device's default time zone.
        String imageName = "MI_" + timeSampe + ".jpg";
        File imageFile = new File(mediaStorageDir.getPath() + File.separator
                + imageName);

        return imageFile;
    }

    /**
     * BaseActivity calls this in onCreate; openPhoto, openCamera and getOutputMediaFile all read
     * the activity it stores.
     */
    public void init(Activity app) {
        activity = app;
    }

}
