/*
 * Part of the stand-in for the Junhai channel SDK (prj.chameleon), which no registry here serves: a
 * small working replacement that joins SDK to the channel adapter.
 */
package prj.chameleon.channelapi.cbinding;

import prj.chameleon.channelapi.IAccountActionListener;

public interface AccountActionListener extends IAccountActionListener {
}
