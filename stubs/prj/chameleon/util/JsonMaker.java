/*
 * Part of the stand-in for the Junhai channel SDK (prj.chameleon), which no registry here serves: a
 * small working replacement that joins SDK to the channel adapter.
 */
package prj.chameleon.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {
    public static JSONObject makeLoginResponse(String uid, String name, String sessionId, String channelId,
                                               boolean guest, String others) {
        JSONObject response = new JSONObject();
        try {
            response.put("uid", uid);
            response.put("user_name", name);
            response.put("session_id", sessionId);
            response.put("channel_id", channelId);
            response.put("guest", guest);
            response.put("others", others);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return response;
    }
}
