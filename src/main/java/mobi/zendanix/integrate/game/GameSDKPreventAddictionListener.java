package mobi.zendanix.integrate.game;

/**
 * 防沉迷检查结果回调
 */
public interface GameSDKPreventAddictionListener {

    void onResult(boolean result);
}
