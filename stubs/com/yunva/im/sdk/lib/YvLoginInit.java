/*
 * Stand-in for the Yunva voice SDK's YvLoginInit, which no registry here serves. The voice service
 * is not rebuilt: the call only logs that it arrived.
 */
package com.yunva.im.sdk.lib;

import android.app.Application;
import android.util.Log;

public class YvLoginInit {
    public static void initApplicationOnCreate(Application application, String appId) {
        Log.d("YvLoginInit", "initApplicationOnCreate " + appId);
    }
}
