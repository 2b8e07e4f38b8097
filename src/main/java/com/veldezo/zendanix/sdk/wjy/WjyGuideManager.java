/*
 * Reports install-guide user actions for the Wjy app to a server through one shared instance.
 * uploadUserAction gathers the device code, game id, package id, view id, action type and login
 * account into a query string and sends it with CmdWjyGuideInstall. A parsed reply replaces the
 * stored device code, so the next upload sends the new one. viewId and loginAccount stay on the
 * instance between calls, so values set earlier show up in every later upload. The instance keeps
 * the context that GameSdkManager holds on the first getInstance call, so that manager must
 * already have a context by then.
 */
package com.veldezo.zendanix.sdk.wjy;

import android.content.Context;

import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.game.GameSdkManager;
import com.veldezo.zendanix.sdk.wjy.cmd.CmdWjyGuideInstall;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.util.MetaDataUtil;

public class WjyGuideManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile WjyGuideManager instance;

    private Context context;

    /**
     * Last view id kept on the instance; every upload sends it, whatever its type, and it starts
     * at 0.
     */
    private int viewId;

    private String loginAccount;

    private WjyGuideManager(Context context) {
        this.context = context;
    }

    public static WjyGuideManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building an instance.
            synchronized (WjyGuideManager.class) {
                if (instance == null) {
                    instance = new WjyGuideManager(GameSdkManager.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * 上报万精游引导安装的用户行为
     */
    public void uploadUserAction(int viewId, int type) {
        DebugLog.toLog("uploadUserActionForWJY");
        // Only a type 1 call with a real id replaces the stored view id; openAccountPage's call
        // uploadUserAction(-1, 1) resends whatever id an earlier call stored.
        if (type == 1 && viewId != -1) {
            this.viewId = viewId;
        }

        // Falls back to game id 1 when the manifest metadata lacks the key.
        String game_id = "" + MetaDataUtil.getInt(context, Constants2.TjKeys.gameIdMetaKey, 1);
        String package_id = "" + ChannelUtils.resolvePackageId(context, true);

        Map<String, String> params = new HashMap<String, String>();
        params.put("device_code", "" + LocalStorageMain.getInstance(context).getString(Constants2.StorageKeys.deviceCodeKey, ""));
        params.put("game_id", game_id);
        params.put("package_id", package_id);
        params.put("view_id", "" + this.viewId);
        params.put("type", "" + type);
        // String concatenation turns a null account into the text "null" when setLoginAccount was
        // never called.
        params.put("login_account", "" + loginAccount);
        params.put("channel_label", "sm");
        params.put("sdk_version", "3.6.8");
        params.put("platform", "" + Constants2.platform);
        String queryStr = CommonUtils.buildQueryString(params);

        new CmdWjyGuideInstall().execute(context, queryStr, new ResponseCallback(){
            public void onResults(CmdWjyGuideInstall.Results results, String rawData) {
                if (results != null) {
                    // The reply's data becomes the stored device code that the next upload reads.
                    LocalStorageMain.getInstance(context).putString(Constants2.StorageKeys.deviceCodeKey, results.data);
                    DebugLog.toLog("万精游引导安装接口成功");
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, String rawData) {
                DebugLog.toLog("万精游引导安装接口失败");
            }

            @Override
            public void onSuccess(Object result, String rawData) {
                // The generic success result is cast to Results and handled by onResults, which
                // ignores a null result.
                onResults((CmdWjyGuideInstall.Results) result, rawData);
            }
        });
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
