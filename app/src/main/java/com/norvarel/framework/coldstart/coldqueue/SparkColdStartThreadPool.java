/*
 * Supplies the executors that cold-start code runs on: a shared worker pool, a single-thread
 * report executor, and an executor that posts work to the main thread. Each is created lazily in a
 * static field and reused, except that the worker pool is rebuilt once it has been shut down.
 * Worker and report threads come from SparkThreadFactory, which numbers them per factory and makes
 * them non-daemon at normal priority.
 */
package com.norvarel.framework.coldstart.coldqueue;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
     * 冷启动任务使用的线程池，以及主线程执行器
     */
    public class SparkColdStartThreadPool {

        private static MainThreadExecutor mainThreadExecutor;

        private static ThreadPoolExecutor executor;

        public static MethodTrampoline sMethodTrampoline;

        public static ThreadPoolExecutor getExecutor() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(9, 3033, null, new Object[0], ThreadPoolExecutor.class);
                if (patchResult.isPatched && !patchResult.callOriginal) {
                    return (ThreadPoolExecutor) patchResult.result;
                }
            }
            // A shut-down pool is replaced, not returned, so a caller after shutdown gets a fresh
            // pool that accepts work.
            if (executor == null || executor.isShutdown()) {
                // Core and maximum size are equal, so 8 processors give 9 threads. With the
                // unbounded queue, extra tasks wait in line instead of adding threads.
                int size = Runtime.getRuntime().availableProcessors() + 1;
                executor = new ThreadPoolExecutor(size, size, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new SparkThreadFactory());
                // Lets even core threads end after 5 idle seconds, so an unused pool holds no
                // threads.
                executor.allowCoreThreadTimeOut(true);
            }
            return executor;
        }

        /** The pool that runs cold-start tasks (the same as getExecutor). */
        public static ThreadPoolExecutor getTaskExecutor() {
            return getExecutor();
        }

        /** One background thread that sends the cold-start reports in order. */
        public static synchronized Executor getReportExecutor() {
            // The synchronized method makes concurrent first calls share one executor instead of
            // each creating its own.
            if (reportExecutor == null) {
                reportExecutor = java.util.concurrent.Executors.newSingleThreadExecutor(new SparkThreadFactory());
            }
            return reportExecutor;
        }

        private static Executor reportExecutor;

        public static MainThreadExecutor getMainThreadExecutor() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(9, 3034, null, new Object[0], MainThreadExecutor.class);
                if (patchResult.isPatched && !patchResult.callOriginal) {
                    return (MainThreadExecutor) patchResult.result;
                }
            }
            if (mainThreadExecutor == null) {
                mainThreadExecutor = new MainThreadExecutor();
            }
            return mainThreadExecutor;
        }

        private static class SparkThreadFactory implements ThreadFactory {
            public static MethodTrampoline sMethodTrampoline;
            /**
             * This counter is static, so each new factory takes the next pool number. The first
             * factory's threads are spark-pool-1-thread-1, -2 and so on, and the next factory
             * created, such as the report executor's or a rebuilt pool's, uses spark-pool-2.
             */
            private static final AtomicInteger poolNumber = new AtomicInteger(1);
            private final ThreadGroup group;
            private final AtomicInteger threadNumber = new AtomicInteger(1);
            private final String namePrefix;

            SparkThreadFactory() {
                SecurityManager s = System.getSecurityManager();
                // Threads join the security manager's group when one is installed, or else the
                // group of the thread that builds the factory.
                group = (s != null) ? s.getThreadGroup() :
                        Thread.currentThread().getThreadGroup();
                namePrefix = "spark-pool-" +
                        poolNumber.getAndIncrement() +
                        "-thread-";
            }

            @Override
            public Thread newThread(Runnable r) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 3036, this, new Object[]{r}, Thread.class);
                    if (patchResult.isPatched && !patchResult.callOriginal) {
                        return (Thread) patchResult.result;
                    }
                }
                // A stack size of 0 asks for the platform default.
                Thread t = new Thread(group, r,
                        namePrefix + threadNumber.getAndIncrement(),
                        0);
                // New threads inherit daemon state and priority from the creating thread, so both
                // are reset to keep pool threads non-daemon at normal priority.
                if (t.isDaemon())
                    t.setDaemon(false);
                if (t.getPriority() != Thread.NORM_PRIORITY)
                    t.setPriority(Thread.NORM_PRIORITY);
                return t;
            }
        }

        public static class MainThreadExecutor implements Executor {
            public static MethodTrampoline sMethodTrampoline;
            /**
             * Bound to the main looper when constructed, so the executor can be built on any
             * thread.
             */
            private Handler mUiHandler = new Handler(Looper.getMainLooper());

            /**
             * The constructor is package-private, so code outside this package gets the shared
             * instance from getMainThreadExecutor.
             */
            MainThreadExecutor() {
            }

            @Override
            public void execute(@NonNull Runnable command) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 3035, this, new Object[]{command}, void.class);
                    if (patchResult.isPatched && !patchResult.callOriginal) {
                        return;
                    }
                }
                // Always posts, so a command runs on a later main-loop turn even when execute is
                // called on the main thread.
                mUiHandler.post(command);
            }
        }
    }
