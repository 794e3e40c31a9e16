package com.ixtalin.mobile.android.undekabesta.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a worker thread, then hands its result to onPostExecute on the main
 * thread. Each task runs once, with no parameters.
 */
public abstract class AsyncTaskExecutorService<Params, Progress, Result>
{
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params params);

    protected void onPostExecute(Result result)
    {
    }

    public void execute()
    {
        executor.execute(() -> {
            Result result = doInBackground(null);
            handler.post(() -> onPostExecute(result));
        });
        executor.shutdown();
    }
}
