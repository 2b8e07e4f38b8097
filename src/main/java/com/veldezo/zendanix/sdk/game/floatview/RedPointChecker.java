package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;

import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdWhetherShowRedPoint;

/**
 * Asks the server for pending red-point counts and applies the answer to the floating box.
 * requestRedPoints fills CmdWhetherShowRedPoint params from common params plus the user's core
 * user and session id, then runs the command with this object as callback. On success the five
 * counts go into static fields shared by every instance, and the box is collapsed when any count
 * is above zero and expanded otherwise.
 */
public class RedPointChecker implements ResponseCallback {
    private Context context;
    public static int giftCount;
    public static int systemCount;
    public static int newsCount;
    public static int imCount;
    public static int welfareCount;


    public void handleRedPoints(CmdWhetherShowRedPoint.Results results, String info) {
        if (results.data != null) {

            giftCount = results.data.gift;
            systemCount = results.data.system;
            newsCount = results.data.news;
            imCount = results.data.im;
            welfareCount = results.data.welfare;

            // If collapse throws, the log line is written and control falls through to the expand
            // attempt below; null data or all-zero counts go straight there.
            if (giftCount > 0 || systemCount > 0 || newsCount > 0 || imCount > 0 || welfareCount > 0) {
                try {
                    FloatBoxManager.getInstance(context).collapse();
                    return;
                } catch (Exception e) {
                    DebugLog.toLog("FloatBox尚未初始化，在初始化后会自动显示红点提示");
                }
            }
        }
        try {
            FloatBoxManager.getInstance(context).expand();
        } catch (Exception e) {
            DebugLog.toLog("FloatBox尚未初始化");
        }
    }

    public void requestRedPoints(Context context) {
        // Kept for handleRedPoints, which runs later in the response callback and needs it to
        // reach the manager.
        this.context = context;
        CmdWhetherShowRedPoint.Params params = new CmdWhetherShowRedPoint.Params();
        CommonUtils.copyFields(CommonParams.create(context), params);
        params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
        params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();

        new CmdWhetherShowRedPoint().execute(context, params, this);


    }

    @Override
    public void onSuccess(Object r, String info) {
        handleRedPoints((CmdWhetherShowRedPoint.Results) r, info);
    }

    @Override
    public void onFailure(int errCode, String errMsg, String requestTag) {

    }
}
