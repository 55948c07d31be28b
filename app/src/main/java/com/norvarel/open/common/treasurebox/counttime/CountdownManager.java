/*
 * Drives many per-second countdowns from one shared RxJava interval. Callers add TimedEntry items
 * with addItems, which starts the timer once any entry has time left. They register a
 * ValueListener per id with bindListener, which gets the current value at once. Each tick walks
 * the shared items list on the main thread, sends each unfinished entry's value to its listener,
 * then decrements it; entries that reach zero are flagged finished, removed and reported one last
 * time. When the list empties, reset stops the timer and drops all listeners.
 */
package com.norvarel.open.common.treasurebox.counttime;

import com.norvarel.open.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 集中管理倒计时秒更新(每1s更新),保证同时只有一个定时器
 */

public class CountdownManager implements CountdownSource<CountdownManager.TimedEntry> {

    /**
     * When true, listeners receive DateUtils.formatDuration output; when false, they receive the
     * raw seconds as a decimal string.
     */
    boolean formatValues = true;
    /**
     * Created lazily by addItems; read and changed by each tick on the main thread.
     */
    List<TimedEntry> items;
    /**
     * Inclusive id bounds checked by dispatchItem; listeners whose id falls outside them are not
     * called from ticks.
     */
    int rangeStart;
    int rangeEnd;
    /**
     * Holds the one interval subscription; its size is how startTimer tells that the timer is
     * already running.
     */
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    HashMap<Integer,ValueListener> listeners =  new HashMap<>(4);

    /**
     * 设置是否格式化剩余时间
     * @param format true 格式化  false 不格式化
     */
    public void setFormatValues(boolean format) {
        formatValues = format;
    }

    public void addItems(List<TimedEntry> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        if (hasRemaining()) {
            startTimer();
        }
    }

    /**
     * Replaces any listener already bound to this id, then pushes the entry's current value right
     * away, or ("", true) when no entry with this id is in the list, so a view bound after its
     * entry finished and was removed shows as finished.
     */
    public void bindListener(int id, ValueListener listener) {
        listeners.put(id, listener);
        if (items != null && !items.isEmpty()) {
            for (CountdownItem item : items) {
                if (item.id == id) {
                    listener.onValue(formatValues ? DateUtils.formatDuration(item.remaining) : ""+item.remaining,
                            ((TimedEntry) item).finished);
                    return;
                }
            }
        }
        listener.onValue("", true);
    }

    public void reset() {
        // CompositeDisposable.clear disposes the subscription but leaves the container usable, so
        // a later addItems can start a new timer.
        stopTimer();
        listeners.clear();
        if (items != null) {
            items.clear();
        }
    }

    private boolean hasRemaining() {
        if (items == null) {
            return false;
        }
        for (TimedEntry item: items) {
            // Any nonzero value counts, so a batch where every entry is zero does not start the
            // timer.
            if (item.remaining !=0) {
                return true;
            }
        }
        return false;
    }

    private void dispatchItem(TimedEntry item) {
        int sid = item.id;
        if (sid < rangeStart || sid > rangeEnd) {
            return;
        }
        ValueListener listener = listeners.get(sid);
        if (listener != null) {
            listener.onValue(formatValues ? DateUtils.formatDuration(item.remaining) : ""+item.remaining,
                    item.finished);
        }
    }

    private void startTimer() {
        if (disposables == null) {
            return;
        }
        if (disposables.size() > 0) {
            return;
        }
        // Fires first after 150 ms, then every 1000 ms; values arrive on the Android main thread,
        // where listeners can update views.
        io.reactivex.disposables.Disposable subscribe = io.reactivex.Observable.interval(150, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new io.reactivex.functions.Consumer<Long>() {
                    public void onTick(Long count) throws Exception {
                        // Reached once the last entry has been removed; reset disposes this
                        // subscription and clears listeners.
                        if (items == null || items.isEmpty()) {
                            reset();
                            return;
                        }
                        Iterator<TimedEntry> iter = items.iterator();
                        // The value is sent before the decrement: an entry added with 2 is
                        // reported as 2, then 1, then on the third tick marked finished and
                        // reported as 0 with finished true.
                        while (iter.hasNext()) {
                            TimedEntry item = iter.next();
                            if (item.finished) {
                                continue;
                            }
                            if (item.remaining == 0) {
                                item.finished = true;
                                // Removal goes through the iterator so the ongoing loop can
                                // continue after it.
                                iter.remove();
                                dispatchItem(item);
                            } else {
                                dispatchItem(item);
                                item.remaining--;
                            }
                        }
                    }

                    @Override
                    public void accept(Long aLong) throws Exception {
                     this.onTick(aLong);
                    }
                },
                        new io.reactivex.functions.Consumer<Throwable>() {
                     public void onError(Throwable t) throws Exception {
                         // errors are ignored
                     }

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    this.onError(throwable);
                    }
                }
        );
        disposables.add(subscribe);
    }


    private void stopTimer() {
        disposables.clear();
    }


    public static class TimedEntry extends CountdownItem {
        boolean finished;

        public TimedEntry(int id, long remaining) {
            this.id = id;
            this.remaining = remaining;
        }
    }

}
