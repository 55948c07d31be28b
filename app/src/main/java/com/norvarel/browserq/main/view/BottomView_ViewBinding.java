/*
 * Connects a BottomView to its child views: the constructor finds the tab name text, the tab image
 * and the dot by id in the source view and stores them in the target's fields, and unbind clears
 * those fields again.
 */
package com.norvarel.browserq.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarel.browserq.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class BottomView_ViewBinding implements Unbinder {
  public static MethodTrampoline sMethodTrampoline;
  private BottomView target;

  @UiThread
  public BottomView_ViewBinding(BottomView target, View source) {
    MethodBeat.i(5554);
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is missing, and the quoted field
    // name appears in that error.
    target.tvTabName = Utils.findRequiredViewAsType(source, R.id.tv_tab_name, "field 'tvTabName'", TextView.class);
    target.tabImage = Utils.findRequiredViewAsType(source, R.id.img_tab, "field 'tabImage'", NetworkImageView.class);
    target.redRedDot = Utils.findRequiredView(source, R.id.red_red_dot, "field 'redRedDot'");
    MethodBeat.o(5554);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(5555);
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult patched = trampoline.invoke(1, 1331, this, new Object[0], void.class);
      if (patched.intercepted && !patched.passThrough) {
        MethodBeat.o(5555);
        return;
      }
    }
    BottomView target = this.target;
    // A second unbind finds target already null and throws; MethodBeat.o is called before the
    // throw so it still pairs with the MethodBeat.i above.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      MethodBeat.o(5555);
      throw e;
    }
    this.target = null;

    target.tvTabName = null;
    target.tabImage = null;
    target.redRedDot = null;
    MethodBeat.o(5555);
  }
}
