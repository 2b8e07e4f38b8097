// Stands in for the aggregator SDK's JSMasterActivity: the splash screen's base, with the game's hooks.
package com.jsgame.master.api;

import android.app.Activity;
import android.os.Bundle;

public abstract class JSMasterActivity extends Activity {
    /** Called before the splash shows; the game may prepare here. */
    public void onSplashBefore(Activity activity, Bundle savedInstanceState) {
    }

    /** Called when the splash is over; the game opens its own screen. */
    public abstract void onSplashFinish();
}
