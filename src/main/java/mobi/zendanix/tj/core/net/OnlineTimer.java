package mobi.zendanix.tj.core.net;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 在线计时：每分钟一次在线心跳，每五分钟一次用户行为上传。stop 之后可以再次 start。
 */
public class OnlineTimer {
    static final long ONLINE_PERIOD_MS = 60 * 1000;
    static final long UPLOAD_PERIOD_MS = 5 * 60 * 1000;

    private Timer timer;

    public synchronized void start(final OnlineTimerCallback callback) {
        stop();
        final long startTime = System.currentTimeMillis();
        timer = new Timer("tj-online", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                callback.onOnlineTick(System.currentTimeMillis() - startTime);
            }
        }, ONLINE_PERIOD_MS, ONLINE_PERIOD_MS);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                callback.onUploadTick(System.currentTimeMillis() - startTime);
            }
        }, UPLOAD_PERIOD_MS, UPLOAD_PERIOD_MS);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
