package mobi.zendanix.integrate.game;

/**
 * 登录结果回调
 */
public interface GameSDKLoginListener {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int code, String info);

    void onLoginCancel();
}
