package com.norvarel.qukan.pop;

import android.app.Activity;
import android.content.Context;

/** Something PopupManager shows one at a time, in order of priority (dialogs). */
public interface Popup {
    /** Not shown yet. */
    int STATE_INIT = 0;
    /** On screen. */
    int STATE_SHOWN = 1;
    /** Closed, or put aside by another popup. */
    int STATE_CLOSED = 2;

    /** Told when a popup is done, so the next one can show. */
    interface PopupCallback {
        void onPopupReady(Activity activity, Popup popup);
    }

    /** Whether it may show on the given page. */
    boolean canShow(PopupTargets.TargetProvider targetProvider);

    void show(Context context);

    boolean isShown();

    void setState(int state);

    /** Same as {@link #setState(int)}, used when another popup wins a conflict. */
    void setConflictState(int state);

    int getPriority();

    /**
     * Compares this new popup with one already waiting: 1 lets the other show first (this one waits),
     * 2 shows this one now.
     */
    int compareWith(Popup other);

    /** The outcome of {@link #compareWith}, as PopupManager acted on it. */
    void onResult(int result);

    /** A new popup like this one, for another context. */
    Popup copy(Context context);

    void attach(PopupCallback callback);

    void detach(PopupCallback callback);
}
