/*
 * Provides three execution paths for the SDK. A one-worker pool runs submitted tasks one at a time
 * in submission order. A one-thread scheduler handles delayed and repeating work. A Handler on the
 * main looper runs UI work. The instance is created lazily with double-checked locking, and the
 * volatile field makes the fully built instance visible to other threads.
 */
package xh.sdk.base.tool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.XhString;

public class ThreadManager {
    private volatile static ThreadManager sInstance = null;
    private final ThreadPoolExecutor mSingleThreadPool;
    private final ScheduledThreadPoolExecutor mScheduledThreadPool;
    private final Handler mHandler;

    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    private ThreadManager() {
        // One core and one maximum thread with a queue capped at 64. If the worker is busy and 64
        // tasks are already waiting, submit throws RejectedExecutionException under the default
        // abort policy.
        mSingleThreadPool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MINUTES, new LinkedBlockingQueue<>(64), r ->
                new Thread(r, XhString.decrypt("", "")));
        // Core size 1, so all delayed and periodic tasks share one thread, and a long-running task
        // postpones the others.
        mScheduledThreadPool = new ScheduledThreadPoolExecutor(1, r ->
                new Thread(r, XhString.decrypt("", "")));
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * The delay is in milliseconds, measured on the main looper's clock.
     */
    public void runOnUiThreadDelayed(Runnable runnable, int delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public Future<?> executeOrderTask(Runnable runnable) {
        return mSingleThreadPool.submit(runnable);
    }

    public ScheduledFuture<?> executeScheduledTask(Runnable runnable, long initialDelay,
                                                   long period, TimeUnit delayUnit) {
        // Each gap is measured from the end of one run to the start of the next. If the runnable
        // throws, later runs are suppressed and the exception surfaces through the returned
        // future.
        return mScheduledThreadPool.scheduleWithFixedDelay(runnable, initialDelay, period, delayUnit);
    }

    public ScheduledFuture<?> executeTask(Runnable runnable, long delay, TimeUnit delayUnit) {
        // Runs once after the delay. The returned future can cancel it before it starts.
        return mScheduledThreadPool.schedule(runnable, delay, delayUnit);
    }

}
