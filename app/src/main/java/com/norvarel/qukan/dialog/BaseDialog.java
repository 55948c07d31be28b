package com.norvarel.qukan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.norvarel.qukan.pop.DialogConstraintImp;
import com.norvarel.qukan.pop.Popup;
import com.norvarel.qukan.pop.PopupTargets;
import com.norvarel.qukan.pop.QKPageConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that PopupManager queues and shows by priority. When it is dismissed the manager is told,
 * so the next waiting popup shows.
 */
public class BaseDialog extends Dialog implements Popup {
    private int state = STATE_INIT;
    private int lastResult;
    private final List<PopupCallback> callbacks = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean canShow(PopupTargets.TargetProvider targetProvider) {
        return true;
    }

    /** Whether it may show on the page (the page-config form of the check). */
    public boolean canShow(QKPageConfig.Params params) {
        return true;
    }

    /** Shows it if the context is a live activity. */
    @Override
    public void show(Context context) {
        Activity activity = findActivity(context);
        if (activity != null && activity.isFinishing()) {
            return;
        }
        show();
    }

    @Override
    public void show() {
        super.show();
        state = STATE_SHOWN;
        onDialogShow();
    }

    @Override
    public void dismiss() {
        boolean wasShown = state == STATE_SHOWN;
        super.dismiss();
        state = STATE_CLOSED;
        if (wasShown) {
            onDialogDismiss();
        }
        Activity activity = findActivity(getContext());
        for (PopupCallback callback : new ArrayList<>(callbacks)) {
            callback.onPopupReady(activity, this);
        }
    }

    /** Called after it has come on screen. */
    protected void onDialogShow() {
    }

    /** Called after it has left the screen. */
    protected void onDialogDismiss() {
    }

    @Override
    public boolean isShown() {
        return state == STATE_SHOWN;
    }

    /** STATE_CLOSED closes it if it is on screen. */
    @Override
    public void setState(int state) {
        if (state == STATE_CLOSED && isShowing()) {
            dismiss();
        }
        this.state = state;
    }

    @Override
    public void setConflictState(int state) {
        setState(state);
    }

    public int getState() {
        return state;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    /** Its level among the dialogs of a page. */
    public int getLevel() {
        return 0;
    }

    /** Its kind, for reports. */
    public int getType() {
        return 0;
    }

    public int getPopupType() {
        return getType();
    }

    @Override
    public int compareWith(Popup other) {
        return handleConflict(other);
    }

    public int handleConflict(Popup other) {
        return resolveConflict(other);
    }

    /** By priority: a higher one shows now (2), otherwise it waits (1). */
    public int resolveConflict(Popup other) {
        return other == null || getPriority() > other.getPriority() ? 2 : 1;
    }

    @Override
    public void onResult(int result) {
        lastResult = result;
    }

    /** The last result PopupManager gave it (see {@link Popup#compareWith}). */
    public int getLastResult() {
        return lastResult;
    }

    @Override
    public Popup copy(Context context) {
        return newInstance(context);
    }

    /** A new dialog like this one; null when it can't be copied. */
    public Popup newInstance(Context context) {
        return null;
    }

    /** Sets how the page shows it; returns the page's decision code (0: no constraint). */
    public int applyConstraint(DialogConstraintImp constraint) {
        return 0;
    }

    /** The page constraint it brings along, or null. */
    public DialogConstraintImp createConstraint(Context context) {
        return null;
    }

    @Override
    public void attach(PopupCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void detach(PopupCallback callback) {
        callbacks.remove(callback);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
