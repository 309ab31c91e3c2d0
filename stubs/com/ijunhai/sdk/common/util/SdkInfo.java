/*
 * Part of the stand-in for the Junhai channel SDK (com.ijunhai.sdk.common.util), which no registry
 * here serves: a small working replacement.
 */
package com.ijunhai.sdk.common.util;

/** The game's ids from the channel settings. */
public class SdkInfo {
    private static final SdkInfo INSTANCE = new SdkInfo();

    private String gameId;

    public static SdkInfo getInstance() {
        return INSTANCE;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
