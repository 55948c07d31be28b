/*
 * Hands out one lazily created ScheduledPool for the process and, through it, a single-thread
 * scheduled executor that is built on first request. Its threads come from NamedThreadFactory,
 * which gives each one a numbered name, normal priority and non-daemon status. getInstance,
 * getExecutor and newThread return the trampoline's value when it handles the call.
 */
package com.norvarel.qukan.videoplayer.utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ScheduledPool {

    private static ScheduledPool instance;
    public static MethodTrampoline sMethodTrampoline;
    private ScheduledPool() {
    }

    public static ScheduledPool getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 26401, null, new Object[0] ,ScheduledPool.class);
            if(result.handled&&!result.passThrough){
                return (ScheduledPool) result.value;
            }
        }
        // Checks once without the lock and again inside it, so the lock is taken only while the
        // instance is still null and only one instance is ever assigned.
        if (instance == null) {
            synchronized (ScheduledPool.class) {
                if (instance == null) instance = new ScheduledPool();
            }
        }
        return instance;
    }

    private ScheduledExecutorService executor;
    public ScheduledExecutorService getExecutor() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26402, this, new Object[0] ,ScheduledExecutorService.class);
            if(result.handled&&!result.passThrough){
                return (ScheduledExecutorService) result.value;
            }
        }
        // Locking on this makes the null check and the creation atomic, so concurrent callers
        // share one executor.
        synchronized (this) {
            if (executor == null) {
                // A core size of 1 means scheduled tasks run one at a time on a single thread.
                executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory());
            }

            return executor;
        }
    }


    private static class NamedThreadFactory implements ThreadFactory {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Static, so each new factory takes the next pool number, while threadNumber counts within
         * one factory.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Threads join the security manager's group when one is installed, otherwise the group
            // of the thread that builds the factory.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "qtt_video-" +
                    "view-play-scheduled-pool-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 26403, this, new Object[]{r} ,Thread.class);
                if(result.handled&&!result.passThrough){
                    return (Thread) result.value;
                }
            }
            // The first thread of the first factory is named
            // qtt_video-view-play-scheduled-pool-1-thread-1. A stack size of 0 leaves the choice
            // to the runtime.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // A new Thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here.
            if (t.isDaemon()) t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY) t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
    
}
