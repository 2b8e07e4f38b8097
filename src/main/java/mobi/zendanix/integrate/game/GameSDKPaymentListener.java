package mobi.zendanix.integrate.game;

/**
 * 支付结果回调
 */
public interface GameSDKPaymentListener {

    void onPaySuccess();

    void onPayFailed(int code, String info);

    void onPayCancel();

    /**
     * 支付操作完成，结果待确认
     */
    void onPayFinished(int code, String others);
}
