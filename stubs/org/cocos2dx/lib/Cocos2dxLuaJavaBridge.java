/*
 * Stand-in for the Cocos2d-x Lua bridge, the scripts' side, which no registry here serves. The Lua
 * scripts are not here: each call is logged with its handle and string, so a run sees what the
 * scripts would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.d(TAG, luaFunctionId + " " + value);
        return 0;
    }
}
