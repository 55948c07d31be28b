package com.norvarel.open.common.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.support.v7.app.AppCompatDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's dialogs. Showing goes through DialogManager, which keeps one dialog per
 * activity: a dialog of priority 0 is not shown over another, 1 replaces only a priority-0 one,
 * Integer.MAX_VALUE always replaces. Rx requests of the dialog go to addDispose.
 */
public class CommonDialog extends AppCompatDialog {
    /** The context the dialog was made with (usually its activity). */
    protected Context dialogContext;
    private boolean routing;
    private CompositeDisposable disposables;
    private final List<Animator> endlessAnimators = new ArrayList<>();

    public CommonDialog(Context context) {
        super(context);
        dialogContext = context;
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        dialogContext = context;
    }

    /** The name reports use for this dialog. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getCurrentPageName() {
        return getPageName();
    }

    public void addDispose(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /** Starts an animator that repeats without end: it stops with the dialog and starts again when the dialog shows again. */
    protected void startEndless(Animator animator) {
        endlessAnimators.add(animator);
        animator.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (Animator animator : endlessAnimators) {
            if (!animator.isStarted()) {
                animator.start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (Animator animator : endlessAnimators) {
            animator.cancel();
        }
    }

    /** Cancels the requests added so far. */
    public void unDispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /** Whether the touch lies on the view (screen coordinates). */
    protected boolean isClickView(View view, MotionEvent event) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /** Moves the content down by a random 0..maxMargin px, so taps don't land on fixed spots. */
    protected void setDialogRandomMargin(View content, int maxMargin) {
        if (content == null || maxMargin <= 0
                || !(content.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        params.topMargin = new Random().nextInt(maxMargin + 1);
        content.setLayoutParams(params);
    }

    /** 0 lowest, 1 normal (the default), Integer.MAX_VALUE at once. */
    protected int getDialogPriority() {
        return 1;
    }

    private Activity hostActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void show() {
        Activity activity = hostActivity();
        if (activity == null || routing) {
            super.show();
            if (activity != null && isShowing()) {
                DialogManager.getInstance().addDialog(activity.getClass().getName(), this);
            }
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        routing = true;
        try {
            DialogManager.getInstance().showDialog(activity, this);
        } finally {
            routing = false;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Activity activity = hostActivity();
        if (activity != null) {
            DialogManager.getInstance().removeDialog(activity.getClass().getName(), this);
        }
    }
}
