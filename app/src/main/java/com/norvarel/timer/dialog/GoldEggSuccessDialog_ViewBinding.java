/*
 * Binds GoldEggSuccessDialog's views by id from the source view and routes clicks on the button
 * image to onViewClicked; unbind clears every binding again. Construction must happen on the UI
 * thread after the layout is inflated. unbind may run only once: a second call finds target null
 * and throws.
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

import com.airbnb.lottie.LottieAnimationView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.timer.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class GoldEggSuccessDialog_ViewBinding implements Unbinder {
  public static MethodTrampoline sMethodTrampoline;

  private GoldEggSuccessDialog target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields are cleared.
   */
  private View imgBtView;

  @UiThread
  public GoldEggSuccessDialog_ViewBinding(final GoldEggSuccessDialog target, View source) {
    MethodBeat.i(9309);
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.imgLight = Utils.findRequiredViewAsType(source, R.id.img_light, "field 'imgLight'", NetworkImageView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", NetworkImageView.class);
    target.tvMultiple = Utils.findRequiredViewAsType(source, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    target.tvGetGold = Utils.findRequiredViewAsType(source, R.id.tv_get_gold, "field 'tvGetGold'", TextView.class);
    // The button is first looked up untyped because the same view serves as both a field and a
    // click source.
    view = Utils.findRequiredView(source, R.id.img_bt, "field 'imgBt' and method 'onViewClicked'");
    target.imgBt = Utils.castView(view, R.id.img_bt, "field 'imgBt'", NetworkImageView.class);
    imgBtView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      public void doClick(View p0) {
        MethodBeat.i(9311);
        if (sMethodTrampoline != null) {
          TrampolineResult invoke = sMethodTrampoline.invoke(1, 27489, this, new Object[]{p0}, Void.TYPE);
          if (invoke.intercepted && !invoke.callOriginal) {
            MethodBeat.o(9311);
            return;
          }
        }
        target.onViewClicked();
        MethodBeat.o(9311);
      }
    });
    target.tvAllGold = Utils.findRequiredViewAsType(source, R.id.tv_all_gold, "field 'tvAllGold'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.img_animate, "field 'lottieAnimationView'", LottieAnimationView.class);
    MethodBeat.o(9309);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(9310);
    if (sMethodTrampoline != null) {
      TrampolineResult invoke = sMethodTrampoline.invoke(1, 27488, this, new Object[0], Void.TYPE);
      if (invoke.intercepted && !invoke.callOriginal) {
        MethodBeat.o(9310);
        return;
      }
    }
    GoldEggSuccessDialog target = this.target;
    // A null target means unbind already ran. The exception is built before MethodBeat.o so that
    // the exit call still pairs with the entry.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      MethodBeat.o(9310);
      throw exception;
    }
    // Target is cleared first so that any later unbind call fails fast.
    this.target = null;

    target.imgLight = null;
    target.imgBg = null;
    target.tvMultiple = null;
    target.tvGetGold = null;
    target.imgBt = null;
    target.tvAllGold = null;
    target.rlContent = null;
    target.lottieAnimationView = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // the dialog.
    imgBtView.setOnClickListener(null);
    imgBtView = null;
    MethodBeat.o(9310);
  }
}
