/*
 * Part of the stand-in for the 9377 CSMaster platform SDK, a sign-in and billing service that is
 * not rebuilt here: only the members that the channel adapter calls.
 */
package com.cs.master.entity;

public class CSMasterErrorInfo {
    private final int errorCode;
    private final String errorMsg;

    public CSMasterErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
