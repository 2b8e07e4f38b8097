package mobi.zendanix.tj.util;

/**
 * 统计用的设备信息，由 DeviceInfoProvider 采集。
 */
public class DeviceInfo2 {
    int gameId;
    int packageId;
    String mac;
    String imei;
    String imsi;
    String androidId;
    String serialNumber;
    String brand;
    String model;
    String ram;
    String carrierName;
    int osVersion;
    String osVersionRelease;
    String platform;
    String networkType;
    int screenWidth;
    int screenHeight;

    public int getGameId() { return gameId; }
    public void setGameId(int gameId) { this.gameId = gameId; }
    public int getPackageId() { return packageId; }
    public void setPackageId(int packageId) { this.packageId = packageId; }
    public String getMac() { return mac; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getImsi() { return imsi; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public String getAndroidId() { return androidId; }
    public void setAndroidId(String androidId) { this.androidId = androidId; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public String getBrand() { return brand; }
    public String getModel() { return model; }
    public String getRam() { return ram; }
    public String getCarrierName() { return carrierName; }
    public int getOsVersion() { return osVersion; }
    public String getOsVersionRelease() { return osVersionRelease; }
    public String getPlatform() { return platform; }
    public String getNetworkType() { return networkType; }
    public int getScreenWidth() { return screenWidth; }
    public int getScreenHeight() { return screenHeight; }
}
