/*
 * Describes the user info check call. The request sends the core user and the session ID with the
 * common parameters. The reply's data holds the account profile, verification state, polling
 * timings and popup flags. @SerializedName maps multi-word JSON keys onto camelCase fields, while
 * single-word fields use their own names as keys.
 */
package com.veldezo.zendanix.sdk.prevent.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.UrlKeys;

public class CmdCheckUserInfo extends BaseRequest<CmdCheckUserInfo.Params, CmdCheckUserInfo.Results> {

    @Override
    protected String getUrl() {
        return UrlKeys.checkUserInfoUrl;
    }

    @Keep
    public static class Params extends CommonParams {
        @SerializedName("core_user")
        public String coreUser;

        //游戏会话ID
        @SerializedName("session_id")
        public String sessionId;

    }

    @Keep
    public static class Results extends BaseResponse {
        public Data data;
    }

    /**
     * String-typed flags such as isVerified, isRegister and doubtable hold whatever text the reply
     * carries. The boolean flags needContact, showBindDialog and forceRelationPhoneNumber instead
     * read false when their key is absent.
     */
    @Keep
    public static class Data {
        @SerializedName("core_user")
        public String coreUser;
        public String icon;
        @SerializedName("nick_name")
        public String nickname;
        public String sex;
        public String phone;
        public String mobile;
        public String qq;
        public String email;
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("coin_pwd")
        public String coinPwd;
        public int coin;
        public int score;
        public String exp;
        public int state;
        @SerializedName("user_real_name")
        public String userRealName;
        @SerializedName("id_num")
        public String idNum;
        @SerializedName("last_login_time")
        public String lastLoginTime;//最后登录时间
        @SerializedName("register_time")
        public String registerTime;//注册时间
        public String level;
        public int service;
        @SerializedName("verify_expire")
        public int verifyExpire;
        @SerializedName("device_code")
        public String deviceCode;
        @SerializedName("is_verified")
        public String isVerified;
        @SerializedName("is_register")
        public String isRegister;
        @SerializedName("need_contact")
        public boolean needContact;
        /**
         * The JSON key timeout fills timeOut; only this annotation links them, because the names
         * differ in case.
         */
        @SerializedName("timeout")
        public int timeOut;
        @SerializedName("poll_time")
        public int pollTime;
        @SerializedName("show_user")
        public String showUser;
        /**
         * Defaults to 2 and keeps that value when the reply has no interval key, because Gson runs
         * field initializers when it builds Data through its no-argument constructor; an explicit
         * value in the reply overrides it.
         */
        public int interval = 2;
        @SerializedName("doubtable")
        public String doubtable;
        @SerializedName("doubtable_id")
        public String doubtableId;
        @SerializedName("show_bind_popup")
        public boolean showBindDialog;
        @SerializedName("bbs_id")
        public String bbsId;
        @SerializedName("force_relation_phone_number")
        public boolean forceRelationPhoneNumber;
        @SerializedName("login_auth")
        public String loginAuth;
        @SerializedName("open_id")
        public String openId;
        @SerializedName("session_id")
        public String sessionId;
    }
}
