package com.veldezo.zendanix.sdk.game.payment;

import org.json.JSONObject;

import java.util.List;

/**
 * 交给支付插件的订单与游戏参数。
 */
public class PayParams {
    public String recharge;
    public String customerService;
    public String pyVersion;

    public boolean isLandscapeMode;
    public String gameName;
    public int gameId;
    public int packetId;
    public String deviceId;
    public String platform;
    public String platformChannelLabel;
    public String refer;
    public String sdkVersionName;

    public String serverId;
    public String cpOrderId;
    public String productId;
    public String productName;
    public int requestAmount;
    public int ratio;
    public String coinName;
    public String roleName;
    public String serverName;

    public JSONObject orderBaseData;
    public List<PayWay> payWayList;
    public OnShowOnlineServiceCenter onShowOnlineServiceCenter;

    /**
     * 支付方式
     */
    public static class PayWay {
        public String code;
        public String id;
        public String name;
        public int rank;
        public int tag;
    }

    public interface OnShowOnlineServiceCenter {
        void show(String title, String url);
    }
}
