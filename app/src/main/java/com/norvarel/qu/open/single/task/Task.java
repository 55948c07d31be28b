package com.norvarel.qu.open.single.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small promise: work runs on an executor, continuations run after it on theirs with the
 * finished task (result or error).
 */
public class Task<T> {
    public static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool();
    public static final Executor UI_THREAD_EXECUTOR = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    };

    private final Object lock = new Object();
    private boolean completed;
    private T result;
    private Exception error;
    private List<Runnable> continuations = new ArrayList<>();

    public static <T> Task<T> call(final Callable<T> callable, Executor executor) {
        final Task<T> task = new Task<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.complete(callable.call(), null);
                } catch (Exception e) {
                    task.complete(null, e);
                }
            }
        });
        return task;
    }

    private void complete(T value, Exception e) {
        List<Runnable> pending;
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            result = value;
            error = e;
            pending = continuations;
            continuations = null;
        }
        for (Runnable runnable : pending) {
            runnable.run();
        }
    }

    public <R> Task<R> continueWith(final Continuation<T, R> continuation, final Executor executor) {
        final Task<R> next = new Task<>();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            next.complete(continuation.then(Task.this), null);
                        } catch (Exception e) {
                            next.complete(null, e);
                        }
                    }
                });
            }
        };
        boolean runNow;
        synchronized (lock) {
            runNow = completed;
            if (!runNow) {
                continuations.add(run);
            }
        }
        if (runNow) {
            run.run();
        }
        return next;
    }

    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    public T getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public boolean isFaulted() {
        synchronized (lock) {
            return error != null;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }
}
