/*
 * Describes the online-time upload call. The request reports the session, account, server time,
 * online duration and company ID. The reply's data returns adult and real-name status, whether
 * play is open, payment limits and order status, a notice text, the remaining duration, an end
 * time and the server's time.
 */
package com.veldezo.zendanix.sdk.prevent.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.UrlKeys;

public class CmdUpLoadOnlineTime extends BaseRequest<CmdUpLoadOnlineTime.Params, CmdUpLoadOnlineTime.Results> {

    @Override
    protected String getUrl() {
        return UrlKeys.uploadOnlineTimeUrl;
    }

    @Keep
    public static class Params extends CommonParams {
        //游戏会话ID
        @SerializedName("session_id")
        public String sessionId;

        /**
         * The field coreUser is sent under the key login_account, not under core_user as in the
         * other requests of this package.
         */
        @SerializedName("login_account")
        public String coreUser;

        //服务器当前时间
        @SerializedName("server_time")
        public String serverTime;

        //在线时长
        @SerializedName("online_duration")
        public long onlineDuration;

        @SerializedName("company_id")
        public String companyId;
    }

    @Keep
    public static class Results extends BaseResponse {
        public Data data;
    }

    @Keep
    public static class Data {
        //是否为成年人
        @SerializedName("is_adult")
        public int isAdult;
        //是否实名
        @SerializedName("is_real_name")
        public int isRealName;
        //是否开启游戏
        @SerializedName("is_open")
        public int isOpen;
        //单笔支付金额上限
        @SerializedName("single_order")
        public int singleOrder;
        //当前累计金额上限
        @SerializedName("total_order")
        public int totalOrder;
        //剩余金额上限
        @SerializedName("surplus_order")
        public int surplusOrder;
        //可以支付状态
        @SerializedName("order_status")
        public int orderStatus;
        //公告提示语
        @SerializedName("duration_cue")
        public String durationCue;
        @SerializedName("surplus_duration")
        public long surplusDuration;
        @SerializedName("end_time")
        public long endTime;
        //服务器当前时间
        @SerializedName("server_time")
        public String serviceTime;
    }
}
