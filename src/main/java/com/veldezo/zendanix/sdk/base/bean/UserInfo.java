package com.veldezo.zendanix.sdk.base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 当前登录用户。Filled from the login and register replies (UserInfoResult), and cached whole
 * through CacheHelper.putCacheObject. The JSON names are those of the replies.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("login_account")
    private String loginAccount;
    @SerializedName("core_user")
    private String coreUser;
    @SerializedName("open_id")
    private String openId;
    @SerializedName("nick_name")
    private String nickname;
    private int sex;
    private int level;
    private String exp;
    private int state;
    private String phone;
    private String mobile;
    private String qq;
    private String email;
    @SerializedName("bbs_id")
    private String bbsId;
    @SerializedName("icon")
    private String headIcon;
    @SerializedName("device_code")
    private String deviceCode;
    @SerializedName("login_auth")
    private String loginAuth;
    @SerializedName("need_contact")
    private boolean needContact;
    @SerializedName("coin_pwd")
    private String coinPassword;
    @SerializedName("user_real_name")
    private String realName;
    @SerializedName("id_num")
    private String identificationCard;
    private int score;
    @SerializedName("force_relation_phone_number")
    private boolean forceRelationPhoneNumber;
    @SerializedName("show_bind_popup")
    private boolean showBindDialog;
    @SerializedName("show_user")
    private String showUser;
    @SerializedName("is_register")
    private String isRegister;
    @SerializedName("doubtable_id")
    private String doubtableId;
    private String doubtable;
    @SerializedName("is_verified")
    private String isVerified;
    @SerializedName("poll_time")
    private int pollTime;
    @SerializedName("auth_im_tips")
    private boolean authImTips;
    private int service;
    @SerializedName("verify_expire")
    private int verifyExpire;
    private String vouchers;

    /**
     * 平台币余额，回复中的 coin；界面按文字显示。
     */
    @SerializedName("coin")
    private String wybDollars;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getCoreUser() {
        return coreUser;
    }

    public void setCoreUser(String coreUser) {
        this.coreUser = coreUser;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getLoginAuth() {
        return loginAuth;
    }

    public void setLoginAuth(String loginAuth) {
        this.loginAuth = loginAuth;
    }

    public boolean getNeedContact() {
        return needContact;
    }

    public void setNeedContact(boolean needContact) {
        this.needContact = needContact;
    }

    public void setCoinPassword(String coinPassword) {
        this.coinPassword = coinPassword;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentificationCard() {
        return identificationCard;
    }

    public void setIdentificationCard(String identificationCard) {
        this.identificationCard = identificationCard;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean getForceRelationPhoneNumber() {
        return forceRelationPhoneNumber;
    }

    public void setForceRelationPhoneNumber(boolean forceRelationPhoneNumber) {
        this.forceRelationPhoneNumber = forceRelationPhoneNumber;
    }

    public boolean isShowBindDialog() {
        return showBindDialog;
    }

    public void setShowBindDialog(boolean showBindDialog) {
        this.showBindDialog = showBindDialog;
    }

    public void setShowUser(String showUser) {
        this.showUser = showUser;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public void setDoubtableId(String doubtableId) {
        this.doubtableId = doubtableId;
    }

    public void setDoubtable(String doubtable) {
        this.doubtable = doubtable;
    }

    public String getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }

    public int getPollTime() {
        return pollTime;
    }

    public void setPollTime(int pollTime) {
        this.pollTime = pollTime;
    }

    public boolean getAuthImTips() {
        return authImTips;
    }

    public void setAuthImTips(boolean authImTips) {
        this.authImTips = authImTips;
    }

    public void setService(int service) {
        this.service = service;
    }

    public void setVerifyExpire(int verifyExpire) {
        this.verifyExpire = verifyExpire;
    }

    public String getVouchers() {
        return vouchers;
    }

    public void setVouchers(String vouchers) {
        this.vouchers = vouchers;
    }

    public String getWybDollars() {
        return wybDollars;
    }

    public void setWybDollars(int coin) {
        this.wybDollars = String.valueOf(coin);
    }

    /**
     * 登录手机号：回复中的 phone。
     */
    public String getLoginPhone() {
        return phone;
    }

    /**
     * 全局用户 id，即 core_user 的数值；为空或不是数字时为 0。
     */
    public long getUserId() {
        try {
            return coreUser == null ? 0 : Long.parseLong(coreUser.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
