package mobi.zendanix.integrate.game;

/**
 * 退出游戏回调
 */
public interface GameSDKExitListener {

    void onExit(int code, String message);

    void onCancel(int code, String message);
}
