/*
 * Static entry points that a game calls to drive the floating box, each forwarding to
 * FloatBoxManager, FloatBoxView or an Activity launch. Several methods edit the shared
 * SDKFloatBoxParam from FloatBoxManager.getParam, either in place or by writing it back with
 * setParam, and then collapse or expand the manager's instance. pauseFloatBox and resumeFloatBox
 * pass game lifecycle events through, and destroyFloatBox tears the box down.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;

/**
 * 悬浮窗对外提供的一级接口
 */
public class FloatBoxActions {


    /**
     * 呼出悬浮窗并且跳转到相关的任务界面
     *
     * @param ctx
     * @param task 要跳转的任务编号
     */
    public static void showFloatBox(Activity ctx, int task) {

        // The returned instance is not kept; the call runs first so the manager has been obtained
        // for ctx before the static openMenuItem runs.
        FloatBoxManager.getInstance(ctx);
        FloatBoxManager.openMenuItem(ctx, task);
    }

    public static void showOnlineServiceCenter(Activity ctx, String title, String url) {
        DebugLog.e("showOnlineServiceCenter url = " + url);
        // Opens OtherActivity with type customer_service_center plus the title and url extras;
        // starting from an Activity context needs no new-task flag.
        Intent intent = new Intent(ctx, OtherActivity.class);
        intent.putExtra("type", "customer_service_center");
        intent.putExtra(Constants2.IntentExtras.TITLE, title);
        intent.putExtra(Constants2.IntentExtras.URL, url);
        ctx.startActivity(intent);
    }

    public interface Showable {
        public void show();
    }

    public interface Refreshable {
        public void refresh();
    }


    /**
     * 更新浮层的SDKFloatBoxParam
     *
     * @param context
     * @param param
     */

    public static void showFloatBoxWithParam(Context context, SDKFloatBoxParam param) {
        FloatBoxManager.getInstance(context).updateParam(context, param);
    }

    /**
     * 设置客户端的区服信息
     * @param context
     * @param serverName
     * @param roleName
     */
    public static void setServerAndRole(Context context, String serverName,
                                        String roleName) {
        // Does nothing when no param exists yet; otherwise both fields are written on the object
        // that getParam returns.
        if (FloatBoxManager.getParam(context) != null) {
            FloatBoxManager.getParam(context).serverName = serverName;
            FloatBoxManager.getParam(context).roleName = roleName;
        }
    }
    /**
     * 隐藏底部导航栏
     */

    public static void hideNavigation() {
        FloatBoxView.markNavigationHidden();
    }

    /**
     * 游戏暂停
     *
     * @param ctx
     */

    public static void pauseFloatBox(Activity ctx) {
        FloatBoxManager.onPause(ctx);
    }

    /**
     * 游戏恢复
     *
     * @param ctx
     */

    public static void resumeFloatBox(Activity ctx) {
        FloatBoxManager.onResume(ctx);
    }

    /**
     * 设置为未认证状态
     * @param ctx
     */

    public static void showWithoutCertification(Activity ctx) {
        SDKFloatBoxParam param = FloatBoxManager.getParam(ctx);
        // Sets the flag, writes the param back through setParam, then collapses;
        // showWithCertification mirrors this by clearing the flag and expanding.
        param.notCertifition = true;
        FloatBoxManager.setParam(ctx, param);
        FloatBoxManager.getInstance(ctx).collapse();
    }

    /**
     * 设置为已认证状态
     * @param ctx
     */

    public static void showWithCertification(Activity ctx) {
        SDKFloatBoxParam param = FloatBoxManager.getParam(ctx);
        param.notCertifition = false;
        FloatBoxManager.setParam(ctx, param);
        FloatBoxManager.getInstance(ctx).expand();
    }

    /**
     * 游戏实例关闭时记得销毁浮层
     */

    public static void destroyFloatBox(Context ctx) {
        FloatBoxManager.destroy(ctx);
    }

    /**
     * 更换用户时使用
     *
     * @param activity
     */

    public static void setAccount(Context activity,
                                  String account) {
        // With no param the account is dropped; otherwise FloatBoxView is also flagged for
        // first-time initialisation again.
        if (FloatBoxManager.getParam(activity) != null) {
            FloatBoxManager.getParam(activity).account = account;
            FloatBoxView.setFirstInit(true);
        }
    }
}
