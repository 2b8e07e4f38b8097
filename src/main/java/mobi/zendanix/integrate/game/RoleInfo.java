package mobi.zendanix.integrate.game;

/**
 * 角色信息实体类
 */
public class RoleInfo {

    private String openId;          // 用户id
    private String area;            // 服务器名称
    private String areaId;          // 服务器id
    private String roleId;          // 角色id
    private String roleName;        // 角色名
    private String sociaty;         // 角色帮派
    private String vip;             // 角色vip等级
    private String level;           // 角色等级
    private String castleRank;      // 官衔等级
    private String roleType;        // enterServer / createRole / levelUp / castleRank
    private long roleCreateTime;    // 角色创建时间，秒
    private long levelChangeTime;   // 角色升级时间，秒
    private long totalCoin;         // 玩家游戏币总量

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSociaty() {
        return sociaty;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCastleRank() {
        return castleRank;
    }

    public void setCastleRank(String castleRank) {
        this.castleRank = castleRank;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getLevelChangeTime() {
        return levelChangeTime;
    }

    public void setLevelChangeTime(long levelChangeTime) {
        this.levelChangeTime = levelChangeTime;
    }

    public long getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(long totalCoin) {
        this.totalCoin = totalCoin;
    }

    @Override
    public String toString() {
        return "RoleInfo{" +
                "openId='" + openId + '\'' +
                ", area='" + area + '\'' +
                ", areaId='" + areaId + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", sociaty='" + sociaty + '\'' +
                ", vip='" + vip + '\'' +
                ", level='" + level + '\'' +
                ", castleRank='" + castleRank + '\'' +
                ", roleType='" + roleType + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", levelChangeTime=" + levelChangeTime +
                ", totalCoin=" + totalCoin +
                '}';
    }
}
