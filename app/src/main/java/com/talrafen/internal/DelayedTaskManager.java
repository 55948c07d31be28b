package com.talrafen.internal;

import android.os.Handler;
import android.os.Looper;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.concurrent.ConcurrentHashMap;

public class DelayedTaskManager {
    private static volatile DelayedTaskManager instance = null;
    private ConcurrentHashMap<Object, DelayedTask> callbacks;
    private Handler mainHandler;

    class DelayedTask implements Runnable {
        Callback2 callback;

        public DelayedTask(Callback2 callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            MethodBeat.i(15852);
            if (this.callback != null) {
                this.callback.onTimeout();
            }
            MethodBeat.o(15852);
        }
    }

    public interface Callback2 {
        void onTimeout();
    }

    private DelayedTaskManager() {
        MethodBeat.i(15848);
        callbacks = new ConcurrentHashMap<Object, DelayedTask>();
        mainHandler = new Handler(Looper.getMainLooper());
        MethodBeat.o(15848);
    }

    public static DelayedTaskManager getInstance() {
        MethodBeat.i(15849);
        if (instance == null) {
            synchronized (DelayedTaskManager.class) {
                try {
                    if (instance == null) {
                        instance = new DelayedTaskManager();
                    }
                } catch (Throwable e) {
                    MethodBeat.o(15849);
                    throw e;
                }
            }
        }
        DelayedTaskManager delayedTaskManager = instance;
        MethodBeat.o(15849);
        return delayedTaskManager;
    }

    // Runs the callback on the main thread after 2 seconds unless cancelled first
    public void schedule(Object key, Callback2 callback) {
        MethodBeat.i(15850);
        DelayedTask task = new DelayedTask(callback);
        this.callbacks.put(key, task);
        this.mainHandler.postDelayed(task, 2000);
        MethodBeat.o(15850);
    }

    public void cancel(Object key) {
        MethodBeat.i(15851);
        DelayedTask task = (DelayedTask) this.callbacks.get(key);
        this.callbacks.remove(key);
        if (task != null) {
            this.mainHandler.removeCallbacks(task);
        }
        MethodBeat.o(15851);
    }
}
