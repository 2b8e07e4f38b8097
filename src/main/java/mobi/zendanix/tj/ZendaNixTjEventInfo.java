package mobi.zendanix.tj;

/**
 * 一次统计事件：事件键、SDK 与渠道信息、账号、设备字段和扩展信息。
 */
public class ZendaNixTjEventInfo implements Cloneable {
    private String eventKey;
    private String sdkId;
    private String sdkVersion;
    private String sdkFullVersion;
    private int sdkBranch;
    private String channelId;
    private String channelLabel;
    private String channelVersion;
    private String channelInfo;
    private String channelAlter;
    private String checkKey;
    private String deviceCode;
    private int packageId;
    private int gameId;
    private String gameName;
    private String appVersion;
    private String packageName;
    private String loginAccount;
    private String loginTime;
    private String coreUser;
    private String openId;
    private String roleLoginOpenId;
    private String roleLoginCoreUser;
    private String mac;
    private String imei;
    private String imsi;
    private String androidId;
    private String serialNumber;
    private String model;
    private String carrierName;
    private String platform;
    private String osVersionRelease;
    private int osVersion;
    private String networkType;
    private int screenWidth;
    private int screenHeight;
    private String ram;
    private String ramLeft;
    private String deviceKey;
    private String msaOAID;
    private int emulator;
    private String gdtUserActionSetId;
    private String gdtAppSecretKey;
    private ZendaNixTjExtInfo extInfo = new ZendaNixTjExtInfo();

    public String getEventKey() { return eventKey; }
    public void setEventKey(String eventKey) { this.eventKey = eventKey; }
    public String getSdkId() { return sdkId; }
    public void setSdkId(String sdkId) { this.sdkId = sdkId; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public String getSdkFullVersion() { return sdkFullVersion; }
    public void setSdkFullVersion(String sdkFullVersion) { this.sdkFullVersion = sdkFullVersion; }
    public int getSdkBranch() { return sdkBranch; }
    public void setSdkBranch(int sdkBranch) { this.sdkBranch = sdkBranch; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public String getChannelLabel() { return channelLabel; }
    public void setChannelLabel(String channelLabel) { this.channelLabel = channelLabel; }
    public String getChannelVersion() { return channelVersion; }
    public void setChannelVersion(String channelVersion) { this.channelVersion = channelVersion; }
    public String getChannelInfo() { return channelInfo; }
    public void setChannelInfo(String channelInfo) { this.channelInfo = channelInfo; }
    public String getChannelAlter() { return channelAlter; }
    public void setChannelAlter(String channelAlter) { this.channelAlter = channelAlter; }
    public String getCheckKey() { return checkKey; }
    public void setCheckKey(String checkKey) { this.checkKey = checkKey; }
    public String getDeviceCode() { return deviceCode; }
    public void setDeviceCode(String deviceCode) { this.deviceCode = deviceCode; }
    public int getPackageId() { return packageId; }
    public void setPackageId(int packageId) { this.packageId = packageId; }
    public int getGameId() { return gameId; }
    public void setGameId(int gameId) { this.gameId = gameId; }
    public String getGameName() { return gameName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getLoginAccount() { return loginAccount; }
    public void setLoginAccount(String loginAccount) { this.loginAccount = loginAccount; }
    public String getLoginTime() { return loginTime; }
    public void setLoginTime(String loginTime) { this.loginTime = loginTime; }
    public String getCoreUser() { return coreUser; }
    public void setCoreUser(String coreUser) { this.coreUser = coreUser; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getRoleLoginOpenId() { return roleLoginOpenId; }
    public void setRoleLoginOpenId(String roleLoginOpenId) { this.roleLoginOpenId = roleLoginOpenId; }
    public String getRoleLoginCoreUser() { return roleLoginCoreUser; }
    public void setRoleLoginCoreUser(String roleLoginCoreUser) { this.roleLoginCoreUser = roleLoginCoreUser; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getImsi() { return imsi; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public String getAndroidId() { return androidId; }
    public void setAndroidId(String androidId) { this.androidId = androidId; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getCarrierName() { return carrierName; }
    public void setCarrierName(String carrierName) { this.carrierName = carrierName; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getOsVersionRelease() { return osVersionRelease; }
    public void setOsVersionRelease(String osVersionRelease) { this.osVersionRelease = osVersionRelease; }
    public int getOsVersion() { return osVersion; }
    public void setOsVersion(int osVersion) { this.osVersion = osVersion; }
    public String getNetworkType() { return networkType; }
    public void setNetworkType(String networkType) { this.networkType = networkType; }
    public int getScreenWidth() { return screenWidth; }
    public void setScreenWidth(int screenWidth) { this.screenWidth = screenWidth; }
    public int getScreenHeight() { return screenHeight; }
    public void setScreenHeight(int screenHeight) { this.screenHeight = screenHeight; }
    public String getRam() { return ram; }
    public void setRam(String ram) { this.ram = ram; }
    public String getRamLeft() { return ramLeft; }
    public void setRamLeft(String ramLeft) { this.ramLeft = ramLeft; }
    public String getDeviceKey() { return deviceKey; }
    public void setDeviceKey(String deviceKey) { this.deviceKey = deviceKey; }
    public String getMsaOAID() { return msaOAID; }
    public void setMsaOAID(String msaOAID) { this.msaOAID = msaOAID; }
    public int getEmulator() { return emulator; }
    public void setEmulator(int emulator) { this.emulator = emulator; }
    public String getGdtUserActionSetId() { return gdtUserActionSetId; }
    public String getGdtAppSecretKey() { return gdtAppSecretKey; }

    /** Never null: events built without ext info get an empty one, which then carries the receive time. */
    public ZendaNixTjExtInfo getExtInfo() {
        if (extInfo == null) {
            extInfo = new ZendaNixTjExtInfo();
        }
        return extInfo;
    }

    public void setExtInfo(ZendaNixTjExtInfo extInfo) { this.extInfo = extInfo; }

    /** A shallow copy: the ext info is shared with the original. Null if copying fails. */
    public ZendaNixTjEventInfo myClone() {
        try {
            return (ZendaNixTjEventInfo) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
