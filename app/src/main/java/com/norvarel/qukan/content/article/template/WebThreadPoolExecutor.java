/*
 * Thread pool whose queue works as a stack: WebLinkedBlockingDeque inserts and removes at the
 * front, so the most recently queued task runs next. When a task is rejected, RetryRejectedHandler
 * drops the oldest waiting task from the back, pushes the new one, and calls onRejected on any
 * RejectableTask it drops. NamedThreadFactory makes non-daemon, low-priority threads named per
 * pool.
 */
package com.norvarel.qukan.content.article.template;

import android.support.annotation.NonNull;
import android.util.Log;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WebThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * One handler instance, holding no state, shared by every pool built through the no-argument
     * or five-argument constructor.
     */
    public static final RejectedExecutionHandler rejectionHandler = new RetryRejectedHandler();

    public WebThreadPoolExecutor() {
        // 3 core threads, up to 5, idle extra threads end after 30 seconds, and the queue is
        // bounded only at Integer.MAX_VALUE. ThreadPoolExecutor adds threads past the core size
        // only when the queue refuses a task, so with this bound the pool in practice stays at 3
        // threads.
        this(3, 5, 30, TimeUnit.SECONDS, Integer.MAX_VALUE);
    }

    public WebThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, int maxQueueSize) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new WebLinkedBlockingDeque(maxQueueSize), new NamedThreadFactory(),
                rejectionHandler);
    }

    /**
     * Takes any queue, factory and handler. With a queue that is not a LinkedBlockingDeque, the
     * retry handler only notifies the new task.
     */
    public WebThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
            RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory,
                handler);
    }

    /**
     * A task that wants to hear when the pool drops it; onRejected runs on the thread that called
     * execute.
     */
    public static interface RejectableTask extends Runnable {

        void onRejected();
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Shared by all factories, so each new pool gets the next number in its thread names.
         * threadNumber counts threads within one factory.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final ThreadGroup group;

        NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group =
                    (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // Yields names such as preloadFromJson-1-thread-1, then -thread-2 for the next thread.
            namePrefix = "preloadFromJson" + "-"
                    + poolNumber.getAndIncrement()
                    + "-thread" + "-";
        }

        @Override
        public Thread newThread(Runnable r) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 16643, this,
                        new Object[]{r}, Thread.class);
                if (invoke.handled && !invoke.skipped) {
                    return (Thread) invoke.result;
                }
            }
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here: non-daemon, and priority 3, below the normal 5.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != 3) {
                t.setPriority(3);
            }
            return t;
        }
    }

    private static class RetryRejectedHandler implements RejectedExecutionHandler {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 16644, this,
                        new Object[]{r, executor}, Void.TYPE);
                if (invoke.handled && !invoke.skipped) {
                    return;
                }
            }
            if (App.debug) {
                Log.i("WebThreadPoolExecutor", "rejectedExecution: " + r);
            }
            try {
                BlockingQueue<Runnable> queue = executor.getQueue();
                Runnable runnable = r;
                // Example with capacity 2 and queue [C, B], C newest at the front. Rejecting D
                // polls B from the back and offers D to the front, giving [D, C]. B is then told
                // it was rejected.
                if (queue instanceof LinkedBlockingDeque) {
                    Runnable oldTask = (Runnable) ((LinkedBlockingDeque) queue).pollLast();
                    // If the push still fails, the new task is notified too, and the removed
                    // oldTask is still notified below.
                    if (!queue.offer(r)
                            && r instanceof RejectableTask) {
                        ((RejectableTask) r).onRejected();
                    }
                    runnable = oldTask;
                }
                // oldTask may be null when the queue was empty, and instanceof then skips it. For
                // other queue types, runnable is still r.
                if (runnable instanceof RejectableTask) {
                    ((RejectableTask) runnable).onRejected();
                }
            } catch (Throwable throwable) {
                // Errors are swallowed and logged only when App.debug is set, so execute never
                // sees them.
                if (App.debug) {
                    Log.e("WebThreadPoolExecutor", "rejectedExecution: ", throwable);
                }
            }
        }
    }

    public static class WebLinkedBlockingDeque extends LinkedBlockingDeque<Runnable> {
        public static MethodTrampoline sMethodTrampoline;

        public WebLinkedBlockingDeque(int maxQueueSize) {
            super(maxQueueSize);
        }

        @Override
        public Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke =
                        sMethodTrampoline.invoke(1, 16645, this, new Object[]{timeout, unit},
                                Runnable.class);
                if (invoke.handled && !invoke.skipped) {
                    return (Runnable) invoke.result;
                }
            }
            // Workers read from the front, where offer also inserts, which gives last-in,
            // first-out order.
            return super.pollFirst(timeout, unit);
        }

        @NonNull
        @Override
        public Runnable take() throws InterruptedException {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke =
                        sMethodTrampoline.invoke(1, 16646, this, new Object[0], Runnable.class);
                if (invoke.handled && !invoke.skipped) {
                    return (Runnable) invoke.result;
                }
            }
            return super.takeFirst();
        }

        @Override
        public boolean offer(Runnable runnable) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke =
                        sMethodTrampoline.invoke(1, 16647, this, new Object[]{runnable},
                                Boolean.TYPE);
                if (invoke.handled && !invoke.skipped) {
                    return ((Boolean) invoke.result).booleanValue();
                }
            }
            // execute submits through this offer, so new tasks go to the front. It returns false
            // only when the deque is at capacity.
            return super.offerFirst(runnable);
        }

        @Override
        public boolean offer(Runnable runnable, long timeout, TimeUnit unit)
                throws InterruptedException {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke =
                        sMethodTrampoline.invoke(1, 16648, this,
                                new Object[]{runnable, timeout, unit}, Boolean.TYPE);
                if (invoke.handled && !invoke.skipped) {
                    return ((Boolean) invoke.result).booleanValue();
                }
            }
            // The timed offer follows the same front-insertion rule.
            return super.offerFirst(runnable, timeout, unit);
        }
    }
}
