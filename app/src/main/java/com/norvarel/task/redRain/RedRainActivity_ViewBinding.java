/*
 * Wires eleven views of the red rain layout into RedRainActivity fields and clears them again. The
 * constructor resolves each id against source, and the typed lookups also check the view's class.
 * A layout change that removes an id or swaps a widget type therefore fails at bind time with the
 * quoted field name. unbind nulls the same eleven fields and drops target, so the activity must
 * not touch these views afterwards, and a repeated unbind throws.
 */
package com.norvarel.task.redRain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.norvarel.task.R;
import com.norvarel.task.redRain.money.MoneyView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class RedRainActivity_ViewBinding implements Unbinder {
  public static MethodTrampoline sMethodTrampoline;

  private RedRainActivity target;

  @UiThread
  public RedRainActivity_ViewBinding(RedRainActivity target, View source) {
    MethodBeat.i(9095);
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", NetworkImageView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    // redRainView is a MoneyView; findRequiredViewAsType casts to that class, so the red_rain_view
    // entry must be a MoneyView or a subclass.
    target.redRainView = Utils.findRequiredViewAsType(source, R.id.red_rain_view, "field 'redRainView'", MoneyView.class);
    target.imgBgBottom = Utils.findRequiredViewAsType(source, R.id.img_bg_bottom, "field 'imgBgBottom'", NetworkImageView.class);
    target.imgWelcome = Utils.findRequiredViewAsType(source, R.id.img_welcome, "field 'imgWelcome'", NetworkImageView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTextView'", QkTextView.class);
    target.imgCountDownCircle = Utils.findRequiredViewAsType(source, R.id.img_count_down_circle, "field 'imgCountDownCircle'", NetworkImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.flCircleCountDown = Utils.findRequiredViewAsType(source, R.id.fl_circle_count_down, "field 'flCircleCountDown'", FrameLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    MethodBeat.o(9095);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(9096);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult invoke = methodTrampoline.invoke(1, 27294, this, new Object[0], void.class);
      // When the trampoline takes over, nothing below runs, so target and the activity's fields
      // all stay set.
      if (invoke.handled && !invoke.callOriginal) {
        MethodBeat.o(9096);
        return;
      }
    }
    RedRainActivity target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      MethodBeat.o(9096);
      throw illegalStateException;
    }
    // Nulling target is what makes a second unbind hit the exception above.
    this.target = null;

    // Each field bound in the constructor is cleared here; a field added there needs a matching
    // line here.
    target.imgBg = null;
    target.flTitle = null;
    target.redRainView = null;
    target.imgBgBottom = null;
    target.imgWelcome = null;
    target.timeTextView = null;
    target.imgCountDownCircle = null;
    target.tvNum = null;
    target.flCircleCountDown = null;
    target.tvTips = null;
    target.rlContent = null;

    MethodBeat.o(9096);
  }
}
