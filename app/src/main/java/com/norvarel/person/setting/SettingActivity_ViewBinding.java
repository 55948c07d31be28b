/*
 * Wires SettingActivity to its layout. The constructor stores five looked-up views in the
 * activity. It also casts three clickable rows to FrameLayout fields and gives those rows, plus
 * the fl_account_management, fl_clear_cache and tv_login_out views, click listeners that all
 * forward to target.onViewClicked. Each clickable view is also kept here so that unbind can remove
 * its listener and then null target's bound fields. unbind may run only once. The binding's
 * sMethodTrampoline is consulted only in unbind, and each listener class's own trampoline is
 * consulted in doClick; an intercepted, non-pass-through result skips the normal work.
 */
package com.norvarel.person.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.person.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Read only by unbind; the constructor does not consult it.
   */
  public static MethodTrampoline sMethodTrampoline;
  /**
   * Non-null from construction until the first unbind, which uses its null state to detect a
   * repeat call.
   */
  private SettingActivity target;

  /**
   * There is one such field for each of the six clickable views; each is assigned once in the
   * constructor and cleared in unbind.
   */
  private View view2131493167;

  private View view2131493170;

  private View view2131493149;

  private View view2131493150;

  private View view2131493157;

  private View view2131494008;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    MethodBeat.i(8311);
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    // Bound as a ViewStub and not inflated; SettingActivity decides whether to inflate it.
    target.vsH5 = Utils.findRequiredViewAsType(source, R.id.vs_h5, "field 'vsH5'", ViewStub.class);
    // This single lookup serves both a field and a click target, which is why the description
    // names both; that text appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.fl_help, "field 'flHelp' and method 'onViewClicked'");
    // castView throws if the found view is not a FrameLayout, instead of leaving a field of the
    // wrong type.
    target.flHelp = Utils.castView(view, R.id.fl_help, "field 'flHelp'", FrameLayout.class);
    view2131493167 = view;
    // The listener captures the constructor's final target parameter, so the activity stays
    // reachable from this view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodBeat.i(8313);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 11873, this, new Object[]{v}, Void.TYPE);
          // The same gate appears in every listener below: only an intercepted, non-pass-through
          // result swallows the click, and otherwise it reaches onViewClicked.
          if (result.intercepted && !result.passThrough) {
            MethodBeat.o(8313);
            return;
          }
        }
        target.onViewClicked(v);
        MethodBeat.o(8313);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_update, "field 'flUpdate' and method 'onViewClicked'");
    target.flUpdate = Utils.castView(view, R.id.fl_update, "field 'flUpdate'", FrameLayout.class);
    view2131493170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodBeat.i(8314);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 11874, this, new Object[]{v}, Void.TYPE);
          if (result.intercepted && !result.passThrough) {
            MethodBeat.o(8314);
            return;
          }
        }
        target.onViewClicked(v);
        MethodBeat.o(8314);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_about_us, "field 'flAboutUs' and method 'onViewClicked'");
    target.flAboutUs = Utils.castView(view, R.id.fl_about_us, "field 'flAboutUs'", FrameLayout.class);
    view2131493149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodBeat.i(8315);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 11875, this, new Object[]{v}, Void.TYPE);
          if (result.intercepted && !result.passThrough) {
            MethodBeat.o(8315);
            return;
          }
        }
        target.onViewClicked(v);
        MethodBeat.o(8315);
      }
    });
    // From here on, the account-management, clear-cache and logout views get only a listener, with
    // no field on the activity.
    view = Utils.findRequiredView(source, R.id.fl_account_management, "method 'onViewClicked'");
    view2131493150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodBeat.i(8316);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 11876, this, new Object[]{v}, Void.TYPE);
          if (result.intercepted && !result.passThrough) {
            MethodBeat.o(8316);
            return;
          }
        }
        target.onViewClicked(v);
        MethodBeat.o(8316);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_clear_cache, "method 'onViewClicked'");
    view2131493157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodBeat.i(8317);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 11877, this, new Object[]{v}, Void.TYPE);
          if (result.intercepted && !result.passThrough) {
            MethodBeat.o(8317);
            return;
          }
        }
        target.onViewClicked(v);
        MethodBeat.o(8317);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "method 'onViewClicked'");
    view2131494008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodBeat.i(8318);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 11878, this, new Object[]{v}, Void.TYPE);
          if (result.intercepted && !result.passThrough) {
            MethodBeat.o(8318);
            return;
          }
        }
        target.onViewClicked(v);
        MethodBeat.o(8318);
      }
    });
    MethodBeat.o(8311);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(8312);
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult result = trampoline.invoke(1, 11872, this, new Object[0], Void.TYPE);
      // Normal clearing runs unless the result is intercepted without pass-through; in that case
      // everything stays bound.
      if (!result.intercepted || result.passThrough) {
        SettingActivity target = this.target;
        // A second call finds target null and throws, after closing the beat pair.
        if (target == null) { IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
          MethodBeat.o(8312);
          throw exception;
        }

        // Cleared before the fields, so any later unbind takes the throw path.
        this.target = null;

        target.textTitle = null;
        target.tvNewVersion = null;
        target.tvCacheSize = null;
        target.tvAbout = null;
        target.vsH5 = null;
        target.flHelp = null;
        target.flUpdate = null;
        target.flAboutUs = null;

        // Listeners are removed in the order they were attached, and each stored view is then
        // nulled; the views themselves stay in the layout.
        view2131493167.setOnClickListener(null);
        view2131493167 = null;
        view2131493170.setOnClickListener(null);
        view2131493170 = null;
        view2131493149.setOnClickListener(null);
        view2131493149 = null;
        view2131493150.setOnClickListener(null);
        view2131493150 = null;
        view2131493157.setOnClickListener(null);
        view2131493157 = null;
        view2131494008.setOnClickListener(null);
        view2131494008 = null;

        MethodBeat.o(8312);
        return;
      }
      MethodBeat.o(8312);
      return;
    }

    // Path without a trampoline; it performs the same clearing as the branch above and must change
    // with it.
    SettingActivity target = this.target;
    if (target == null) { IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      MethodBeat.o(8312);
      throw exception;
    }

    this.target = null;

    target.textTitle = null;
    target.tvNewVersion = null;
    target.tvCacheSize = null;
    target.tvAbout = null;
    target.vsH5 = null;
    target.flHelp = null;
    target.flUpdate = null;
    target.flAboutUs = null;

    view2131493167.setOnClickListener(null);
    view2131493167 = null;
    view2131493170.setOnClickListener(null);
    view2131493170 = null;
    view2131493149.setOnClickListener(null);
    view2131493149 = null;
    view2131493150.setOnClickListener(null);
    view2131493150 = null;
    view2131493157.setOnClickListener(null);
    view2131493157 = null;
    view2131494008.setOnClickListener(null);
    view2131494008 = null;

    MethodBeat.o(8312);
  }
}
