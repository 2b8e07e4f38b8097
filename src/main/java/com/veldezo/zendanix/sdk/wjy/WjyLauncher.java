/*
 * Opens pages of the Wjy companion app, identified by Constants2.WJY_PACKAGE, from a game
 * Activity. Each entry point first checks that the package is installed. If it is missing, a
 * LoadBgDialog is shown and WjyGuideManager reports a type 1 action with that entry point's view
 * id: 11 for id, url and guide home, 8 for gift, 5 for recharge, 6 for history, 10 for feedback
 * and -1 for the account page. If it is installed, the user's core user, session id and user id
 * are put into a JSON object and encrypted with CryptoUtil under Constants2.ENCRYPT_KEY. The
 * result is attached as the data extra of an intent bound to that package and started through
 * ChannelUtils.startActivitySafely. Entry points differ in the action, the extras and whether a
 * failure while building the data stops the launch.
 */
package com.veldezo.zendanix.sdk.wjy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.constant.Constants2.DeviceKeys;
import com.veldezo.zendanix.sdk.base.constant.Constants2.IntentExtras;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.game.login.dialog.LoadBgDialog;

import org.json.JSONObject;

/**
 * 万精游启动器
 */
public class WjyLauncher {


    /**
     * 跳转到指定Id
     */
    public static void startWithId(Activity context, int id, int type) {
        // The check shows the dialog itself, so this branch only reports view 11, which
        // WjyGuideManager stores because the type is 1, and then stops.
        if (!checkWjyInstalled(context)) {
            WjyGuideManager.getInstance().uploadUserAction(11, 1);
            return;
        }
        DebugLog.toLog("getid->" + id);
        // One try covers reading user info, encryption and the launch, so any failure in these
        // skips the launch and shows the not-logged-in toast.
        try {
            JSONObject json = new JSONObject();
            json.put(DeviceKeys.KEY_CORE_USER, UserInfoManager.getUserInfo(context).getCoreUser());
            json.put(DeviceKeys.KEY_SESSION_ID, UserInfoManager.getUserInfo(context).getSessionId());
            json.put(DeviceKeys.KEY_USER_ID, UserInfoManager.getUserInfo(context).getUserId());
            String data = json.toString();
            String key = Constants2.ENCRYPT_KEY;
            data = CryptoUtil.encrypt(key, data);
            Intent intent;
            // type picks the action: 1 and 2 have their own actions, and any other value, such as
            // 0 or 3, falls back to the default action that openGuideHome also uses.
            if (1 == type) {
                intent = new Intent(Constants2.ACTION_GET_ID_1);
            } else if (2 == type) {
                intent = new Intent(Constants2.ACTION_GET_ID_2);
            } else {
                intent = new Intent(Constants2.ACTION_GET_ID_DEFAULT);
            }
            intent.putExtra(DeviceKeys.KEY_DATA, data);
            intent.putExtra(DeviceKeys.KEY_ID, id);
            // setPackage limits the intent to the Wjy app, so no other app that declares the same
            // action can receive the encrypted session data.
            intent.setPackage(Constants2.WJY_PACKAGE);
            ChannelUtils.startActivitySafely(context, intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtils.show(context, "未登录游戏，无法跳转");
        }
    }

    /**
     * 跳转到指定url
     */
    public static void startWithUrl(Activity context, String url) {
        if (!checkWjyInstalled(context)) {
            WjyGuideManager.getInstance().uploadUserAction(11, 1);
            return;
        }
        // The intent is created outside the try so that a failure while building the payload still
        // leads to a launch, only without the data extra.
        Intent intent = new Intent(Constants2.ACTION_URL);
        try {
            JSONObject json = new JSONObject();
            json.put(DeviceKeys.KEY_CORE_USER, UserInfoManager.getUserInfo(context).getCoreUser());
            json.put(DeviceKeys.KEY_SESSION_ID, UserInfoManager.getUserInfo(context).getSessionId());
            json.put(DeviceKeys.KEY_USER_ID, UserInfoManager.getUserInfo(context).getUserId());
            String data = json.toString();
            String key = Constants2.ENCRYPT_KEY;
            data = CryptoUtil.encrypt(key, data);
            intent.putExtra(DeviceKeys.KEY_DATA, data);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Only a failure while adding the url or starting the activity shows the update-Wjy toast.
        try {
            intent.putExtra(IntentExtras.URL, url);
            intent.setPackage(Constants2.WJY_PACKAGE);
            ChannelUtils.startActivitySafely(context, intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtils.show(context, "发生异常，请使用最新版本的万精游。");
        }
    }

    /**
     * 跳转到指定礼包
     */
    public static void startWithGift(Activity context, int giftId) {
        // This uses ensureWjyInstalled, whose body matches checkWjyInstalled, so it shows the same
        // dialog and gives the same result.
        if (!ensureWjyInstalled(context)) {
            WjyGuideManager.getInstance().uploadUserAction(8, 1);
            return;
        }
        DebugLog.toLog("giftId->" + giftId);
        try {
            JSONObject json = new JSONObject();
            json.put(DeviceKeys.KEY_CORE_USER, UserInfoManager.getUserInfo(context).getCoreUser());
            json.put(DeviceKeys.KEY_SESSION_ID, UserInfoManager.getUserInfo(context).getSessionId());
            json.put(DeviceKeys.KEY_USER_ID, UserInfoManager.getUserInfo(context).getUserId());
            String data = json.toString();
            String key = Constants2.ENCRYPT_KEY;
            data = CryptoUtil.encrypt(key, data);
            Intent intent = new Intent(Constants2.ACTION_GIFT);
            intent.putExtra(DeviceKeys.KEY_DATA, data);
            // The gift id goes under the literal extra key "GIFT_ID", not under a DeviceKeys
            // constant like the other extras.
            intent.putExtra("GIFT_ID", giftId);
            intent.setPackage(Constants2.WJY_PACKAGE);
            ChannelUtils.startActivitySafely(context, intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtils.show(context, "发生异常，请使用最新版本的万精游。");
        }
    }

    /**
     * 检查万精游是否安装，未安装时弹出提示框
     */
    public static boolean ensureWjyInstalled(Activity activity) {
        // When the package is found it returns true without any UI. Otherwise it shows a
        // LoadBgDialog on the activity and returns false, and the caller then reports and stops.
        if (ChannelUtils.isPackageInstalled(activity, Constants2.WJY_PACKAGE)) {
            return true;
        }
        LoadBgDialog loadBgDialog = new LoadBgDialog(activity);
        loadBgDialog.show();
        return false;
    }

    /**
     * 检查万精游是否安装，未安装时弹出提示框
     */
    public static boolean checkWjyInstalled(Activity activity) {
        // Same steps and result as ensureWjyInstalled: it returns true when installed, and
        // otherwise shows the dialog and returns false.
        if (ChannelUtils.isPackageInstalled(activity, Constants2.WJY_PACKAGE)) {
            return true;
        }
        LoadBgDialog loadBgDialog = new LoadBgDialog(activity);
        loadBgDialog.show();
        return false;
    }

    /**
     * 检查万精游是否安装
     */
    public static boolean isWjyInstalled(Context context) {
        // This check shows no dialog and accepts any Context, so it can be used without an
        // Activity.
        return ChannelUtils.isPackageInstalled(context, Constants2.WJY_PACKAGE);

    }

    /**
     * 万精游的账号主页
     */
    public static void openAccountPage(Activity context) {
        if (!ensureWjyInstalled(context)) {
            // View id -1 is not stored, so the report resends the view id kept from an earlier
            // call.
            WjyGuideManager.getInstance().uploadUserAction(-1, 1);
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(DeviceKeys.KEY_CORE_USER, UserInfoManager.getUserInfo(context).getCoreUser());
            json.put(DeviceKeys.KEY_SESSION_ID, UserInfoManager.getUserInfo(context).getSessionId());
            json.put(DeviceKeys.KEY_USER_ID, UserInfoManager.getUserInfo(context).getUserId());
            String data = json.toString();
            String key = Constants2.ENCRYPT_KEY;
            data = CryptoUtil.encrypt(key, data);
            Intent intent = new Intent(Constants2.ACTION_ACCOUNT_PAGE);
            intent.putExtra(DeviceKeys.KEY_DATA, data);
            intent.setPackage(Constants2.WJY_PACKAGE);
            ChannelUtils.startActivitySafely(context, intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtils.show(context, "发生异常，请使用最新版本的万精游。");
        }
    }

    /**
     * 万精游的充值界面
     */
    public static void openRechargePage(Activity context) {
        if (!ensureWjyInstalled(context)) {
            WjyGuideManager.getInstance().uploadUserAction(5, 1);
            return;
        }
        // This follows the same flow as the other protected launches, but any failure here shows
        // the not-logged-in toast instead of the update-Wjy one.
        try {
            JSONObject json = new JSONObject();
            json.put(DeviceKeys.KEY_CORE_USER, UserInfoManager.getUserInfo(context).getCoreUser());
            json.put(DeviceKeys.KEY_SESSION_ID, UserInfoManager.getUserInfo(context).getSessionId());
            json.put(DeviceKeys.KEY_USER_ID, UserInfoManager.getUserInfo(context).getUserId());
            String data = json.toString();
            String key = Constants2.ENCRYPT_KEY;
            data = CryptoUtil.encrypt(key, data);
            Intent intent = new Intent(Constants2.ACTION_RECHARGE_PAGE);
            intent.putExtra(DeviceKeys.KEY_DATA, data);
            intent.setPackage(Constants2.WJY_PACKAGE);
            ChannelUtils.startActivitySafely(context, intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtils.show(context, "未登录游戏，无法跳转");
        }
    }

    /**
     * 万精游的充值历史
     */
    public static void openRechargeHistory(Activity context) {
        if (!ensureWjyInstalled(context)) {
            WjyGuideManager.getInstance().uploadUserAction(6, 1);
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(DeviceKeys.KEY_CORE_USER, UserInfoManager.getUserInfo(context).getCoreUser());
            json.put(DeviceKeys.KEY_SESSION_ID, UserInfoManager.getUserInfo(context).getSessionId());
            json.put(DeviceKeys.KEY_USER_ID, UserInfoManager.getUserInfo(context).getUserId());
            String data = json.toString();
            String key = Constants2.ENCRYPT_KEY;
            data = CryptoUtil.encrypt(key, data);
            Intent intent = new Intent(Constants2.ACTION_RECHARGE_HISTORY);
            intent.putExtra(DeviceKeys.KEY_DATA, data);
            intent.setPackage(Constants2.WJY_PACKAGE);
            ChannelUtils.startActivitySafely(context, intent);
        } catch (Exception exception) {
            exception.printStackTrace();
            ToastUtils.show(context, "发生异常，请使用最新版本的万精游。");
        }
    }

    /**
     * 万精游的客服反馈
     */
    public static void openFeedbackPage(Activity context) {
        if (!ensureWjyInstalled(context)) {
            WjyGuideManager.getInstance().uploadUserAction(10, 1);
            return;
        }
        // As in startWithUrl, a failure while building the payload still lets the launch go ahead
        // without the data extra.
        Intent intent = new Intent(Constants2.ACTION_FEEDBACK_PAGE);
        try {
            JSONObject json = new JSONObject();
            json.put(DeviceKeys.KEY_CORE_USER, UserInfoManager.getUserInfo(context).getCoreUser());
            json.put(DeviceKeys.KEY_SESSION_ID, UserInfoManager.getUserInfo(context).getSessionId());
            json.put(DeviceKeys.KEY_USER_ID, UserInfoManager.getUserInfo(context).getUserId());
            String data = json.toString();
            String key = Constants2.ENCRYPT_KEY;
            data = CryptoUtil.encrypt(key, data);
            intent.putExtra(DeviceKeys.KEY_DATA, data);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // There is no catch around the launch, so any exception thrown by startActivitySafely
        // reaches the caller instead of showing a toast.
        intent.setPackage(Constants2.WJY_PACKAGE);
        ChannelUtils.startActivitySafely(context, intent);
    }

    /**
     * 攻略首页
     */
    public static void openGuideHome(Activity context) {
        if (!checkWjyInstalled(context)) {
            WjyGuideManager.getInstance().uploadUserAction(11, 1);
            return;
        }
        // Guide home uses the default id action but adds no KEY_ID extra, unlike startWithId.
        Intent intent = new Intent(Constants2.ACTION_GET_ID_DEFAULT);
        try {
            JSONObject json = new JSONObject();
            json.put(DeviceKeys.KEY_CORE_USER, UserInfoManager.getUserInfo(context).getCoreUser());
            json.put(DeviceKeys.KEY_SESSION_ID, UserInfoManager.getUserInfo(context).getSessionId());
            json.put(DeviceKeys.KEY_USER_ID, UserInfoManager.getUserInfo(context).getUserId());
            String data = json.toString();
            String key = Constants2.ENCRYPT_KEY;
            data = CryptoUtil.encrypt(key, data);
            intent.putExtra(DeviceKeys.KEY_DATA, data);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // As in openFeedbackPage, this launch is outside the try and runs even when the payload
        // could not be built.
        intent.setPackage(Constants2.WJY_PACKAGE);
        ChannelUtils.startActivitySafely(context, intent);
    }
}
