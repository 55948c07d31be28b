/*
 * Counts down a duration on the elapsedRealtime clock by driving a Handler message loop. start
 * fixes an absolute stop time and posts message 1, and each handled message measures what is left,
 * then calls onFinish, waits out a final partial interval without a tick, or calls onTick and
 * schedules the next interval. pause records the remaining time and makes the handler stop
 * rescheduling, and resume sets a new stop time from it and posts again. The handler reaches the
 * timer only through a WeakReference, and start and the tick body synchronize on the timer.
 */
package com.norvarel.feed.video.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.ref.WeakReference;

public abstract class CountdownTimer {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Set by the constructor and by reset; zero or negative makes start finish at once and
     * isFinished report true.
     */
    private long millisInFuture;
    private final long countDownInterval;
    /**
     * Absolute stop time on the elapsedRealtime clock; 0 before start and after reset.
     */
    private long stopTimeMillis;
    /**
     * Remaining time captured by the first pause; resume and getMillisLeft return it without
     * refreshing it, and it is 0 until a pause.
     */
    private long millisLeft;

    private boolean cancelled = false;
    private boolean paused = false;

    /**
     * TickHandler() binds to the Looper of the constructing thread, so the timer has to be built
     * on a thread with a Looper, and ticks and onFinish from the loop run there.
     */
    private Handler handler = new TickHandler(this); // 内部静态handler，避免持有导致的OOM

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final void cancel() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(17, 2739, this, new Object[0], void.class);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        // Dropping the pending message stops the loop; cancelled also keeps a tick in progress
        // from rescheduling when onTick calls cancel.
        handler.removeMessages(1);
        cancelled = true;
    }

    public final synchronized CountdownTimer start() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(49, 2740, this, new Object[0], CountdownTimer.class);
            if (result.intercepted && !result.passThrough) {
                return (CountdownTimer) result.result;
            }
        }

        // 0或者负数立即停止
        if (millisInFuture <= 0) {
            // Runs synchronously on the caller's thread, posts nothing and leaves cancelled and
            // paused as they were.
            onFinish();
            return this;
        }

        // 计算停止时间,然后发消息 处理消息
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        // Removing any queued message first keeps a restart from running two loops side by side;
        // the new message is queued with no delay, so the first onTick does not wait an interval.
        handler.removeMessages(1);
        handler.sendMessage(handler.obtainMessage(1));
        cancelled = false;
        paused = false;
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public long pause() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2741, this, new Object[0], long.class);
            if (result.intercepted && !result.passThrough) {
                return (Long) result.result;
            }
        }

        if (!paused) {
            // Only the first pause captures the remainder, so repeated calls return the same
            // value; queued messages stay, but the handler returns on them without rescheduling.
            millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
            paused = true;
        }

        return millisLeft;
    }

    public long resume() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2742, this, new Object[0], long.class);
            if (result.intercepted && !result.passThrough) {
                return (Long) result.result;
            }
        }

        if (paused) {
            // Example: paused with 4000 ms left and resumed at elapsedRealtime 10000, the new stop
            // time is 14000.
            stopTimeMillis = millisLeft + SystemClock.elapsedRealtime();
            paused = false;
            handler.removeMessages(1);
            handler.sendMessage(handler.obtainMessage(1));
        }

        return millisLeft;
    }

    public boolean isPaused() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2744, this, new Object[0], boolean.class);
            if (result.intercepted && !result.passThrough) {
                return (Boolean) result.result;
            }
        }
        return paused;
    }

    public boolean isFinished() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2745, this, new Object[0], boolean.class);
            if (result.intercepted && !result.passThrough) {
                return (Boolean) result.result;
            }
        }
        boolean finished = millisInFuture <= 0 || stopTimeMillis - SystemClock.elapsedRealtime() <= 0;
        return finished;
    }

    public void reset(long millisInFuture) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2747, this, new Object[]{millisInFuture}, void.class);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        this.millisInFuture = millisInFuture;
        stopTimeMillis = 0;
        millisLeft = 0;
        paused = false;
        cancelled = false;
        // Clears every queued message, so no tick or onFinish follows; start has to be called to
        // run again.
        handler.removeCallbacksAndMessages(null);
    }

    public long getMillisLeft() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 2748, this, new Object[0], long.class);
            if (result.intercepted && !result.passThrough) {
                return (Long) result.result;
            }
        }
        return millisLeft;
    }

    private static class TickHandler extends Handler {
        public static MethodTrampoline sMethodTrampoline;

        /**
         * Weak so that queued messages do not keep the timer alive; once it is collected, handling
         * returns early and nothing reschedules.
         */
        private final WeakReference<CountdownTimer> weakRef;

        public TickHandler(CountdownTimer timer) {
            MethodBeat.i(6948);
            weakRef = new WeakReference<CountdownTimer>(timer);
            MethodBeat.o(6948);
        }

        @Override
        public void handleMessage(Message msg) {
            MethodBeat.i(6949);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 2749, this, new Object[]{msg}, void.class);
                if (result.intercepted && !result.passThrough) {
                    MethodBeat.o(6949);
                    return;
                }
            }

            super.handleMessage(msg);

            if (weakRef == null || weakRef.get() == null) {
                MethodBeat.o(6949);
                return;
            }

            CountdownTimer countdownTimer = weakRef.get();
            // Shares the timer's monitor with start, so a restart and a tick do not interleave.
            synchronized (countdownTimer) {
                try {
                    if (weakRef.get().paused) {
                        MethodBeat.o(6949);
                        return;
                    }
                    final long millisLeft = weakRef.get().stopTimeMillis - SystemClock.elapsedRealtime();

                    // Example with 3500 ms and an interval of 1000: ticks at 3500, 2500 and 1500,
                    // then a silent 500 ms wait, then cancel and onFinish.
                    if (millisLeft <= 0) {
                        weakRef.get().cancel();
                        weakRef.get().onFinish();
                    } else if (millisLeft < weakRef.get().countDownInterval) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(1), millisLeft);
                    } else {
                        // Measured before onTick so its running time comes out of the delay to the
                        // next tick.
                        long lastTickStart = SystemClock.elapsedRealtime();
                        weakRef.get().onTick(millisLeft);

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + weakRef.get().countDownInterval - SystemClock
                                .elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) {
                            // Example: interval 1000 and an onTick taking 2300 ms give -1300, then
                            // -300, then 700, so the next tick lands on the next interval
                            // boundary.
                            delay += weakRef.get().countDownInterval;
                        }

                        if (!weakRef.get().cancelled) {
                            sendMessageDelayed(obtainMessage(1), delay);
                        }
                    }
                } catch (Throwable t) {
                    // Ends the trace bracket before rethrowing, so an exception from onTick or
                    // onFinish still has a matching MethodBeat.o.
                    MethodBeat.o(6949);
                    throw t;
                }
            }
            MethodBeat.o(6949);
        }
    }
}
