/*
 * Reply type shared by CmdLogin, CmdLoginMobile, CmdRegisterFast and CmdRegisterSigned:
 * BaseRequest.BaseResponse plus a data object whose fields Gson fills from the keys named in
 * @SerializedName, or from the field name where none is given, with @Keep holding those names
 * through shrinking.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;

@Keep
public class UserInfoResult extends BaseRequest.BaseResponse {
    public Data data;

    @Keep
    public static class Data {
        @SerializedName("session_id")
        public String sessionId;
        @SerializedName("login_account")
        public String loginAccount;
        public String sex;
        public String doubtable;
        @SerializedName("doubtable_id")
        public String doubtableId;
        @SerializedName("show_user")
        public String showUser;
        /**
         * service, coin, verifyExpire, score and state are ints, so absent keys read as 0, and a
         * non-numeric value makes Gson fail the parse.
         */
        public int service;
        public String level;
        public String exp;
        public int coin;
        @SerializedName("bbs_id")
        public String bbsId;
        public String phone;
        public String icon;
        public String email;
        @SerializedName("is_register")
        public String isRegister;
        public String mobile;
        /**
         * Stays 60 when the reply has no poll_time key, because Gson builds Data through its
         * no-argument constructor, which runs this initializer.
         */
        @SerializedName("poll_time")
        public int pollTime = 60;
        @SerializedName("coin_pwd")
        public String coinPwd;
        @SerializedName("is_verified")
        public String isVerified;
        @SerializedName("last_login_time")
        public String lastLoginTime;
        public String qq;
        @SerializedName("nick_name")
        public String nickname;
        @SerializedName("core_user")
        public String coreUser;
        @SerializedName("verify_expire")
        public int verifyExpire;
        public int score;
        @SerializedName("login_auth")
        public String loginAuth;
        //是否显示安全绑定框
        @SerializedName("show_bind_popup")
        public boolean showBindDialog;
        @SerializedName("register_time")
        public String registerTime;
        @SerializedName("user_real_name")
        public String userRealName;
        @SerializedName("id_num")
        public String idNum;
        @SerializedName("open_id")
        public String openId;
        @SerializedName("device_code")
        public String deviceCode;//手机Id信息
        public int state;
        /**
         * need_contact, force_relation_phone_number and auth_im_tips, like show_bind_popup, are
         * primitive booleans and read as false when absent.
         */
        @SerializedName("need_contact")
        public boolean needContact;
        @SerializedName("force_relation_phone_number")
        public boolean forceRelationPhoneNumber;
        @SerializedName("auth_im_tips")
        public boolean authImTips;
    }
}
