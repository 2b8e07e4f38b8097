/*
 * Application subclass whose onCreate only runs GameApplication's onCreate.
 */
package com.lib.jsmaster.sdk;

import mobi.zendanix.integrate.game.method.GameApplication;

public class JSMasterApplication extends GameApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }


}
