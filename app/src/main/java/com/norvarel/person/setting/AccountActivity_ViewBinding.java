/*
 * Connects AccountActivity to its layout. The constructor looks up the textTitle, tvPhoneNum and
 * tvWxName text views and stores them in the activity's fields. It then gives the fl_bind_phone
 * and fl_bind_wx rows click listeners that both forward the clicked view to target.onViewClicked.
 * unbind undoes all of this and may run only once. Before its normal work, unbind and each
 * listener check the static sMethodTrampoline of its own class, and skip that work when the result
 * is intercepted and not pass-through.
 */
package com.norvarel.person.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.person.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Consulted only by unbind. Each anonymous listener below has its own separate static field with
   * the same name.
   */
  public static MethodTrampoline sMethodTrampoline;
  /**
   * Non-null from construction until the first unbind; unbind uses its null state to detect a
   * second call.
   */
  private AccountActivity target;

  /**
   * Holds the fl_bind_phone row so unbind can detach its listener; it is assigned only in the
   * constructor.
   */
  private View view2131493472;

  private View view2131493463;

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    MethodBeat.i(8289);
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvWxName = Utils.findRequiredViewAsType(source, R.id.tv_wx_name, "field 'tvWxName'", TextView.class);
    // findRequiredView throws an exception naming the method when the id is missing from source,
    // so a layout without this row cannot bind.
    view = Utils.findRequiredView(source, R.id.fl_bind_phone, "method 'onViewClicked'");
    view2131493472 = view;
    // The listener captures the final target parameter, so the view keeps the activity reachable
    // until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodBeat.i(8291);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 11854, this, new Object[]{v}, void.class);
          // Only an intercepted result without pass-through swallows the click; a null trampoline
          // or any other result forwards it to the activity.
          if (result.intercepted && !result.passThrough) {
            MethodBeat.o(8291);
            return;
          }
        }
        target.onViewClicked(v);
        MethodBeat.o(8291);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_bind_wx, "method 'onViewClicked'");
    view2131493463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodBeat.i(8292);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 11855, this, new Object[]{v}, void.class);
          if (result.intercepted && !result.passThrough) {
            MethodBeat.o(8292);
            return;
          }
        }
        target.onViewClicked(v);
        MethodBeat.o(8292);
      }
    });
    MethodBeat.o(8289);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(8290);
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 11853, this, new Object[0], void.class);
      // This is the inverse of the listeners' test. Here the normal clearing runs, while an
      // intercepted, non-pass-through result returns and leaves every binding in place.
      if (!result.intercepted || result.passThrough) {
        AccountActivity target = this.target;
        // A second unbind finds target already null and throws. The matching MethodBeat.o runs
        // before the throw, so the i/o pair stays matched.
        if (target == null) { IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
          MethodBeat.o(8290);
          throw exception;
        }

        // Cleared before the fields, so any later call takes the throw path.
        this.target = null;

        target.textTitle = null;
        target.tvPhoneNum = null;
        target.tvWxName = null;

        // Removing the listeners drops the views' references to the anonymous listeners, and
        // through them to the activity.
        view2131493472.setOnClickListener(null);
        view2131493472 = null;
        view2131493463.setOnClickListener(null);
        view2131493463 = null;
        MethodBeat.o(8290);
        return;
      }
      MethodBeat.o(8290);
      return;
    }

    // Same clearing as above, taken when no trampoline is installed; keep both copies in step.
    AccountActivity target = this.target;
    if (target == null) { IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      MethodBeat.o(8290);
      throw exception;
    }

    this.target = null;

    target.textTitle = null;
    target.tvPhoneNum = null;
    target.tvWxName = null;

    view2131493472.setOnClickListener(null);
    view2131493472 = null;
    view2131493463.setOnClickListener(null);
    view2131493463 = null;
    MethodBeat.o(8290);
  }
}
