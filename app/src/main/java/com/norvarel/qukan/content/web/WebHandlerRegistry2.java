/*
 * Keeps a process-wide list of WebHandlerRegistry objects held through weak references, so
 * registering does not keep a handler alive. register and unregister change the list under the
 * instance lock and avoid duplicates by identity through indexOf. findHandler copies the list
 * under the same lock, then walks the copy without the lock. It returns the first live handler
 * whose matchesView accepts the view. Entries whose handler has been collected are skipped by the
 * lookup but stay in the list.
 */
package com.norvarel.qukan.content.web;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WebHandlerRegistry2 {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Guarded by this. Entries are in registration order, which decides which handler wins when
     * several match a view.
     */
    private List<Reference<WebHandlerRegistry>> handlers = new ArrayList<>();
    private static class RegistryHolder {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Created on first load of the holder class, which the JVM does once, so getInstance needs
         * no lock.
         */
        private static WebHandlerRegistry2 instance = new WebHandlerRegistry2();
    }

    private WebHandlerRegistry2() {
    }

    public static WebHandlerRegistry2 getInstance() {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9,0x53ff,null, new Object[0],WebHandlerRegistry2.class);
            if(trampolineResult.handled&&!trampolineResult.callOriginal){
                return (WebHandlerRegistry2) trampolineResult.result;
            }
        }
        /**================================自动生成AOP代码块================================**/
        return RegistryHolder.instance;
    }

    @Nullable
    public WebHandlerRegistry findHandler(@Nullable View view) {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline1 = sMethodTrampoline;
        if (methodTrampoline1 != null) {
            TrampolineResult trampolineResult1 = methodTrampoline1.invoke(1,0x5400,this, new Object[]{view},WebHandlerRegistry.class);
            if(trampolineResult1.handled&&!trampolineResult1.callOriginal){
                return (WebHandlerRegistry) trampolineResult1.result;
            }
        }
        /**================================自动生成AOP代码块================================**/
        List<Reference<WebHandlerRegistry>> snapshot;
        // Only the copy is taken under the lock, so matchesView runs without the lock held. Other
        // threads can register or unregister meanwhile without changing the list being walked.
        synchronized (this) {
            snapshot = new ArrayList<>(handlers);
        }
        try {
            for (int i = 0; i < snapshot.size(); ++i) {
                Reference<WebHandlerRegistry> reference = snapshot.get(i);
                // Null references and references whose handler was collected are passed over.
                if (reference != null && reference.get() != null) {
                    WebHandlerRegistry handler = reference.get();
                    if (handler.matchesView(view)) {
                        return handler;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public synchronized void register(@NonNull WebHandlerRegistry handler) {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline2 = sMethodTrampoline;
        if (methodTrampoline2 != null) {
            TrampolineResult trampolineResult2 = methodTrampoline2.invoke(33,0x5401,this, new Object[]{handler},void.class);
            if(trampolineResult2.handled&&!trampolineResult2.callOriginal){
                return ;
            }
        }
        /**================================自动生成AOP代码块================================**/
        if (indexOf(handler) < 0) {
            handlers.add(new WeakReference<>(handler));
        }
    }

    public synchronized void unregister(@NonNull WebHandlerRegistry handler) {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline3 = sMethodTrampoline;
        if (methodTrampoline3 != null) {
            TrampolineResult trampolineResult3 = methodTrampoline3.invoke(33,0x5402,this, new Object[]{handler},void.class);
            if(trampolineResult3.handled&&!trampolineResult3.callOriginal){
                return ;
            }
        }
        /**================================自动生成AOP代码块================================**/
        int idx = indexOf(handler);
        if (idx >= 0 && idx < handlers.size()) {
            handlers.remove(idx);
        }
    }

    /**
     * Compares by identity (==), not equals. A collected referent reads as null and so matches no
     * non-null handler. The monitor is reentrant, so calls from register and unregister, which
     * already hold it, do not block.
     */
    private synchronized int indexOf(@NonNull WebHandlerRegistry handler) {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline4 = sMethodTrampoline;
        if (methodTrampoline4 != null) {
            TrampolineResult trampolineResult4 = methodTrampoline4.invoke(34,0x5403,this, new Object[]{handler},int.class);
            if(trampolineResult4.handled&&!trampolineResult4.callOriginal){
                return (Integer) trampolineResult4.result;
            }
        }
        /**================================自动生成AOP代码块================================**/
        for (int i = 0; i < handlers.size(); ++i) {
            Reference reference = handlers.get(i);
            if (reference != null && reference.get() == handler) {
                return i;
            }
        }
        return -1;
    }
}
