package com.talrafen.internal;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

final class MainThreadRunnable implements Runnable {
    final Runnable task;

    MainThreadRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        MethodBeat.i(15846);
        this.task.run();
        MethodBeat.o(15846);
    }
}
