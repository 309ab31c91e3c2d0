/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper, which no registry here serves. The engine's
 * native side is not rebuilt: each call only logs that it arrived.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";

    public static Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    public static void initNative() {
        Log.d(TAG, "initNative");
    }

    public static void end() {
        Log.d(TAG, "end");
    }

    public static void terminateProcess() {
        Log.d(TAG, "terminateProcess");
    }
}
