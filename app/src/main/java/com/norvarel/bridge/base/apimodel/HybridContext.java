/*
 * Wraps the web view that a bridge call belongs to and derives its Context and Activity from that
 * view. getActivity reuses getContext, which reads the view's own context, so both return null
 * until a view is set. Each method offers the call to sMethodTrampoline first, and every return
 * path closes its MethodBeat marker.
 */
package com.norvarel.bridge.base.apimodel;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class HybridContext {

    /**
     * Public, so code can assign it directly and bypass setWebView together with its trampoline
     * check.
     */
    public View mWebView;

    public Activity getActivity() {
        MethodBeat.i(5261);
        
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1044, this, new Object[]{}, Activity.class);
            if (result.isHandled && !result.hasException) {
                Activity activity = (Activity) result.value;

                MethodBeat.o(5261);
                return activity;
            }
        }

        Context context = getContext();
        // Yields null when the view's context is not itself an Activity, for example a
        // ContextWrapper around one, which this instanceof test does not unwrap.
        if (context != null && context instanceof Activity) {

            MethodBeat.o(5261);
            return (Activity) context;
        }

        
        MethodBeat.o(5261);
        return null;
    }

    public Context getContext() {
        MethodBeat.i(5262);
        
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1045, this, new Object[]{}, Context.class);
            if (result.isHandled && !result.hasException) {
                Context context = (Context) result.value;

                MethodBeat.o(5262);
                return context;
            }
        }

        // Nothing is cached: each call asks the current view, so replacing the view changes the
        // result.
        if (mWebView != null) {

            MethodBeat.o(5262);
            return mWebView.getContext();
        }

        MethodBeat.o(5262);
        return null;
    }

    public View getWebView() {
        MethodBeat.i(5263);
        
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1046, this, new Object[]{}, View.class);
            if (result.isHandled && !result.hasException) {
                View view = (View) result.value;

                MethodBeat.o(5263);
                return view;
            }
        }

        
        MethodBeat.o(5263);
        return mWebView;
    }

    public void setWebView(View webView) {
        MethodBeat.i(5264);
        
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1047, this, new Object[]{webView}, void.class);
            if (result.isHandled && !result.hasException) {
                
                MethodBeat.o(5264);
                return;
            }
        }

        this.mWebView = webView;

        MethodBeat.o(5264);
    }

    public static MethodTrampoline sMethodTrampoline;
}
