package com.talrafen.internal;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

class LayoutCallback implements DelayedTaskManager.Callback2 {
    final DexLoadingLayout layout;

    LayoutCallback(DexLoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTimeout() {
        MethodBeat.i(15771);
        this.layout.onLoadError("");
        MethodBeat.o(15771);
    }
}
