package mobi.zendanix.tj;

/**
 * 事件的扩展信息：角色、付费、崩溃、用户行为等字段。
 */
public class ZendaNixTjExtInfo {
    private String key;
    private String content;
    private String vip;
    private String roleName;
    private String roleId;
    private String level;
    private String castleRank;
    private String serverId;
    private String serverName;
    private long totalCoin;
    private String sociaty;
    private String onlineTime;
    private String crashContent;
    private String crashType;
    private String appId;
    private String extInfo;
    private String tyResult;
    private String tyPhoneNum;
    private String tyErrorStr;
    private String tyType;
    private int userActionEventID;
    private int userActionResult;
    private String userActionReason;
    private String userActionEventStartTime;
    private String userActionEventEndTime;
    private String userActionEventNumber;
    private String tjReceiveEventNumber;
    private String tjReceiveTime;
    private String logCpOpenId;
    private String logSdkOpenId;
    private String logSdkCoreUser;
    private int money;
    private String csdkOrder;
    private String accout;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getContent() { return content; }
    public String getVip() { return vip; }
    public void setVip(String vip) { this.vip = vip; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getCastleRank() { return castleRank; }
    public void setCastleRank(String castleRank) { this.castleRank = castleRank; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setTotalCoin(long totalCoin) { this.totalCoin = totalCoin; }
    public void setSociaty(String sociaty) { this.sociaty = sociaty; }
    public String getOnlineTime() { return onlineTime; }
    public String getCrashContent() { return crashContent; }
    public void setCrashContent(String crashContent) { this.crashContent = crashContent; }
    public String getCrashType() { return crashType; }
    public void setCrashType(String crashType) { this.crashType = crashType; }
    public String getAppId() { return appId; }
    public String getExtInfo() { return extInfo; }
    public void setExtInfo(String extInfo) { this.extInfo = extInfo; }
    public String getTyResult() { return tyResult; }
    public String getTyPhoneNum() { return tyPhoneNum; }
    public String getTyErrorStr() { return tyErrorStr; }
    public String getTyType() { return tyType; }
    public int getUserActionEventID() { return userActionEventID; }
    public void setUserActionEventID(int id) { this.userActionEventID = id; }
    public int getUserActionResult() { return userActionResult; }
    public void setUserActionResult(int result) { this.userActionResult = result; }
    public String getUserActionReason() { return userActionReason; }
    public void setUserActionReason(String reason) { this.userActionReason = reason; }
    public String getUserActionEventStartTime() { return userActionEventStartTime; }
    public void setUserActionEventStartTime(String time) { this.userActionEventStartTime = time; }
    public String getUserActionEventEndTime() { return userActionEventEndTime; }
    public void setUserActionEventEndTime(String time) { this.userActionEventEndTime = time; }
    public String getUserActionEventNumber() { return userActionEventNumber; }
    public void setUserActionEventNumber(String number) { this.userActionEventNumber = number; }
    public String getTjReceiveEventNumber() { return tjReceiveEventNumber; }
    public void setTjReceiveEventNumber(String number) { this.tjReceiveEventNumber = number; }
    public String getTjReceiveTime() { return tjReceiveTime; }
    public void setTjReceiveTime(String time) { this.tjReceiveTime = time; }
    public String getLogCpOpenId() { return logCpOpenId; }
    public String getLogSdkOpenId() { return logSdkOpenId; }
    public String getLogSdkCoreUser() { return logSdkCoreUser; }
    public int getMoney() { return money; }
    public void setMoney(int money) { this.money = money; }
    public String getCsdkOrder() { return csdkOrder; }
    public void setAccout(String accout) { this.accout = accout; }
}
