/*
 * Stand-in for the crop library's CropImageIntentBuilder, which no registry here serves. It builds
 * the crop request Intent: the source image, the output, the size, and the bitmap returned in
 * the result's "data" extra.
 */
package com.android.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class CropImageIntentBuilder {
    public static final String ACTION_CROP = "com.android.camera.action.CROP";

    private final int width;
    private final int height;
    private final Uri output;
    private int outlineColor;
    private Uri sourceImage;

    public CropImageIntentBuilder(int width, int height, Uri output) {
        this.width = width;
        this.height = height;
        this.output = output;
    }

    public CropImageIntentBuilder setOutlineColor(int color) {
        outlineColor = color;
        return this;
    }

    public CropImageIntentBuilder setSourceImage(Uri sourceImage) {
        this.sourceImage = sourceImage;
        return this;
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(ACTION_CROP);
        intent.setDataAndType(sourceImage, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outlineColor", outlineColor);
        intent.putExtra("return-data", true);
        return intent;
    }
}
