/*
 * Runs user-action work on its own single-thread executor, separate from GeneralThreadPool, so
 * these tasks do not wait behind that pool's queue. Tasks run one at a time in submission order,
 * with up to 50 waiting. Submission failures are printed and swallowed.
 */
package mobi.zendanix.tj.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 项目内专用线程池
 */
public class SdkUserActionThreadPool {

    /**
     * @Long keepAliveSeconds 超出核心线程数后的线程存活时间
     */
    private static int keepAliveSeconds = 0;

    /**
     * @Long queueCapacity 超出核心线程数后的缓冲队列长度
     */
    private static int queueCapacity = 50;

    /**
     * 核心并发
     */
    private static int corePoolSize = 1;
    /**
     * 超出核心并发的最大并发
     */
    private static int maxPoolSize = 1;

    /**
     * 缓冲队列
     */
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(
            queueCapacity, true);

    /**
     * 线程工厂
     */
    private static ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger();

        public Thread newThread(Runnable runnable) {
            // Thread names are numbered from 0, making this pool's threads distinct from the other
            // pools' in stack traces.
            return new Thread(runnable, "SDKUserAction thread:" + threadCounter.getAndIncrement());
        }
    };

    /**
     * 线程池
     */
    private static ThreadPoolExecutor threadPool;

    /**
     * 私有构造方法
     */
    private SdkUserActionThreadPool() {
        DebugLog.toLog("ThreadPoolSDKUserActionUtils()");
    }

    /**
     * 静态代码块
     */
    static {
        DebugLog.toLog("ThreadPoolSDKUserActionUtils static method called");
        threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    public static void execute(Runnable runnable) {
        try {
            // With the worker busy and 50 tasks queued, the next task is refused and dropped after
            // the stack trace below.
            threadPool.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
