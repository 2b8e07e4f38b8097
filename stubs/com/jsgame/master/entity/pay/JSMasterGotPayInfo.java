// Stands in for the aggregator SDK's JSMasterGotPayInfo: the order the aggregator created.
package com.jsgame.master.entity.pay;

public class JSMasterGotPayInfo {
    private final String orderId;
    private final String extra;

    public JSMasterGotPayInfo(String orderId, String extra) {
        this.orderId = orderId;
        this.extra = extra;
    }

    public String getOrderId() { return orderId; }

    public String getExtra() { return extra; }
}
