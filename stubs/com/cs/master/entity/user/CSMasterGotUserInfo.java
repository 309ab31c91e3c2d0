/*
 * Part of the stand-in for the 9377 CSMaster platform SDK, a sign-in and billing service that is
 * not rebuilt here: only the members that the channel adapter calls.
 */
package com.cs.master.entity.user;

/** The signed-in account that the platform hands back. */
public class CSMasterGotUserInfo {
    private final String userName;
    private final String token;
    private final String timestamp;
    private final int age;

    public CSMasterGotUserInfo(String userName, String token, String timestamp, int age) {
        this.userName = userName;
        this.token = token;
        this.timestamp = timestamp;
        this.age = age;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getAge() {
        return age;
    }
}
