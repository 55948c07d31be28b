/*
 * Builds thread pools whose worker threads carry a recognisable name prefix and are set to
 * non-daemon, normal priority. newThreadPoolExecutor derives the prefix with buildThreadNamePrefix
 * and gives it to a NamedThreadFactory, and that factory creates each worker through createThread,
 * so patching any of these steps changes every pool built here. Each method first checks its own
 * class's sMethodTrampoline.
 */
package com.norvarel.qukan.ad.feeds.threadFactory;

import android.support.annotation.NonNull;
import android.util.Log;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolFactory {
    public static MethodTrampoline sMethodTrampoline;

    public static Thread createThread(ThreadGroup group, Runnable r, String name, long stackSize) {
        // An installed hot patch may take over the call.
        MethodTrampoline sMethodTrampoline = ThreadPoolFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15887, null,
                    new Object[]{group, r, name, new Long(stackSize)}, Thread.class);
            if (result.intercepted && !result.proceed) {
                return (Thread)result.value;
            }
        }

        // A stackSize of 0, which NamedThreadFactory passes, lets the platform choose the stack
        // size.
        return new Thread(group, r, name, stackSize);
    }

    public static ThreadPoolExecutor newThreadPoolExecutor(int corePoolSize, int maxPoolsize, String name) {
        MethodTrampoline sMethodTrampoline = ThreadPoolFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15888, null,
                    new Object[]{new Integer(corePoolSize), new Integer(maxPoolsize), name}, ThreadPoolExecutor.class);
            if (result.intercepted && !result.proceed) {
                return (ThreadPoolExecutor)result.value;
            }
        }

        Log.i("ThreadPoolFactory", "newThreadPoolExecutor - " + name);
        // Threads beyond corePoolSize exit after 60 idle seconds. With core 2 and max 4, the first
        // 2 tasks start threads and the next 128 wait in the queue. The next 2 start extra
        // threads, and any further task arriving while all are busy runs on the submitting thread
        // under CallerRunsPolicy instead of being rejected.
        return new ThreadPoolExecutor(corePoolSize, maxPoolsize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(128), new NamedThreadFactory(buildThreadNamePrefix(name)), new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public static String buildThreadNamePrefix(String originName) {
        MethodTrampoline sMethodTrampoline = ThreadPoolFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15889, null, new Object[]{originName}, String.class);
            if (result.intercepted && !result.proceed) {
                return (String)result.value;
            }
        }

        // For originName "ad" the prefix is "cpc/sdk-bizad-ad", and a null name yields
        // "cpc/sdk-bizad-null".
        return "cpc/sdk-bizad-" + originName;
    }
    static class NamedThreadFactory implements ThreadFactory {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Static, so pool numbers are unique across every factory in the process, starting from 1.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        public NamedThreadFactory(String namePrefix) {
            SecurityManager s = System.getSecurityManager();
            this.group = s != null?s.getThreadGroup():Thread.currentThread().getThreadGroup();
            // The first factory built for "ad" gets the prefix "cpc/sdk-bizad-ad1-thread-", and
            // its threads are named ...-thread-1, ...-thread-2 in creation order.
            this.namePrefix = namePrefix + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            MethodTrampoline sMethodTrampoline = NamedThreadFactory.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 15890, this, new Object[]{r}, Thread.class);
                if (result.intercepted && !result.proceed) {
                    return (Thread)result.value;
                }
            }

            Thread t = ThreadPoolFactory.createThread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            // A new thread inherits daemon status and priority from the thread that creates it, so
            // these checks reset it to non-daemon and priority 5 (Thread.NORM_PRIORITY) whichever
            // thread triggered the creation.
            if(t.isDaemon()) {
                t.setDaemon(false);
            }

            if(t.getPriority() != 5) {
                t.setPriority(5);
            }

            return t;
        }
    }
}
