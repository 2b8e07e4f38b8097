package com.veldezo.zendanix.sdk.game.splash;

/**
 * Agreement dialog outcome: onAgree after the user accepts, onRefuse when the user declines.
 */
public interface AgreementListener {

    void onAgree();

    void onRefuse();

}
