/*
 * Runs background work for data collection on one shared executor, built once in the static
 * initializer. The executor keeps 2 core threads and grows to 5 only when the fair bounded queue
 * of 10 is full. Threads beyond the core end after 10 idle seconds.
 */
package mobi.zendanix.tj.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 大数据采集使用的线程池
 */
public class BigDataThreadPool {

	private static int corePoolSize = 2;
	private static int maxPoolSize = 5;
	private static int keepAliveSeconds = 10;
	private static int queueCapacity = 10;

	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(queueCapacity, true);

	private static ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger threadCounter = new AtomicInteger();

		public Thread newThread(Runnable runnable) {
			// Threads are numbered from 0 by getAndIncrement, so the first one is named with
			// suffix 0.
			return new Thread(runnable, "ThreadPoolBigDataUtils thread:" + threadCounter.getAndIncrement());
		}
	};

	private static ThreadPoolExecutor threadPool;

	static {
		DebugLog.toLog("ThreadPoolBigDataUtils static method called");
		threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue,
				threadFactory);

	}

	private BigDataThreadPool() {
		DebugLog.toLog("ThreadPoolBigDataUtils()");
	}

	/**
	 * sdk 内部方法统一调用这里进行线程执行
	 * 
	 * @param runnable
	 */
	public static void execute(Runnable runnable) {
		try {
			// With 5 threads busy and 10 tasks queued, a 16th task is refused by the executor's
			// default abort policy; that exception is caught here, so the task is dropped after a
			// stack trace.
			threadPool.execute(runnable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
