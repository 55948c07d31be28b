package com.talrafen.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class DexLoadingLayout extends RelativeLayout {

    static {
        MethodBeat.i(15768);
        MethodBeat.o(15768);
    }

    private static final String TAG = "com.talrafen.internal.b";

    protected Context context;
    protected boolean loaded;

    public DexLoadingLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.loaded = false;
        this.context = context;
    }

    class LoadListener implements LoadCallback {
        @Override
        public void onSuccess() {
            MethodBeat.i(15769);
            DexLoadingLayout.this.release();
            MethodBeat.o(15769);
        }

        @Override
        public void onFailure() {
            MethodBeat.i(15770);
            DexLoadingLayout.this.onLoadError("classLoader==null");
            MethodBeat.o(15770);
        }
    }

    public void load() {
        MethodBeat.i(15766);
        DelayedTaskManager.getInstance().schedule(this.context, new LayoutCallback(this));
        if (RemoteDexManager.dexClassLoader == null) {
            new RemoteDexManager(this.context, new LoadListener());
        } else {
            release();
        }
        MethodBeat.o(15766);
    }

    public void release() {
        MethodBeat.i(15767);
        DelayedTaskManager.getInstance().cancel(this.context);
        MethodBeat.o(15767);
    }

    public void onLoadError(String message) {
    }
}
