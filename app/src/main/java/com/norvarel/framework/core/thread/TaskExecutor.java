package com.norvarel.framework.core.thread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Runs tasks off the main thread on the shared pool. {@code getInstance().bind(owner)} gives an
 * executor tied to one owner (an activity): {@link #release()} cancels what it still has pending.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor(null);

    private final WeakReference<Object> owner;
    private final List<Future<?>> pending = new ArrayList<>();
    private boolean released;

    private TaskExecutor(Object owner) {
        this.owner = new WeakReference<>(owner);
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static void execute(Runnable runnable) {
        ThreadPool.getInstance().execute(runnable);
    }

    public TaskExecutor bind(Object owner) {
        return new TaskExecutor(owner);
    }

    /** Runs the task on the pool unless this executor has been released. */
    public synchronized void submit(Runnable runnable) {
        if (released || runnable == null) return;
        pending.add(ThreadPool.getInstance().submit(runnable));
    }

    public synchronized void release() {
        released = true;
        for (Future<?> future : pending) {
            future.cancel(true);
        }
        pending.clear();
        owner.clear();
    }
}
