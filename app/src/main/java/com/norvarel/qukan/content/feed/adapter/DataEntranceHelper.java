/*
 * Wraps feed item views in a long-press overlay: each wrapped view gets an inflated root whose
 * controller is kept as a view tag and tracked weakly in a shared list. Touches on the origin view
 * are held back. A press held 600 ms, or released after 800 ms, reveals the entrance. A quick tap,
 * or a drag past the touch slop, is replayed to the root view as a cancel, the stored down and the
 * current event. Showing one entrance hides every other live one through hideAll, and scrolling,
 * detaching or tapping the close area hides it again. Each method first offers the call to
 * sMethodTrampoline, which can return its own result instead.
 */
package com.norvarel.qukan.content.feed.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.app.AppPrefKeys;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DataEntranceHelper {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Shared singleton used by DataEntranceViewHolder; holders lives on it, so all wrapped items
     * share one list.
     */
    public static final DataEntranceHelper instance = new DataEntranceHelper();
    @Deprecated
    private static Boolean dataEntranceEnabled;
    /**
     * Weak references let controllers of discarded item views be collected; hideAll drops cleared
     * entries as it walks the list.
     */
    private List<WeakReference<DataEntranceController>> holders = new LinkedList();

    public View wrapWithEntrance(View itemView) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 17349, this, new Object[]{itemView}, View.class);
            if (result.handled && !result.passThrough) {
                return (View) result.value;
            }
        }
        if (dataEntranceEnabled == null) {
            dataEntranceEnabled = ((Integer) PreferenceUtil.getValue(App.get(), AppPrefKeys.KEY_DATA_ENTRANCE, Integer.valueOf(0))).intValue() == 1;
        }
        if (!dataEntranceEnabled.booleanValue()) {
            return itemView;
        }
        // Inflated with the application context and no parent; the caller gets this root, not
        // itemView, so the root becomes the ViewHolder's itemView.
        View entranceRoot = LayoutInflater.from(itemView.getContext().getApplicationContext()).inflate(R.layout.content_feed_item_data_entrance, null);
        DataEntranceController dataEntranceController = new DataEntranceController(entranceRoot);
        // The tag under this id is how bindEntranceData and isEntranceBound later find the
        // controller from a ViewHolder.
        entranceRoot.setTag(R.id.content_feed_item_data_entrance_root_rl, dataEntranceController);
        dataEntranceController.addToContainer(itemView);
        this.holders.add(new WeakReference(dataEntranceController));
        return entranceRoot;
    }

    public void bindEntranceData(RecyclerView.ViewHolder viewHolder, String entranceUrl, String entranceTitle) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 17350, this, new Object[]{viewHolder, entranceUrl, entranceTitle}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        // No controller tag means the item was not wrapped, so url and title are simply not
        // stored.
        Object tag = viewHolder.itemView.getTag(R.id.content_feed_item_data_entrance_root_rl);
        if (tag instanceof DataEntranceController) {
            DataEntranceController dataEntranceTag = (DataEntranceController) tag;
            dataEntranceTag.url = entranceUrl;
            dataEntranceTag.title = entranceTitle;
        }
    }

    public boolean isEntranceBound(RecyclerView.ViewHolder holder) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 17351, this, new Object[]{holder}, Boolean.TYPE);
            if (result.handled && !result.passThrough) {
                return ((Boolean) result.value).booleanValue();
            }
        }
        // True only for views built by wrapWithEntrance while the feature was enabled.
        return holder.itemView.getTag(R.id.content_feed_item_data_entrance_root_rl) instanceof DataEntranceController;
    }

    public void hideAll() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 17352, this, new Object[0], Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        // The explicit iterator allows removing collected entries while walking the LinkedList
        // without a ConcurrentModificationException; live controllers are hidden instead.
        Iterator<WeakReference<DataEntranceController>> iterator = this.holders.iterator();
        while (iterator.hasNext()) {
            WeakReference<DataEntranceController> weakRef = iterator.next();
            DataEntranceController controller = weakRef == null ? null : weakRef.get();
            if (controller == null) {
                iterator.remove();
            } else {
                controller.hideEntrance();
            }
        }
    }

    /**
     * Per-item controller; it is a non-static inner class so showEntrance can reach the enclosing
     * helper's hideAll.
     */
    class DataEntranceController {
        public static MethodTrampoline sMethodTrampoline;
        private final View entranceText;
        private final View entranceView;
        private final ViewGroup originContainer;
        private final View originView;
        /**
         * Posted on the origin view 600 ms after a press; resetTouchState and hideEntrance cancel
         * it.
         */
        Runnable showRunnable = new ShowEntranceTask(this);
        /**
         * Registered only while the root is attached, so any scroll of the hosting view tree hides
         * the entrance.
         */
        ViewTreeObserver.OnScrollChangedListener scrollListener = new HideOnScrollListener(this);
        private final View rootView;
        public String url;
        public String title;

        /**
         * Looks up four child views by id in the inflated root; the layout must contain all of
         * them, or a listener setup below throws NullPointerException.
         */
        public DataEntranceController(final View entranceRoot) {
            this.rootView = entranceRoot;
            this.entranceView = entranceRoot.findViewById(R.id.content_feed_item_data_entrance_fl);
            this.originContainer = (ViewGroup) entranceRoot.findViewById(R.id.content_feed_item_origin_fl);
            this.entranceText = entranceRoot.findViewById(R.id.content_feed_item_data_entrance_tv);
            this.originView = entranceRoot.findViewById(R.id.content_feed_item_origin_v);
            this.entranceText.setOnClickListener(new EntranceClickListener(this));
            this.entranceView.setOnClickListener(new EntranceCloseListener(this));
            this.originView.setOnTouchListener(new EntranceTouchListener(this));
            // Scroll listening is tied to attachment: the listener is added on attach and removed
            // on detach. The entrance is hidden on detach, so a recycled item does not come back
            // with it showing.
            entranceRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onViewAttachedToWindow(View v) {
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        TrampolineResult result = methodTrampoline.invoke(1, 17365, this, new Object[]{v}, Void.TYPE);
                        if (result.handled && !result.passThrough) {
                            return;
                        }
                    }
                    DataEntranceController.this.rootView.getViewTreeObserver().addOnScrollChangedListener(DataEntranceController.this.scrollListener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        TrampolineResult result = methodTrampoline.invoke(1, 17366, this, new Object[]{v}, Void.TYPE);
                        if (result.handled && !result.passThrough) {
                            return;
                        }
                    }
                    DataEntranceController.this.rootView.getViewTreeObserver().removeOnScrollChangedListener(DataEntranceController.this.scrollListener);
                    DataEntranceController.this.hideEntrance();
                }
            });
        }

        final void onEntranceClick(View v) {
            // The url must be non-empty, contain '?', and not end at the '?'. For example "a?b"
            // passes, but "a?" fails because index 1 plus 1 equals length 2. Each failure shows a
            // long toast and leaves the entrance as it was.
            if (TextUtils.isEmpty(this.url)) {
                Toast.makeText(v.getContext(), "url is empty", Toast.LENGTH_LONG).show();
                return;
            }
            if (!this.url.contains("?")) {
                Toast.makeText(v.getContext(), "url params error:" + this.url, Toast.LENGTH_LONG).show();
                return;
            }
            int urlStartIndex = this.url.indexOf("?");
            if (urlStartIndex + 1 == this.url.length()) {
                Toast.makeText(v.getContext(), "url params error:" + this.url, Toast.LENGTH_LONG).show();
                return;
            }
            hideEntrance();
            this.url.substring(urlStartIndex);
            v.getContext().getApplicationContext();
        }

        final void onCloseClick(View v) {
            hideEntrance();
        }

        /**
         * Turns the origin view's touch stream into long-press detection. The tag under the
         * entrance_fl id marks a call in progress and is cleared at every exit, and only after any
         * replay. The pending down event is kept under the origin_fl id between calls.
         */
        private boolean handleTouch(View v, MotionEvent event) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(2, 17353, this, new Object[]{v, event}, Boolean.TYPE);
                if (result.handled && !result.passThrough) {
                    return ((Boolean) result.value).booleanValue();
                }
            }
            // guard against re-entry while events are replayed to the root view
            if (v.getTag(R.id.content_feed_item_data_entrance_fl) != null) {
                return false;
            }
            v.setTag(R.id.content_feed_item_data_entrance_fl, new Object());
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // obtain keeps its own copy, because the framework may reuse the passed event
                // after this call; the copy is replayed later if the press turns out to be a tap
                // or a drag.
                MotionEvent motionEvent = MotionEvent.obtain(event);
                v.setTag(R.id.content_feed_item_origin_fl, motionEvent);
                // Returning true claims the gesture, so the following MOVE and UP events arrive at
                // this listener.
                v.postDelayed(this.showRunnable, 600L);
                clearEntranceTag(v);
                return true;
            } else if (action == MotionEvent.ACTION_UP) {
                // An UP with no stored down, such as one whose DOWN was not handled here, is left
                // unhandled.
                Object origin = v.getTag(R.id.content_feed_item_origin_fl);
                if (!(origin instanceof MotionEvent)) {
                    clearEntranceTag(v);
                    return false;
                }
                MotionEvent down = (MotionEvent) origin;
                // Time from press to release decides the branch. A release at 300 ms goes to the
                // replay. At 700 ms the 600 ms task has already shown the entrance, so the check
                // fails and showEntrance runs. At 900 ms the 800 ms limit is passed, so
                // showEntrance runs as well.
                if (event.getEventTime() - down.getDownTime() < 800L && !isEntranceVisible()) {
                    // short tap: hand the whole gesture back to the wrapped item
                    MotionEvent emptyCancel = MotionEvent.obtain(down.getDownTime(), down.getEventTime(), MotionEvent.ACTION_CANCEL, down.getX(), down.getY(), down.getMetaState());
                    this.rootView.dispatchTouchEvent(emptyCancel);
                    this.rootView.dispatchTouchEvent(down);
                    this.rootView.dispatchTouchEvent(event);
                    clearEntranceTag(v);
                    // resetTouchState cancels the pending show, so the tap does not reveal the
                    // entrance afterwards.
                    resetTouchState(v);
                    return false;
                }
                // A long press, or a release while the entrance is visible, shows it (hiding all
                // others) and consumes the UP.
                showEntrance();
                clearEntranceTag(v);
                resetTouchState(v);
                return true;
            } else {
                Object originEvent = v.getTag(R.id.content_feed_item_origin_fl);
                if (!(originEvent instanceof MotionEvent)) {
                    clearEntranceTag(v);
                    return false;
                }
                MotionEvent origin = (MotionEvent) originEvent;
                int touchSlop = ViewConfiguration.get(v.getContext().getApplicationContext()).getScaledTouchSlop();
                float originDiffX = origin.getX() - event.getX();
                float originDiffY = origin.getY() - event.getY();
                // Staying strictly under the slop on both axes counts as a still press. With a
                // slop of 8, moving 5 px in x and 3 px in y keeps waiting, while 9 px on either
                // axis starts the replay.
                if (Math.abs(originDiffX) < ((float) touchSlop) && Math.abs(originDiffY) < ((float) touchSlop)) {
                    clearEntranceTag(v);
                    return true;
                }
                // moved beyond the touch slop: replay the gesture to the wrapped item
                MotionEvent emptyCancel2 = MotionEvent.obtain(origin.getDownTime(), origin.getEventTime(), MotionEvent.ACTION_CANCEL, origin.getX(), origin.getY(), origin.getMetaState());
                this.rootView.dispatchTouchEvent(emptyCancel2);
                this.rootView.dispatchTouchEvent(origin);
                this.rootView.dispatchTouchEvent(event);
                // Both calls run after the dispatches above, so the re-entry tag is still set
                // while the replayed events pass back through this listener.
                resetTouchState(v);
                clearEntranceTag(v);
                return false;
            }
        }

        /**
         * Drops the stored down and cancels the pending show; the runnable was posted on this same
         * view, so removing it from v matches it.
         */
        private void resetTouchState(View v) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(2, 17354, this, new Object[]{v}, Void.TYPE);
                if (result.handled && !result.passThrough) {
                    return;
                }
            }
            v.setTag(R.id.content_feed_item_origin_fl, null);
            v.removeCallbacks(this.showRunnable);
        }

        /**
         * Clears the re-entry marker; handleTouch calls it on each of its exit paths after the
         * marker is set.
         */
        private void clearEntranceTag(View v) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(2, 17355, this, new Object[]{v}, Void.TYPE);
                if (result.handled && !result.passThrough) {
                    return;
                }
            }
            v.setTag(R.id.content_feed_item_data_entrance_fl, null);
        }

        /**
         * Entry used by EntranceTouchListener; the trampoline check for touches sits in
         * handleTouch.
         */
        final boolean onTouch(View v, MotionEvent event) {
            return handleTouch(v, event);
        }

        public void showEntrance() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(1, 17356, this, new Object[0], Void.TYPE);
                if (result.handled && !result.passThrough) {
                    return;
                }
            }
            // hideAll also hides this controller, then this one is made visible, so at most one
            // tracked entrance is showing after the call.
            DataEntranceHelper.this.hideAll();
            this.entranceView.setVisibility(View.VISIBLE);
        }

        public boolean isEntranceVisible() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(1, 17357, this, new Object[0], Boolean.TYPE);
                if (result.handled && !result.passThrough) {
                    return ((Boolean) result.value).booleanValue();
                }
            }
            return this.entranceView.getVisibility() == View.VISIBLE;
        }

        public void hideEntrance() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(1, 17358, this, new Object[0], Void.TYPE);
                if (result.handled && !result.passThrough) {
                    return;
                }
            }
            // A pending show is cancelled too, so a scroll or detach during a press stops the 600
            // ms task from opening the entrance again.
            this.originView.removeCallbacks(this.showRunnable);
            this.entranceView.setVisibility(View.GONE);
        }

        public void addToContainer(View origin) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(1, 17359, this, new Object[]{origin}, Void.TYPE);
                if (result.handled && !result.passThrough) {
                    return;
                }
            }
            // origin must not already have a parent, or addView throws IllegalStateException.
            this.originContainer.addView(origin);
        }
    }
}
