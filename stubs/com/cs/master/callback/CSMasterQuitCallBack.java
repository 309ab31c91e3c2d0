/*
 * Part of the stand-in for the 9377 CSMaster platform SDK, a sign-in and billing service that is
 * not rebuilt here: only the members that the channel adapter calls.
 */
package com.cs.master.callback;

public interface CSMasterQuitCallBack {
    void quit();

    void cancel();
}
