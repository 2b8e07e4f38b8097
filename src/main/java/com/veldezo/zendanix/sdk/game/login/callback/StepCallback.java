/*
 * One-method callback that passes an integer step number to its listener.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

public interface StepCallback {

	public void onStep(int step);
}
