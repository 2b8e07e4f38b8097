package com.veldezo.listener;

import com.veldezo.entity.CallbackInfo;

/**
 * SDK 结果回调：0 为成功，其余为各接口的失败/取消码（201 取消，203 登录失败，401/402/403 支付）。
 */
public interface OnSDKListener {

    void onInit(int resultCode);

    void onLogin(CallbackInfo info, int resultCode);

    void onLogout(int resultCode);

    void onPay(int resultCode);

    void onExit(int resultCode);
}
