/*
 * A countdown that calls onTick every intervalMillis and onFinish at the end, and can be paused
 * and resumed. start sets a deadline on the elapsedRealtime clock and posts message 1 to
 * TickHandler. Each pass compares that deadline with now, then either finishes, waits out a short
 * remainder, or ticks and reposts itself. Pausing only stores the remainder and sets a flag, so
 * the next pass drops out; resume rebuilds the deadline from the remainder and posts a fresh
 * message.
 */
package com.norvarel.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.ref.WeakReference;

/**
 * 可以暂停的倒计时
 *
 */
public abstract class PausableCountdown {
    public static MethodTrampoline sMethodTrampoline;

    private long durationMillis;
    private final long intervalMillis;
    private long endTimeMillis;
    private long remainingMillis;
    private boolean stopped = false;
    private boolean paused = false;
    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so the countdown
     * must be created on a Looper thread; ticks and normal finishing run there.
     */
    private Handler handler = new TickHandler(this);

    private static class TickHandler extends Handler {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * The reference is weak, so queued messages do not keep the countdown alive; once it is
         * collected, messages are ignored.
         */
        private final WeakReference<PausableCountdown> ownerRef;

        public TickHandler(PausableCountdown owner) {
            MethodBeat.i(9179);
            ownerRef = new WeakReference<>(owner);
            MethodBeat.o(9179);
        }

