/*
 * Connects a WxPureDialog to its views: the constructor finds the agreement text view and two
 * clickable views in the dialog's view tree, stores the text view on the dialog, and sends both
 * clicks to the dialog's onClick. unbind later undoes that work. The two clickable views are kept
 * in fields only so unbind can clear their listeners. A successful unbind can happen only once per
 * binding.
 */
package com.norvarel.account.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.account.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class WxPureDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which treats null as proof that it already ran.
   */
  private WxPureDialog target;
  public static MethodTrampoline sMethodTrampoline;

  private View view2131230861;

  private View view2131230883;

  @UiThread
  public WxPureDialog_ViewBinding(WxPureDialog target) {
    // Binds against the decor view, so ids are searched across the whole dialog window; the trace
    // mark below opens only after that binding is done.
    this(target, target.getWindow().getDecorView());
    MethodBeat.i(4923);
    MethodBeat.o(4923);
  }

  @UiThread
  public WxPureDialog_ViewBinding(final WxPureDialog target, View source) {
    MethodBeat.i(4924);
    this.target = target;

    View view;
    // Throws, naming the field, when the id is missing or the view is not a TextView, so a layout
    // mismatch fails at bind time.
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view2131230861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View view) {
        MethodBeat.i(4926);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 666, this, new Object[]{view}, void.class);
          // A trampoline that handles the click without asking to proceed replaces the forward to
          // the dialog; any other result still reaches onClick.
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4926);
            return;
          }
        }
        target.onClick(view);
        MethodBeat.o(4926);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_wx_login, "method 'onClick'");
    view2131230883 = view;
    // Uses the same onClick as the close view, so the dialog must tell them apart by the view it
    // is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View view) {
        MethodBeat.i(4927);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 667, this, new Object[]{view}, void.class);
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4927);
            return;
          }
        }
        target.onClick(view);
        MethodBeat.o(4927);
      }
    });
    MethodBeat.o(4924);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(4925);
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 665, this, new Object[0], void.class);
      if (trampolineResult.handled && !trampolineResult.proceed) {
        MethodBeat.o(4925);
        return;
      }
    }
    WxPureDialog target = this.target;
    // A second unbind fails here instead of touching the fields that the first call cleared.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      MethodBeat.o(4925);
      throw illegalStateException;
    }
    this.target = null;

    target.tvAgreement = null;

    view2131230861.setOnClickListener(null);
    view2131230861 = null;
    view2131230883.setOnClickListener(null);
    view2131230883 = null;
    MethodBeat.o(4925);
  }
}
