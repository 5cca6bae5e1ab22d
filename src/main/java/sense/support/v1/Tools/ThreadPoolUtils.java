/*
 * Runs tasks on one static pool of eight threads; extra tasks wait in the pool's unbounded queue.
 */
package sense.support.v1.Tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具类,各数据提供类(XxxData)在后台线程中执行,结果通过其Handler返回
 */
public class ThreadPoolUtils {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(8);

    private ThreadPoolUtils() {
    }

    /**
     * 在共享线程池中执行任务
     *
     * @param runnable 任务
     */
    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
