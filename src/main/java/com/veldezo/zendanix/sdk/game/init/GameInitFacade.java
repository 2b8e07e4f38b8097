/*
 * Public static entry point for game start-up. Each method forwards to the GameInitManager
 * singleton, which holds the activity, context and listener between calls. initSdk starts the
 * config request, and the listener later gets either onInit with an InitResult built from the
 * server config or onCancel when the player leaves the retry dialog. showExitDialog and
 * checkPreventAddiction reuse the context stored by an earlier call, so a game normally calls
 * initSdk first.
 */
package com.veldezo.zendanix.sdk.game.init;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.veldezo.listener.OnPreventAddictionListener;

import java.util.List;

/**
 * SDK初始化接口
 */

public class GameInitFacade {
    /**
     * A null in any argument makes the call return silently with no callback, so the listener
     * never gets onInit or onCancel. For the same reason the manager's exception for a null
     * listener cannot be reached through this path.
     */
    public static void initSdk(@NonNull Activity activity, @NonNull InitParams initParams, @NonNull InitListener initListener) {
        if (activity != null && initParams != null && initListener != null) {
            GameInitManager.getInstance().initSdk(activity, initParams, initListener);
        }
    }

    /**
     * No null check here; the manager reads the activity's application context right away, so
     * activity must be non-null.
     */
    public static void showExitDialog(Activity activity, final BooleanCallback callback) {
        GameInitManager.getInstance().showExitDialog(activity, callback);
    }

    /**
     * Forwards without checks; the listener is called from the manager's request callback with
     * false for any failed or unsuccessful reply.
     */
    public static void checkPreventAddiction(OnPreventAddictionListener listener) {
        GameInitManager.getInstance().checkPreventAddiction(listener);
    }

    public static class InitParams {
        public String title;
        public String content;
    }


    /**
     * Built only after a reply with code "0"; most switches are the server's strings copied
     * through without interpretation.
     */
    public static class InitResult {

        public static class GameInfo {
            public String code;
            public String id;
            public String name;
            public int rank;
            public int tag;
        }

        /**
         * 游戏资讯大厅开关
         */
        public String articlesAndGames;

        /**
         * 手机权限开关
         */
        public String authorizationSwitch;

        /**
         * 是否授权SDK获取设备标识信息
         */
        public String authGetDeviceInfo;

        public String customerService;

        /**
         * 是否使用设备码
         */
        public String deviceCode;

        /**
         * 游戏论坛开关
         */
        public String forum;

        /**
         * 游戏名称
         */
        public String gameName;

        /**
         * 游戏开服开关
         */
        public String gameRecord;

        /**
         * 游戏礼包开关
         */
        public String giftPackage;

        /**
         * 激活码
         */
        public String activateCode;

        /**
         * 社区帖子
         */
        public String community;

        /**
         * 登录开关
         */
        public String login;

        /**
         * 消息弹窗
         */
        public String loginMsgWindow;

        /**
         * 图片弹窗
         */
        public String loginPicWindow;

        /**
         * 公告与消息通知开关
         */
        public String messages;

        /**
         * 积分开关
         */
        public String points;

        /**
         * 实名认证开关
         */
        public String realName;

        public String skipRealName;

        /**
         * Copied unchanged from the config together with realNamePopDelay; no unit conversion
         * happens on the way.
         */
        public int realNameCertifyingStatus;

        public long realNamePopDelay;

        /**
         * 充值开关
         */
        public String recharge;

        /**
         * 注册开关
         */
        public String register;

        /**
         * 客服电话
         */
        public String servicePhone;

        /**
         * 客服邮箱
         */
        public String serviceEmail;

        /**
         * 客服时间
         */
        public String serviceTime;

        /**
         * 客服微信
         */
        public String serviceWechat;

        /**
         * 客服QQ
         */
        public String serviceQQ;

        /**
         * 分享开关
         */
        public String statusText;

        public String showUser;

        /**
         * 绑定手机号开关
         */
        public String bindPopup;

        /**
         * 主体标识
         */
        public String subjectId;

        /**
         * 主题，来自配置的 extra 对象；服务端未下发 extra 时为 null
         */
        public String theme;

        public String vouchers;

        /**
         * 平台币租赁
         */
        public String wangyoubi;

        /**
         * 福利中心
         */
        public String welfare;

        public String policyUrl;
        public String userAgreementUrl;

        /**
         * verifyTips, verifiedTips and skipTips receive the config's supportUrl, privacyUrl and
         * termsUrl; notice, simulatorLimit and showAgeTips receive helpUrl, feedbackUrl and
         * aboutUrl.
         */
        public String verifyTips;
        public String verifiedTips;
        public String skipTips;

        public String notice;
        public String simulatorLimit;
        public String showAgeTips;

        /**
         * 游戏列表
         */
        public List<GameInfo> gameList;
    }

    public interface InitListener {
        void onInit(InitResult initResult);

        void onCancel();
    }

    public interface BooleanCallback {
        /**
         * The manager passes this callback straight into the exit dialog, so the dialog decides
         * when onResult is called and with which value.
         */
        void onResult(boolean isCloseSdk);
    }
}
