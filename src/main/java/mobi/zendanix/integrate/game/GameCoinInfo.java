/*
 * Carries one game-coin event as a mutable bean: an amount with its time and running total, plus
 * role and server details. Callers fill it through setters and pass it to gainGameCoin or
 * consumeGameCoin. Nothing is validated, and a new instance holds 0 in numeric fields and null in
 * string fields until set.
 */
package mobi.zendanix.integrate.game;

/**
 * 游戏币记录实体类
 */
public class GameCoinInfo {

    private long coinTime;         // 游戏币发放或消耗时间
    private String roleId;         // 角色id
    /**
     * An int while totalCoin is a long, so a single amount tops out near 2.1 billion while the
     * total can go higher. No check ties the amount to the total.
     */
    private int coinNumber;        // 游戏币金额
    private long totalCoin;        // 玩家金币总量
    private String roleName;       // 角色名
    private String roleLevel;      // 玩家等级
    private String serverId;       // 服务器id
    private String extStr;         // 扩展信息

    private String vip;            // 角色vip等级
    private String serverName;     // 服务器名称
    private String sociaty;        // 角色帮派

    public GameCoinInfo() {
    }

    public long getCoinTime() {
        return coinTime;
    }

    /**
     * Like every setter here, it stores the value as given, including negative numbers or null
     * strings.
     */
    public void setCoinTime(long coinTime) {
        this.coinTime = coinTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getCoinNumber() {
        return coinNumber;
    }

    public void setCoinNumber(int coinNumber) {
        this.coinNumber = coinNumber;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getExtStr() {
        return extStr;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

    public long getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(long totalCoin) {
        this.totalCoin = totalCoin;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getSociaty() {
        return sociaty;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    /**
     * Prints every field and wraps strings in single quotes. An unset string therefore appears as
     * roleId='null', which is distinct from an empty roleId=''.
     */
    @Override
    public String toString() {
        return "GameCoinInfo{" +
                "coinTime=" + coinTime +
                ", roleId='" + roleId + '\'' +
                ", coinNumber=" + coinNumber +
                ", totalCoin=" + totalCoin +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", extStr='" + extStr + '\'' +
                ", vip='" + vip + '\'' +
                ", serverName='" + serverName + '\'' +
                ", sociaty='" + sociaty + '\'' +
                '}';
    }

}
