/*
 * Binds a VideoTaskCompleteDialog's content text, go-to-activity button, title, content layout and
 * close image to its fields. It makes clicks on the button and on the close image call the
 * dialog's onViewClicked. The constructor keeps both clickable views so that unbind can detach
 * their listeners. unbind then nulls every field it set, drops the target and refuses a second
 * call with an IllegalStateException.
 */
package com.norvarel.timer.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.norvarel.timer.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class VideoTaskCompleteDialog_ViewBinding implements Unbinder {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Cleared by unbind, where a null value marks the bindings as already released.
     */
    private VideoTaskCompleteDialog target;

    /**
     * viewSource holds the go-to-activity button and viewSource1 holds the close image, the
     * reverse of the order used in TurnplateDialog's binding.
     */
    private View viewSource;
    private View viewSource1;

    @UiThread
    public VideoTaskCompleteDialog_ViewBinding(VideoTaskCompleteDialog target, View source) {
        MethodBeat.i(9339);
        this.target = target;

        // findRequiredViewAsType fails with ButterKnife's exception when the id is missing or the
        // view has another type, and the exception names the field from this description.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_go_to_activity, "field 'tvGoToActivity' and method 'onViewClicked'");
        target.tvGoToActivity = Utils.castView(view, R.id.tv_go_to_activity, "field 'tvGoToActivity'", QkTextView.class);
        viewSource = view;
        // Forwarded clicks reach onViewClicked, which chooses its branch by view id. The
        // debouncing base class drops repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View p0) {

                MethodBeat.i(9341);
                if (sMethodTrampoline != null) {
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    Object[] obj = new Object[1];
                    obj[0] = p0;
                    // The listener's own static trampoline, not the binding class's, decides
                    // whether the forward to the dialog is skipped.
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27510, this, obj, void.class);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(9341);
                        return;
                    }
                }
                target.onViewClicked(p0);

                MethodBeat.o(9341);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", QkTextView.class);
        target.rlDialogContent = Utils.findRequiredViewAsType(source, R.id.rl_dialog_content, "field 'rlDialogContent'", RelativeLayout.class);
        // Fetched untyped so that the same instance both fills imgClose after castView checks its
        // type and carries the listener.
        View closeView = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(closeView, R.id.img_close, "field 'imgClose'", NetworkImageView.class);
        viewSource1 = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void doClick(View p0) {

                MethodBeat.i(9342);
                if (sMethodTrampoline != null) {
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    Object[] obj = new Object[1];
                    obj[0] = p0;
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27511, this, obj, void.class);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(9342);
                        return;
                    }
                }
                target.onViewClicked(p0);

                MethodBeat.o(9342);
            }
        });
        MethodBeat.o(9339);
    }

    @CallSuper
    @Override
    public void unbind() {
        MethodBeat.i(9340);
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 27509, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(9340);
                return;
            }
        }
        VideoTaskCompleteDialog target = this.target;
        // A repeated unbind throws. MethodBeat.o runs first so the entry and exit markers stay
        // paired on this path too.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(9340);
            throw exception;
        }
        this.target = null;

        target.tvContent = null;
        target.tvGoToActivity = null;
        target.tvTitle = null;
        target.rlDialogContent = null;
        target.imgClose = null;

        // Removing the listeners unhooks from the views the anonymous classes, which capture the
        // target, before the references are dropped.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
        MethodBeat.o(9340);
    }
}
