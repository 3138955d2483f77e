// Stand-in for com.google.android.gms.tasks.Tasks (Play services tasks, not in the build).
package com.google.android.gms.tasks;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskImpl<TResult> task = new TaskImpl<>();
        task.trySetResult(result);
        return task;
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        TaskImpl<TResult> task = new TaskImpl<>();
        task.trySetException(e);
        return task;
    }

    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        return call(TaskExecutors.MAIN_THREAD, callable);
    }

    public static <TResult> Task<TResult> call(Executor executor, Callable<TResult> callable) {
        TaskImpl<TResult> task = new TaskImpl<>();
        executor.execute(() -> {
            try {
                task.trySetResult(callable.call());
            } catch (Exception e) {
                task.trySetException(e);
            }
        });
        return task;
    }

    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        CountDownLatch latch = new CountDownLatch(1);
        task.addOnCompleteListener(Runnable::run, done -> latch.countDown());
        latch.await();
        return resultOf(task);
    }

    public static <TResult> TResult await(Task<TResult> task, long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        CountDownLatch latch = new CountDownLatch(1);
        task.addOnCompleteListener(Runnable::run, done -> latch.countDown());
        if (!latch.await(timeout, unit)) {
            throw new TimeoutException("Timed out waiting for Task");
        }
        return resultOf(task);
    }

    private static <TResult> TResult resultOf(Task<TResult> task) throws ExecutionException {
        // A canceled task reaches the ExecutionException below here, where the library throws
        // CancellationException instead.
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    public static Task<Void> whenAll(Task<?>... tasks) {
        return whenAll(java.util.Arrays.asList(tasks));
    }

    /** Completes when every task has completed: successfully if all succeeded, else with the first failure. */
    public static Task<Void> whenAll(java.util.Collection<? extends Task<?>> tasks) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        java.util.List<Task<?>> all = new java.util.ArrayList<>(tasks);
        int[] left = {all.size()};
        if (all.isEmpty()) {
            source.setResult(null);
        }
        for (Task<?> task : all) {
            task.addOnCompleteListener(Runnable::run, done -> {
                synchronized (left) {
                    if (--left[0] > 0) {
                        return;
                    }
                }
                Exception failure = null;
                int failed = 0;
                for (Task<?> each : all) {
                    // A canceled task counts as failed here. The library instead cancels the
                    // combined task when an input was canceled and none failed.
                    if (!each.isSuccessful()) {
                        failed++;
                        if (failure == null) {
                            failure = each.getException();
                        }
                    }
                }
                if (failed == 0) {
                    source.trySetResult(null);
                } else {
                    source.trySetException(new ExecutionException(failed + " out of " + all.size()
                            + " underlying tasks failed", failure));
                }
            });
        }
        return source.getTask();
    }
}
