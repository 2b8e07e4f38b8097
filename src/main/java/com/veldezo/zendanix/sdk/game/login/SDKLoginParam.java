/*
 * A serializable bag of public fields that carries init data, server switches, display texts and
 * host callbacks into LoginManager.login. It has no logic of its own, so every field is read and
 * written directly by callers. Java serialization needs sdkInitInfo and any listener objects
 * stored here to be serializable as well, or writing the object throws NotSerializableException.
 */
package com.veldezo.zendanix.sdk.game.login;

import com.veldezo.entity.SDKInitInfo;

import java.io.Serializable;

public class SDKLoginParam implements Serializable {
    public SDKInitInfo sdkInitInfo;
    public String platform;
    public String serialId;
    public String deviceId;
    public String register;
    public String login;
    public String userAgreementUrl;
    public String policyUrl;
    public String serialVersion;
    public String channelVersion;
    public String sdkVersionName;
    public String serviceQQ;
    public String serviceTime;
    public String realName;
    public String sfz;//身份证号
    public long realNamePopDelay;
    public String skipRealName;
    /**
     * Typed as LoginManager2.LoginResultListener, so it takes the same UserInfo and result-code
     * callbacks.
     */
    public LoginManager2.LoginResultListener onSkipToFloatViewListener;
    public int realNameCertifyingStatus;//实名制身份认证状态
    /**
     * Read by ProhibitionLoginLoadActivity.onResume to choose between sensor landscape and sensor
     * portrait.
     */
    public boolean isLandscapeMode;//是否横屏
    public CertificationRedPointListener onCertifitionRedPoitListener;

    public ServiceCenterListener onShowOnlineServiceCenter;
    public String refer;//推广id值
    public String channelId;//渠道
    public int packetId;
    public int gameId;
    public String activateCode;//激励码
    public String servicePhone;//服务热线
    public String gameName;//游戏名

    public String remarkMsgResultText;//信息栏
    public String remarkMsgResultRtop;//信息栏左边logo
    public String remarkMsgResultUrl;//信息栏跳转url
    public String remarkMsgResultRbom;//信息栏右下角

    public String customerService;//客服QQ群

    public String loginMsgWindow;//弹出信息窗口
    public String bindPopup;//绑定手机是否弹窗开关
    public String loginPicWindow;//弹出小广告图片窗口

    public String simulatorLimit;//是否允许模拟器
    public String authorizationSwitch;//授权总开关
    public String authGetDeviceInfo;//获取设备信息状态

    /**
     * Set by the host to show its service centre; show receives the item index and the service
     * value as strings.
     */
    public interface ServiceCenterListener{
        void show(String customItemIndex,String customService);
    }
    /**
     * Lets the host show or hide a red dot, through onShow and onHide.
     */
    public interface CertificationRedPointListener{
        void onShow();
        void onHide();
    }
}
