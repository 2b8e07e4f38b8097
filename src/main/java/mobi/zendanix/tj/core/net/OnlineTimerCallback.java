package mobi.zendanix.tj.core.net;

/**
 * 在线计时的回调，参数为本次计时开始后经过的毫秒数。
 */
public interface OnlineTimerCallback {
    void onOnlineTick(long onlineTime);

    void onUploadTick(long onlineTime);
}
