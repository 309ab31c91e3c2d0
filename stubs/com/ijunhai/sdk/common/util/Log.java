/*
 * Part of the stand-in for the Junhai channel SDK (com.ijunhai.sdk.common.util), which no registry
 * here serves: a small working replacement.
 */
package com.ijunhai.sdk.common.util;

public class Log {
    public static final String TAG = "JunhaiSDK";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
