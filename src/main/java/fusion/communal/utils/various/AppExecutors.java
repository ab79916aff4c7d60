/*
 * Holds three executors for the app: a fixed pool sized to the processor count with
 * maximum-priority threads, a fixed pool of 16 normal-priority threads, and an executor that posts
 * work to the main thread. getInstance lazily builds one shared instance under double-checked
 * locking. The deprecated execute and submit methods send non-null tasks to the 16-thread pool.
 */
package fusion.communal.utils.various;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Global executor pools for the whole application.
 */
public class AppExecutors {

    /**
     * Sets the size of the processor-bound pool, so a device reporting 8 processors gets 8
     * threads.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int NETWORK_POOL_SIZE = 16;
    private static final int RETRY_COUNT = 3;
    private final ExecutorService networkExecutor;
    private final ExecutorService cpuExecutor;
    private final Executor mainExecutor;

    /**
     * Gives every thread of the processor-bound pool the same name "main" and maximum priority.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {//优先线程
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "main");
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    };
    /**
     * Gives every thread of the 16-thread pool the name "secondary" and normal priority.
     */
    private static final ThreadFactory secondaryThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "secondary");
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    };

    private AppExecutors(ExecutorService cpuExecutor, ExecutorService networkExecutor, Executor mainExecutor) {
        this.cpuExecutor = cpuExecutor;
        this.networkExecutor = networkExecutor;
        this.mainExecutor = mainExecutor;
    }

    /**
     * Each call creates new pools, so code that wants the shared threads should go through
     * getInstance instead.
     */
    public AppExecutors() {
        this(Executors.newFixedThreadPool(CPU_COUNT, threadFactory),
                Executors.newFixedThreadPool(NETWORK_POOL_SIZE, secondaryThreadFactory),
                new MainThreadExecutor());
    }

    /**
     * volatile makes a thread that sees a non-null instance also see its fully set fields.
     */
    private static volatile AppExecutors instance;

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                // The second check stops two threads that both saw null from each building an
                // instance.
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public void execute(final Runnable cmd) {
        if (cmd == null) {
            return;
        }
        networkExecutor.execute(cmd);
    }

    @Deprecated
    public void submit(final Runnable cmd) {
        if (cmd == null) {
            return;
        }
        // The Future returned by submit is dropped, so an exception thrown by cmd stays in that
        // Future and is never reported, unlike with execute.
        networkExecutor.submit(cmd);
    }

    public ExecutorService getNetworkExecutor() {
        return networkExecutor;
    }

    public ExecutorService getCpuExecutor() {
        return cpuExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    private static class MainThreadExecutor implements Executor {

        /**
         * Posting always queues the command for a later turn of the main looper, even when the
         * caller is already on the main thread.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    }
}
