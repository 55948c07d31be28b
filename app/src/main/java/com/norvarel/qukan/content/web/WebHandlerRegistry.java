/*
 * Keeps a string-keyed table of WebHandler objects for one view, plus an optional callback. The
 * view is held through a weak reference, so the registry does not keep it alive, and matchesView
 * tests by identity whether a given view is that same one. putHandler and chainHandler both ignore
 * an empty type or a null handler. chainHandler always wraps the new handler around the old entry,
 * while putHandler wraps only when the old entry is already a chain and otherwise replaces it.
 */
package com.norvarel.qukan.content.web;

import android.text.TextUtils;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * web 注册监听
 */
public class WebHandlerRegistry {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * One entry per type; a ChainedHandler value stands for several handlers under one key.
     */
    private final HashMap<String, WebHandler> handlers = new HashMap<>();

    private WeakReference<View> viewRef;
    private Callback2 callback;

    public WebHandlerRegistry(View view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * view 对比方法
     *
     * @param view 待比较的 view
     * @return 是否为注册时的同一个 view
     */
    public boolean matchesView(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21494, this, new Object[]{view}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return (((Boolean) trampolineResult.result).booleanValue());
            }
        }
        if (viewRef == null || viewRef.get() == null || view == null) {
            return false;
        }

        // Reference equality, not equals(): a different view of the same kind gives false.
        return viewRef.get() == view;
    }

    /**
     * 设置回调函数
     *
     * @param callback 回调
     */
    public void setCallback(Callback2 callback) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21496, this, new Object[]{callback}, void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        this.callback = callback;
    }

    /**
     * 添加 type-handler 键值对
     * 如果已存在对应 type 的链式 handler，则与新 handler 链接，否则覆盖旧值
     *
     * @param type    类型
     * @param handler 处理器
     */
    public void putHandler(String type, WebHandler handler) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21498, this, new Object[]{type, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        if (TextUtils.isEmpty(type) || handler == null) {
            return;
        }

        // Example: with plain handler A under "load", putHandler("load", B) leaves just B; if the
        // entry were a chain C, the result would be ChainedHandler(B, C).
        WebHandler original = handlers.remove(type);
        if (original instanceof ChainedHandler) {
            handlers.put(type, new ChainedHandler(handler, original));
        } else {
            handlers.put(type, handler);
        }
    }

    /**
     * 添加 type-handler 链式键值对
     *
     * @param type    类型
     * @param handler 处理器
     */
    public void chainHandler(String type, WebHandler handler) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21499, this, new Object[]{type, handler}, void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        if (TextUtils.isEmpty(type) || handler == null) {
            return;
        }
        WebHandler original = handlers.remove(type);
        // With no prior entry the chain's second handler is null; for example, chainHandler("x",
        // A) on an empty table stores ChainedHandler(A, null).
        handlers.put(type, new ChainedHandler(handler, original));
    }

    private static class ChainedHandler implements WebHandler {

        public static MethodTrampoline sMethodTrampoline;
        /**
         * The newer handler goes in first and the previous entry in second.
         */
        private WebHandler first;
        private WebHandler second;

        ChainedHandler(WebHandler first, WebHandler second) {
            this.first = first;
            this.second = second;
        }
    }

    public interface Callback2 {
    }

    public interface WebHandler {
    }
}