        @Override
        public void handleMessage(Message msg) {
            MethodBeat.i(9180);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 27385, this, new Object[]{msg}, void.class);
                if (result.intercepted && !result.proceed) {
                    MethodBeat.o(9180);
                    return;
                }
            }
            super.handleMessage(msg);
            if (ownerRef == null || ownerRef.get() == null) {
                MethodBeat.o(9180);
                return;
            }
            long millisLeft;
            PausableCountdown owner = ownerRef.get();
            try {
                // This is the same lock as the synchronized start, so a pass waits until start has
                // set up its state.
                synchronized (owner) {
                    // Returning here ends the message chain until resume posts a new message.
                    if (ownerRef.get().paused) {
                        return;
                    }
                    millisLeft = ownerRef.get().endTimeMillis - SystemClock.elapsedRealtime();
                    if (millisLeft <= 0) {
                        // stop comes first, clearing pending messages and setting stopped, so a
                        // start made inside onFinish begins a clean chain.
                        ownerRef.get().stop();
                        ownerRef.get().onFinish();
                    } else if (millisLeft < ownerRef.get().intervalMillis) {// 不足一计时间隔，调整等待时间，正确完成最后一个onTick可能已不在计时范围内
                        sendMessageDelayed(obtainMessage(1), millisLeft);
                    } else {
                        // Timing starts before onTick so its run time comes off the delay; with a
                        // 1000 ms interval, a 300 ms onTick leaves 700, and a 2300 ms one gives
                        // -1300, which is raised by whole intervals to 700.
                        long lastTickStart = SystemClock.elapsedRealtime();
                        ownerRef.get().onTick(millisLeft);
                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + ownerRef.get().intervalMillis - SystemClock.elapsedRealtime();
                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += ownerRef.get().intervalMillis;
                        // onTick may have called stop; in that case nothing is rescheduled.
                        if (!ownerRef.get().stopped) {
                            sendMessageDelayed(obtainMessage(1), delay);
                        }
                    }
                }
            } finally {
                MethodBeat.o(9180);
            }
        }
    }

    /**
     * @param durationMillis  总的时间
     * @param intervalMillis  每个间隔精度
     */
    public PausableCountdown(long durationMillis, long intervalMillis) {
        this.durationMillis = durationMillis;
        this.intervalMillis = intervalMillis;
    }

    /**
     * 停止监听，同时不会触发onFinished
     */
    public final void stop() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(17, 27376, this, new Object[0], void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }
        // Drops only pending message 1 and marks the countdown stopped; paused is left untouched
        // and the lock is not taken.
        handler.removeMessages(1);
        stopped = true;
    }

    /**
     * 开始监听，同步方法
     *
     * @return 当前计时器
     */
    public synchronized final PausableCountdown start() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(49, 27377, this, new Object[0], PausableCountdown.class);
            if (result.intercepted && !result.proceed) {
                return (PausableCountdown) result.returnValue;
            }
        }
        // A zero or negative duration finishes at once on the caller's thread, posting nothing and
        // leaving the flags unchanged.
        if (durationMillis <= 0) {
            onFinish();
            return this;
        }
        endTimeMillis = SystemClock.elapsedRealtime() + durationMillis;
        // The first pass needs the lock this method holds, so the flags cleared after posting are
        // in place before it runs. If the duration is at least one interval, that pass ticks at
        // once with about the full duration.
        handler.sendMessage(handler.obtainMessage(1));
        stopped = false;
        paused = false;
        return this;
    }

    /**
     * 暂停计时并返回剩余毫秒数
     */
    public long getRemainingMillis() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27378, this, new Object[0], long.class);
            if (result.intercepted && !result.proceed) {
                return (Long) result.returnValue;
            }
        }
        // Reading the remainder pauses the countdown: the first call stores it and sets paused,
        // and later calls return the same value until resume. Queued messages return early when
        // they see the flag.
        if (!paused) {
            remainingMillis = endTimeMillis - SystemClock.elapsedRealtime();
            paused = true;
        }
        return remainingMillis;
    }

    /**
     * 继续计时，恢复暂停前的剩余毫秒数
     */
    public long resume() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27379, this, new Object[0], long.class);
            if (result.intercepted && !result.proceed) {
                return (Long) result.returnValue;
            }
        }
        // Only a paused countdown restarts: the deadline becomes now plus the stored remainder,
        // old messages are removed, and an immediate pass ticks with that remainder. Otherwise
        // nothing changes and the stored remainder is returned as it stands.
        if (paused) {
            endTimeMillis = remainingMillis + SystemClock.elapsedRealtime();
            paused = false;
            handler.removeMessages(1);
            handler.sendMessage(handler.obtainMessage(1));
        }
        return remainingMillis;
    }

    /**
     * 当前是否处于暂停状态
     */
    public boolean isPaused() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27381, this, new Object[0], boolean.class);
            if (result.intercepted && !result.proceed) {
                return (Boolean) result.returnValue;
            }
        }
        return paused;
    }

    /**
     * 重置计时器
     *
     * @param durationMillis 新的计时毫秒数
     */
    public void reset(long durationMillis) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27383, this, new Object[]{new Long(durationMillis)}, void.class);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }
        // Returns every field to the unstarted state and removes all queued messages and callbacks
        // without starting; isRunning stays false until start sets a deadline.
        this.durationMillis = durationMillis;
        endTimeMillis = 0;
        remainingMillis = 0;
        paused = false;
        stopped = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 上一次中断时剩余的毫秒数
     */
    public long getLastRemaining() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 27384, this, new Object[0], long.class);
            if (result.intercepted && !result.proceed) {
                return (Long) result.returnValue;
            }
        }
        return remainingMillis;
    }

    /**
     * Pauses, like getRemainingMillis, and returns the remaining milliseconds.
     */
    public long pause() {
        return getRemainingMillis();
    }

    /**
     * Stops without calling onFinish.
     */
    public void cancel() {
        stop();
    }

    /**
     * Starts again from the given duration.
     */
    public PausableCountdown restart(long durationMillis) {
        // reset clears the queue first, so restarting leaves only the chain that start posts.
        reset(durationMillis);
        return start();
    }

    /**
     * True while ticking: started, not stopped and not paused.
     */
    public boolean isRunning() {
        // endTimeMillis stays 0 before the first start and after reset, which marks a countdown
        // that was never started.
        return endTimeMillis > 0 && !stopped && !paused;
    }

    /**
     * Milliseconds left without pausing; the stored remainder while paused.
     */
    public long getMillisLeft() {
        // Unlike getRemainingMillis, this does not pause, and past the deadline the result is
        // negative.
        return paused ? remainingMillis : endTimeMillis - SystemClock.elapsedRealtime();
    }

    /**
     * 用于定义每一次计时间隔进行的操作
     * @param millisUntilFinished 当前剩余毫秒数
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 用于定义计时完成时的操作
     */
    public abstract void onFinish();
}
