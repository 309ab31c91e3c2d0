/*
 * Starts AppActivity through Robolectric's full create, start and resume setup, with a chosen set
 * of permissions granted and an empty log. After running the main looper's queued work, it answers
 * questions from the logs. Lua answers are read from the bridge's log lines, each a handle, a
 * space and a JSON object.
 */
package com.brarirex.qztx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: start the game as its launcher does, and read what the scripts and logs received. */
public final class Game {
    private Game() {
    }

    public static ActivityController<AppActivity> start(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        // The log is cleared at each start, so lines from an earlier test never satisfy logged or
        // lua.
        ShadowLog.clear();
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JSON strings that the Lua handle received, oldest first. */
    public static List<JSONObject> lua(int handle) throws JSONException {
        // Running the queued main-thread tasks first lets posted answers show up, not only those
        // sent directly.
        idle();
        List<JSONObject> received = new ArrayList<>();
        // With handle 7 the prefix is "7 ", so a line beginning "70 {" is not taken for handle 7.
        String prefix = handle + " ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
            if (item.msg.startsWith(prefix)) {
                received.add(new JSONObject(item.msg.substring(prefix.length())));
            }
        }
        return received;
    }

    public static boolean logged(String tag, String msg) {
        idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
