/*
 * Provides one process-wide executor for content template work, created lazily through a holder
 * class on the first getInstance call. The pool keeps no core threads, grows to at most 10
 * threads, and lets idle threads end after five minutes. Queueing and rejection are left to the
 * deque and handler passed to the superclass. Its thread factory names threads by pool and by
 * thread number, and makes them non-daemon with priority 3.
 */
package com.norvarel.qukan.content.web;

import com.norvarel.qukan.content.article.template.WebThreadPoolExecutor;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TemplateThreadPool extends WebThreadPoolExecutor {
    public static MethodTrampoline sMethodTrampoline;
    private static class ExecutorHolder {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Built when ExecutorHolder is first loaded. The JVM initializes a class once and under
         * its own lock, so getInstance needs no synchronization.
         */
        private static TemplateThreadPool instance = new TemplateThreadPool();
    }

    private static class NamedThreadFactory implements ThreadFactory{
        public static MethodTrampoline sMethodTrampoline;
        private final ThreadGroup group;
        /**
         * Starts at 1 and increments for each created thread, giving names ending -thread-1,
         * -thread-2 and so on.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
        NamedThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = "qtt_content_tpl-" + NamedThreadFactory.poolNumber.getAndIncrement() + "-thread-";
        }
        /**
         * Static, so each new factory takes the next pool number: the first factory uses 1 and a
         * second would use 2.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            /**================================自动生成AOP代码块================================**/
            MethodTrampoline methodTrampoline52 = sMethodTrampoline;
            if (methodTrampoline52 != null) {
                TrampolineResult trampolineResult52 = methodTrampoline52.invoke(1,0x5413,this, new Object[]{r},Thread.class);
                if(trampolineResult52.handled&&!trampolineResult52.callOriginal){
                    return (Thread) trampolineResult52.result;
                }
            }
            /**================================自动生成AOP代码块================================**/
            Thread t = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            // Priority 3 is below Thread.NORM_PRIORITY (5). Inherited daemon status and priority
            // are both overridden above, so created threads always end up non-daemon at priority
            // 3.
            if (t.getPriority() != 3) {
                t.setPriority(3);
            }

            return t;
        }
    }

    private TemplateThreadPool() {
        super(0, 10, 5L, TimeUnit.MINUTES,
                new WebLinkedBlockingDeque(10), new NamedThreadFactory(), rejectionHandler);
    }

    public static TemplateThreadPool getInstance() {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline55 = sMethodTrampoline;
        if (methodTrampoline55 != null) {
            TrampolineResult trampolineResult55 = methodTrampoline55.invoke(9,0x5412,null, new Object[0],TemplateThreadPool.class);
            if(trampolineResult55.handled&&!trampolineResult55.callOriginal){
                return (TemplateThreadPool) trampolineResult55.result;
            }
        }
        /**================================自动生成AOP代码块================================**/
        return ExecutorHolder.instance;
    }
}
