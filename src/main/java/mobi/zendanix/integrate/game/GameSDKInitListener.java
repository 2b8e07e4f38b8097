package mobi.zendanix.integrate.game;

/**
 * 初始化结果回调
 */
public interface GameSDKInitListener {

    void onInitSuccess();

    void onInitFailed(int code, String info);
}
