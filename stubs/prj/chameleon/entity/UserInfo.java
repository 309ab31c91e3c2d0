/*
 * Part of the stand-in for the Junhai channel SDK (prj.chameleon), which no registry here serves: a
 * small working replacement that joins SDK to the channel adapter.
 */
package prj.chameleon.entity;

public class UserInfo {
    public String uid;
    public String name;
    public String sessionID;

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", name=" + name + ", sessionID=" + sessionID + "}";
    }
}
