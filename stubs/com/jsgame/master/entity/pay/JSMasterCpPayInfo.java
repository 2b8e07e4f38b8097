// Stands in for the aggregator SDK's JSMasterCpPayInfo: what the game asks to be paid for.
package com.jsgame.master.entity.pay;

import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;

public class JSMasterCpPayInfo {
    private final String zoneId, amount, productId, productName, productNameNoCount;
    private final int ratio;
    private final JSMasterPlatformSubUserInfo cpUserInfo;

    public JSMasterCpPayInfo(String zoneId, String amount, int ratio, String productId, String productName,
                             String productNameNoCount, JSMasterPlatformSubUserInfo cpUserInfo) {
        this.zoneId = zoneId;
        this.amount = amount;
        this.ratio = ratio;
        this.productId = productId;
        this.productName = productName;
        this.productNameNoCount = productNameNoCount;
        this.cpUserInfo = cpUserInfo;
    }

    public String getZoneId() { return zoneId; }

    public String getAmount() { return amount; }

    public int getRatio() { return ratio; }

    public String getProductId() { return productId; }

    public String getProductName() { return productName; }

    public String getProductNameNoCount() { return productNameNoCount; }

    public JSMasterPlatformSubUserInfo getCpUserInfo() { return cpUserInfo; }
}
