/*
 * Part of the stand-in for the Junhai channel SDK (com.ijunhai.sdk.common.util), which no registry
 * here serves: a small working replacement.
 */
package com.ijunhai.sdk.common.util;

import android.content.Context;

public class ApkInfo {
    /** The app's label. */
    public static String getApkName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
