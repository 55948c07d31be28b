/*
 * Wires FlowHelpDialog's views and clicks when ButterKnife binds the dialog, and undoes that in
 * unbind. The constructor stores the target, fills its three view fields from the source view, and
 * sets debouncing click listeners on fl_bt and img_close that both call the target's onViewClicked
 * with the clicked view. The two clicked views are kept so unbind can clear their listeners;
 * unbind may run once, and a second call throws.
 */
package com.norvarel.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.home.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FlowHelpDialog_ViewBinding implements Unbinder {
  public static MethodTrampoline sMethodTrampoline;

  private FlowHelpDialog target;

  private View flBtView;

  private View imgCloseView;

  @UiThread
  public FlowHelpDialog_ViewBinding(FlowHelpDialog target, View source) {
    MethodBeat.i(7316);
    this.target = target;

    View view;
    // These lookups throw when an id is missing from the layout; the text names the field in that
    // error.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", NetworkImageView.class);
    target.imgBt = Utils.findRequiredViewAsType(source, R.id.img_bt, "field 'imgBt'", NetworkImageView.class);
    // One lookup serves both the flBt field and the click listener, so the same view is cast,
    // stored and kept.
    view = Utils.findRequiredView(source, R.id.fl_bt, "field 'flBt' and method 'onViewClicked'");
    target.flBt = Utils.castView(view, R.id.fl_bt, "field 'flBt'", FrameLayout.class);
    flBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Each anonymous listener has its own static trampoline, separate from the class-level one.
      public static MethodTrampoline sMethodTrampoline;
      @Override
      public void doClick(View p0) {
MethodBeat.i(7318);        MethodTrampoline trampoline = sMethodTrampoline;
if (trampoline != null) {
  TrampolineResult trampolineResult = trampoline.invoke(1, 6780, this,new Object[]{p0}, Void.TYPE);
  if (trampolineResult.patched && !trampolineResult.callOriginal) {
    MethodBeat.o(7318);
    return;
  }

}

        target.onViewClicked(p0);MethodBeat.o(7318);
      }
    });
    // img_close has no field on the dialog; it is found only to attach the click.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;
      @Override
      public void doClick(View p0) {
MethodBeat.i(7319);        MethodTrampoline trampoline = sMethodTrampoline;
if (trampoline != null) {
  TrampolineResult trampolineResult = trampoline.invoke(1, 6781, this,new Object[]{p0}, Void.TYPE);
  if (trampolineResult.patched && !trampolineResult.callOriginal) {
    MethodBeat.o(7319);
    return;
  }

}

        target.onViewClicked(p0);MethodBeat.o(7319);
      }
    });MethodBeat.o(7316);
  }

  @Override
  @CallSuper
  public void unbind() {

MethodBeat.i(7317);    MethodTrampoline sMethodTrampoline = FlowHelpDialog_ViewBinding.sMethodTrampoline;
if (sMethodTrampoline != null) {
  TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6779, this,new Object[]{}, Void.TYPE);
  if (trampolineResult.patched && !trampolineResult.callOriginal) {
    MethodBeat.o(7317);
    return;
  }

}
    FlowHelpDialog target = this.target;
    if (target == null) {
IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
MethodBeat.o(7317);
throw illegalStateException;    }
    // Cleared before the view fields so the null check above fails on any later call.
    this.target = null;

    target.imgBg = null;
    target.imgBt = null;
    target.flBt = null;

    // Removing the listeners drops the views' hold on the anonymous classes that refer to the
    // target.
    flBtView.setOnClickListener(null);
    flBtView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
MethodBeat.o(7317);  }
}
