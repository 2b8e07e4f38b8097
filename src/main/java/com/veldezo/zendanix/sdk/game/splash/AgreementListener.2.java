package com.veldezo.zendanix.sdk.game.splash;

/**
 * 协议监听器
 *
 */
public interface AgreementListener {

    void onAgree();
    void onRefuse();
}
