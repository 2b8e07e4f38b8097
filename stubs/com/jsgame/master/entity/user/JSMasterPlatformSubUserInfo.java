// Stands in for the aggregator SDK's JSMasterPlatformSubUserInfo: the game role the game reports.
package com.jsgame.master.entity.user;

public class JSMasterPlatformSubUserInfo {
    private final String roleId, roleName, zoneId, zoneName, guildName, vipLevel, gameLevel;
    private final long roleCTime;

    public JSMasterPlatformSubUserInfo(String roleId, String roleName, String zoneId, String zoneName,
                                       String guildName, String vipLevel, String gameLevel, long roleCTime) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.guildName = guildName;
        this.vipLevel = vipLevel;
        this.gameLevel = gameLevel;
        this.roleCTime = roleCTime;
    }

    public String getRoleId() { return roleId; }

    public String getRoleName() { return roleName; }

    public String getZoneId() { return zoneId; }

    public String getZoneName() { return zoneName; }

    public String getGuildName() { return guildName; }

    public String getVipLevel() { return vipLevel; }

    public String getGameLevel() { return gameLevel; }

    public long getRoleCTime() { return roleCTime; }
}
