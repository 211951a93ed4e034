// Stand-in for AsyncJob (arasthel): background jobs on a shared thread pool, UI jobs on the main Handler.
package com.arasthel.asyncjob;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncJob {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "AsyncJob");
        thread.setDaemon(true);
        return thread;
    });
    private static Handler mainHandler;

    public interface OnBackgroundJob {
        void doOnBackground();
    }

    public interface OnMainThreadJob {
        void doInUIThread();
    }

    public static void doInBackground(final OnBackgroundJob job) {
        POOL.execute(job::doOnBackground);
    }

    /** Posts the job to the main thread's queue. */
    public static void doOnMainThread(final OnMainThreadJob job) {
        synchronized (AsyncJob.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(job::doInUIThread);
    }
}
