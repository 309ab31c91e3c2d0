/*
 * Part of the stand-in for the 9377 CSMaster platform SDK, a sign-in and billing service that is
 * not rebuilt here: only the members that the channel adapter calls.
 */
package com.cs.master.entity.user;

import java.util.HashMap;
import java.util.Map;

/** The role data that the game submits to the platform. */
public class CSMasterPlatformSubUserInfo {
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    public static class Builder {
        private final CSMasterPlatformSubUserInfo info = new CSMasterPlatformSubUserInfo();

        private Builder put(String key, Object value) {
            info.values.put(key, value);
            return this;
        }

        public Builder setPower(int power) {
            return put("power", power);
        }

        public Builder setProfessionId(int professionId) {
            return put("professionId", professionId);
        }

        public Builder setProfession(String profession) {
            return put("profession", profession);
        }

        public Builder setGuildName(String guildName) {
            return put("guildName", guildName);
        }

        public Builder setGuildId(int guildId) {
            return put("guildId", guildId);
        }

        public Builder setGuildTitleId(int guildTitleId) {
            return put("guildTitleId", guildTitleId);
        }

        public Builder setGuildTitleName(String guildTitleName) {
            return put("guildTitleName", guildTitleName);
        }

        public Builder setGender(String gender) {
            return put("gender", gender);
        }

        public Builder setUserName(String userName) {
            return put("userName", userName);
        }

        public Builder setRoleName(String roleName) {
            return put("roleName", roleName);
        }

        public Builder setRoleId(String roleId) {
            return put("roleId", roleId);
        }

        public Builder setZoneId(String zoneId) {
            return put("zoneId", zoneId);
        }

        public Builder setZoneName(String zoneName) {
            return put("zoneName", zoneName);
        }

        public Builder setGameLevel(String gameLevel) {
            return put("gameLevel", gameLevel);
        }

        public Builder setRoleCTime(long roleCTime) {
            return put("roleCTime", roleCTime);
        }

        public Builder setVipLevel(String vipLevel) {
            return put("vipLevel", vipLevel);
        }

        public Builder setBalance(String balance) {
            return put("balance", balance);
        }

        public Builder setFirstRechargeAmount(String amount) {
            return put("firstRechargeAmount", amount);
        }

        public Builder setTotalRechargeAmount(String amount) {
            return put("totalRechargeAmount", amount);
        }

        public Builder setCpSign(String cpSign) {
            return put("cpSign", cpSign);
        }

        public Builder setCpSignMode(String cpSignMode) {
            return put("cpSignMode", cpSignMode);
        }

        public Builder setCpTimestamp(long cpTimestamp) {
            return put("cpTimestamp", cpTimestamp);
        }

        public CSMasterPlatformSubUserInfo build() {
            return info;
        }
    }
}
