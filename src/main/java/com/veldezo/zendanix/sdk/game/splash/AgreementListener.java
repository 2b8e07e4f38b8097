package com.veldezo.zendanix.sdk.game.splash;

/**
 * 协议监听器
 * Agreement dialog outcome: onAgree after the user accepts, onRefuse when the user declines.
 */
public interface AgreementListener {

    void onAgree();

    void onRefuse();

}
