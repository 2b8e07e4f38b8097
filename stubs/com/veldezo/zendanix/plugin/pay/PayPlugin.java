// Stand-in for the platform's payment plug-in (plug-in type 2, a billing service loaded by
// PluginLoader by class name from the asset zendanix_pay.apk). It logs the order it is handed and
// always answers unpaid (a failed payment, code 3).
package com.veldezo.zendanix.plugin.pay;

import android.app.Activity;
import android.util.Log;

import com.veldezo.zendanix.sdk.game.payment.PayCallback;
import com.veldezo.zendanix.sdk.game.payment.PayParams;
import com.veldezo.zendanix.sdk.game.payment.Payable;

public class PayPlugin implements Payable {

    @Override
    public void pay(Activity activity, PayParams params, PayCallback callback) {
        Log.i("PayPlugin", "pay order=" + params.cpOrderId + " product=" + params.productName
                + " amount=" + params.requestAmount + " server=" + params.serverId
                + " role=" + params.roleName + " -> unpaid");
        callback.onCallback(PayCallback.PayResultCodes.CODE_3, null, activity);
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }
}
