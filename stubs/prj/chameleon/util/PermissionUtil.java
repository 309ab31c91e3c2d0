/*
 * Part of the stand-in for the Junhai channel SDK (prj.chameleon), which no registry here serves: a
 * small working replacement that joins SDK to the channel adapter.
 */
package prj.chameleon.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prj.chameleon.permission.api.Action;
import prj.chameleon.permission.entity.PermissionParam;

/**
 * Answers 0 at once when every permission is granted; otherwise asks the system for the missing
 * ones and answers when ChannelInterface.onRequestPermissionsResult hands the result on.
 */
public class PermissionUtil {
    public static final int REQUEST_CODE = 9300;

    private static Action sAction;
    private static List<PermissionParam> sGranted;
    private static List<PermissionParam> sMissing;

    public static void requestPermissions(Activity activity, List<PermissionParam> permissions, Action action) {
        List<PermissionParam> granted = new ArrayList<>();
        List<PermissionParam> missing = new ArrayList<>();
        for (PermissionParam param : permissions) {
            boolean has = activity.checkSelfPermission(param.getPermission()) == PackageManager.PERMISSION_GRANTED;
            (has ? granted : missing).add(param);
        }
        if (missing.isEmpty()) {
            action.onAction(0, granted, missing);
            return;
        }
        sAction = action;
        sGranted = granted;
        sMissing = missing;
        String[] names = new String[missing.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = missing.get(i).getPermission();
        }
        activity.requestPermissions(names, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || sAction == null) {
            return;
        }
        Action action = sAction;
        sAction = null;
        List<PermissionParam> granted = sGranted;
        List<PermissionParam> denied = new ArrayList<>();
        List<String> answered = Arrays.asList(permissions);
        for (PermissionParam param : sMissing) {
            int i = answered.indexOf(param.getPermission());
            boolean has = i >= 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (has ? granted : denied).add(param);
        }
        action.onAction(denied.isEmpty() ? 0 : granted.isEmpty() ? 1 : 2, granted, denied);
    }
}
