/*
 * Binds the splash ad fragment's views from an inflated layout onto its fields and sends clicks on
 * the close button to the fragment's onClick. unbind reverses that work. The constructor runs on
 * the UI thread with the fragment's root view. Each method first checks the static
 * sMethodTrampoline and returns early when it reports a patched result that does not ask for the
 * original body. Every exit path closes the MethodBeat trace it opened, using the same number.
 */
package com.norvarel.browserq.startPage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.browserq.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class SplashAdFragment_ViewBinding implements Unbinder {
  public static MethodTrampoline sMethodTrampoline;
  private SplashAdFragment target;

  /**
   * Kept so unbind can detach the listener from the same view. One view serves as both the
   * countdown text field and the close button.
   */
  private View closeView;

  @UiThread
  public SplashAdFragment_ViewBinding(final SplashAdFragment target, View source) {
    MethodBeat.i(5681);
    this.target = target;

    View view;
    target.adFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'adFrameLayout'", FrameLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'adContainer'", FrameLayout.class);
    // findRequiredView throws if the id is missing from the layout. The description names both the
    // field and the method, so the error shows which binding needed the view.
    view = Utils.findRequiredView(source, R.id.bt_close, "field 'tvCountdown' and method 'onClick'");
    target.tvCountdown = Utils.castView(view, R.id.bt_close, "field 'tvCountdown'", QkTextView.class);
    closeView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so onClick is not run twice for one
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;
      @Override
      public void doClick(View v) {
        MethodBeat.i(5683);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1427, this, new Object[]{v}, Void.TYPE);
          boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
          if (handled) {
            MethodBeat.o(5683);
            return;
          }
        }
        target.onClick(v);
        MethodBeat.o(5683);
      }
    });
    MethodBeat.o(5681);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(5682);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1426, this, new Object[]{}, Void.TYPE);
      boolean handled = trampolineResult.patched && !trampolineResult.callOriginal;
      if (handled) {
        MethodBeat.o(5682);
        return;
      }
    }
    SplashAdFragment target = this.target;
    // A second unbind finds target already null and throws. The trace is closed before the throw
    // so the enter and exit calls stay paired.
    if (target == null) { IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared."); MethodBeat.o(5682); throw illegalStateException;}
    this.target = null;

    target.adFrameLayout = null;
    target.adContainer = null;
    target.tvCountdown = null;

    // Removing the listener drops the anonymous class's reference to target, so the fragment is no
    // longer reachable through the view.
    closeView.setOnClickListener(null);
    closeView = null;

    MethodBeat.o(5682);
  }
}
