/*
 * Part of the stand-in for the 9377 CSMaster platform SDK, a sign-in and billing service that is
 * not rebuilt here: only the members that the channel adapter calls.
 */
package com.cs.master.entity.user;

import java.util.HashMap;
import java.util.Map;

/** The player's account and role that go with a payment. */
public class CSMasterCpUserInfo {
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    public static class Builder {
        private final CSMasterCpUserInfo info = new CSMasterCpUserInfo();

        private Builder put(String key, Object value) {
            info.values.put(key, value);
            return this;
        }

        public Builder setRoleName(String roleName) {
            return put("roleName", roleName);
        }

        public Builder setRoleId(String roleId) {
            return put("roleId", roleId);
        }

        public Builder setUserName(String userName) {
            return put("userName", userName);
        }

        public Builder setGameLevel(String gameLevel) {
            return put("gameLevel", gameLevel);
        }

        public Builder setVipLevel(String vipLevel) {
            return put("vipLevel", vipLevel);
        }

        public Builder setBalance(String balance) {
            return put("balance", balance);
        }

        public CSMasterCpUserInfo build() {
            return info;
        }
    }
}
