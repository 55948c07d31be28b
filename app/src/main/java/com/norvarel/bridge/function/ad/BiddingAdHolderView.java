/*
 * A FrameLayout that serves as the web holder for bidding ads by returning itself from
 * getWebHolder. Every method first asks the class-wide sMethodTrampoline; when it reports the call
 * as intercepted and not to fall through, its result replaces the method body. Without such an
 * interception the three script methods do nothing beyond the MethodBeat entry and exit calls,
 * which each return path pairs with the same id.
 */
package com.norvarel.bridge.function.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 竞价广告视图容器
 */

public class BiddingAdHolderView extends FrameLayout implements IBiddingAdWebView {
    /**
     * Shared by all instances; while it is null every method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;


    public BiddingAdHolderView(@NonNull Context context) {
        super(context);
    }

    public BiddingAdHolderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BiddingAdHolderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup getWebHolder() {
        MethodBeat.i(5266);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Arguments go in as an Object array, and ViewGroup.class names the expected return
            // type; the cast below relies on the trampoline's result matching it.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1049, this, new Object[0], ViewGroup.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                ViewGroup result = (ViewGroup) trampolineResult.result;
                MethodBeat.o(5266);
                return result;
            }
        }

        MethodBeat.o(5266);
        // Children added to this FrameLayout are therefore what callers treat as the web content
        // area.
        return this;
    }

    @Override
    public void addJavascriptObject(Object object, String name) {
        MethodBeat.i(5267);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The object and name are passed through unchanged; nothing here keeps them, so only
            // the trampoline can act on them.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1050, this, new Object[]{object, name}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                MethodBeat.o(5267);
                return;
            }
        }

        MethodBeat.o(5267);
    }

    @Override
    public void callHandler(String method, Object[] values) {
        MethodBeat.i(5268);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Method name and values go to the trampoline as a two-element array; the values array
            // is one element and is not spread out.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1051, this, new Object[]{method, values}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                MethodBeat.o(5268);
                return;
            }
        }

        MethodBeat.o(5268);
    }

    @Override
    public void evaluateJavascript(String script) {
        MethodBeat.i(5269);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The script string is handed only to the trampoline; no WebView is involved in this
            // class.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1052, this, new Object[]{script}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                MethodBeat.o(5269);
                return;
            }
        }

        MethodBeat.o(5269);
    }
}
