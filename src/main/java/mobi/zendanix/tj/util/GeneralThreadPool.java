/*
 * Provides one process-wide executor for SDK tasks. Core and maximum size are both 1, so tasks run
 * one at a time in submission order, with up to 50 waiting in a fair bounded queue. The executor
 * is created once in the static initializer, and execute prints and swallows failures to submit.
 */
package mobi.zendanix.tj.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局统一调用的线程池
 */
public class GeneralThreadPool {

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
            // Thread names are numbered from 0; a new thread is only created if the single worker
            // has ended.
            return new Thread(runnable, "myThreadPool thread:" + threadCounter.getAndIncrement());
        }
    };

    /**
     * 线程池
     */
    private static ThreadPoolExecutor threadPool;

    /**
     * 私有构造方法
     */
    private GeneralThreadPool() {
        DebugLog.toLog("ThreadPoolUtils()");
    }

    /**
     * 静态代码块
     */
    static {
        DebugLog.toLog("ThreadPoolUtils static method called");
        threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    /**
     * sdk 内部方法统一调用这里进行线程执行
     * @param runnable
     */
    public static void execute(Runnable runnable) {
        try {
            // While the one thread is busy and 50 tasks wait, the next task is refused by the
            // default abort policy, and the catch below drops it after printing the stack trace.
            threadPool.execute(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
