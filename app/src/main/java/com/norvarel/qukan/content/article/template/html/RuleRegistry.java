/*
 * Keeps a synchronized list of RuleTask rules and answers whether any of them claims a given URL.
 * register and unregister change the list, and matchesAny scans a snapshot of it. RuleTask joins
 * URL matching with the executor's rejection callback, so a task the executor drops is cancelled.
 * Each public method can first be taken over by a static hook.
 */
package com.norvarel.qukan.content.article.template.html;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.content.article.template.WebThreadPoolExecutor;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 规则注册者
 */
public class RuleRegistry {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Synchronized so register, unregister and matchesAny can run on different threads; the same
     * rule can be added more than once.
     */
    private final List<RuleTask> rules = Collections.synchronizedList(new ArrayList<>());


    /**
     * 判断url是否被某条已注册的规则匹配
     */
    public boolean matchesAny(String url) {
        MethodTrampoline sMethodTrampoline = RuleRegistry.sMethodTrampoline;
        boolean matches = false;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16682, this, new Object[]{url}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (Boolean) result.result;
            }
        }
        try {
            // Scans a copy, so rules added or removed meanwhile cannot disturb the loop; stops at
            // the first rule whose URL list holds url exactly.
            for (RuleTask rule : new ArrayList<>(rules)) {
                if (rule.matches(url)) {
                    matches = true;
                    break;
                }
            }
        }catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return matches;
    }


    /**
     * 注册url规则
     */
    public void register(RuleTask rule) {
        MethodTrampoline sMethodTrampoline = RuleRegistry.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16683, this, new Object[]{rule}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        rules.add(rule);
    }

    /**
     * 删除注册的某一条规则
     */
    public void unregister(RuleTask rule){
        MethodTrampoline sMethodTrampoline = RuleRegistry.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16684, this, new Object[]{rule}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        // Removes only the first equal entry, so a rule registered twice still matches until it is
        // unregistered twice.
        rules.remove(rule);
    }

    /**
     * A UrlTask that also implements WebThreadPoolExecutor.RejectableTask. Subclasses supply
     * execute and cancel.
     */
    public static abstract class RuleTask extends UrlTaskQueue.UrlTask implements WebThreadPoolExecutor.RejectableTask {
        public static MethodTrampoline sMethodTrampoline;

        public RuleTask(String... urls) {
            super(urls);
        }

        /**
         * cleanup stays abstract from UrlTask, so a concrete rule must implement it as well.
         */
        @Override
        protected abstract void execute() throws Exception;

        /** Gives the task up, releasing what it holds. */
        public abstract void cancel();

        /** A task the executor drops is cancelled. */
        @Override
        public void onRejected() {
            cancel();
        }
    }

}
