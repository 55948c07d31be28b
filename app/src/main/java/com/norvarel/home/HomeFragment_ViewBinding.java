/*
 * Connects HomeFragment's rcvHome field to the view with id rcv_home and later disconnects it. The
 * constructor fills the field; unbind nulls it and forbids a second unbind.
 */
package com.norvarel.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        MethodBeat.i(168);
        this.target = target;
        // Throws IllegalStateException naming 'rcvHome' if source lacks the id or the view is not
        // a RecyclerView.
        target.rcvHome = Utils.findRequiredViewAsType(source, R.id.rcv_home, "field 'rcvHome'", RecyclerView.class);
        MethodBeat.o(168);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(169);
        HomeFragment target = this.target;
        // A second unbind finds target already null and throws; the exit trace call runs first so
        // entry and exit calls stay paired.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(169);
            throw illegalStateException;
        }
        this.target = null;
        target.rcvHome = null;
        MethodBeat.o(169);
    }
}
