/*
 * Part of the stand-in for the Junhai channel SDK (prj.chameleon), which no registry here serves: a
 * small working replacement that joins SDK to the channel adapter.
 */
package prj.chameleon.permission.api;

import java.util.List;

import prj.chameleon.permission.entity.PermissionParam;

public interface Action {
    /** type: 0 all granted, 1 none granted, 2 some granted. */
    void onAction(int type, List<PermissionParam> granted, List<PermissionParam> denied);
}
