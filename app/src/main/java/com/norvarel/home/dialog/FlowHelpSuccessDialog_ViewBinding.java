/*
 * Binds FlowHelpSuccessDialog's three view fields and a debouncing click on fl_bt that calls the
 * target's onViewClicked, then clears them again in unbind. Only the clicked view is kept, so its
 * listener can be removed later; unbind may run once and throws on a second call.
 */
package com.norvarel.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.home.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FlowHelpSuccessDialog_ViewBinding implements Unbinder {
  public static MethodTrampoline sMethodTrampoline;

  private FlowHelpSuccessDialog target;

  private View flBtView;

  @UiThread
  public FlowHelpSuccessDialog_ViewBinding(FlowHelpSuccessDialog target, View source) {
    MethodBeat.i(7324);
    this.target = target;

    View view;
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", NetworkImageView.class);
    target.imgBt = Utils.findRequiredViewAsType(source, R.id.img_bt, "field 'imgBt'", NetworkImageView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    // fl_bt has no field on this dialog, only the click, so it is looked up without a type cast.
    view = Utils.findRequiredView(source, R.id.fl_bt, "method 'onViewClicked'");
    flBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // This listener's own static trampoline can replace the click before it reaches the dialog.
      public static MethodTrampoline sMethodTrampoline;
      @Override
      public void doClick(View p0) {
MethodBeat.i(7326);        MethodTrampoline trampoline = sMethodTrampoline;
if (trampoline != null) {
  TrampolineResult trampolineResult = trampoline.invoke(1, 6786, this,new Object[]{p0}, Void.TYPE);
  if (trampolineResult.patched && !trampolineResult.callOriginal) {
    MethodBeat.o(7326);
    return;
  }

}

        // The clicked view is not passed on, since the target's handler takes no argument.
        target.onViewClicked();MethodBeat.o(7326);
      }
    });MethodBeat.o(7324);
  }

  @Override
  @CallSuper
  public void unbind() {

MethodBeat.i(7325);    MethodTrampoline sMethodTrampoline = FlowHelpSuccessDialog_ViewBinding.sMethodTrampoline;
if (sMethodTrampoline != null) {
  TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6785, this,new Object[]{}, Void.TYPE);
  if (trampolineResult.patched && !trampolineResult.callOriginal) {
    MethodBeat.o(7325);
    return;
  }

}
    FlowHelpSuccessDialog target = this.target;
    if (target == null) {
IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
MethodBeat.o(7325);
throw illegalStateException;    }
    // Cleared first so the null check above catches a repeated unbind.
    this.target = null;

    target.imgBg = null;
    target.imgBt = null;
    target.tvGold = null;

    // Removing the listener drops the view's hold on the listener that refers to the target.
    flBtView.setOnClickListener(null);
    flBtView = null;
MethodBeat.o(7325);  }
}
