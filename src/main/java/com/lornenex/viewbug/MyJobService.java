/*
 * A WorkManager worker that logs one debug line and reports success at once.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyJobService extends Worker {
    public static final String TAG = "MyJobService";

    public MyJobService(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    // TODO(developer): add long running task here.
    @Override
    @NonNull
    public ListenableWorker.Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");
        // Reporting success tells WorkManager the work finished, so it is neither retried nor
        // marked as failed.
        return ListenableWorker.Result.success();
    }
}
