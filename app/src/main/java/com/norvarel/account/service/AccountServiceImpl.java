/*
 * Shows a login dialog: showLoginDialog chooses an activity and moves to its UI thread, where
 * showDialog picks one of two dialogs based on the review-block switch. Only the WxPureDialog
 * branch goes through setParams, which sizes the dialog window to the full display before it is
 * shown.
 */
package com.norvarel.account.service;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.norvarel.account.login.WxDialog;
import com.norvarel.account.login.WxPureDialog;
import com.norvarel.agile.lifecycle.ActivityStack;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.spi.LoginDialogProvider;
import com.norvarel.open.common.start.ReviewBlockSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@QkServiceDeclare(api = LoginDialogProvider.class, singleton = true)
public class AccountServiceImpl implements LoginDialogProvider {
  public static MethodTrampoline sMethodTrampoline;

  @Override
  public void showLoginDialog(Activity activity) {
    MethodBeat.i(4928);
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 668, this, new Object[]{activity}, void.class);
      if (trampolineResult.handled && !trampolineResult.proceed) {
        MethodBeat.o(4928);
        return;
      }
    }
    // A null activity is allowed: the top of the activity stack is used instead, and if the stack
    // is empty as well, the call does nothing.
    if (activity == null) {
      activity = ActivityStack.getInstance().getTopActivity();
    }
    if (activity == null) {
      MethodBeat.o(4928);
      return;
    }
    // Copied to a final local because activity was reassigned above and the Runnable can only
    // capture an effectively final value.
    final Activity dialogActivity = activity;
    // Dialogs must be built and shown on the UI thread; runOnUiThread runs at once when already on
    // it and posts otherwise.
    activity.runOnUiThread(new Runnable() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void run() {
        MethodBeat.i(4931);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 670, this, new Object[0], void.class);
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4931);
            return;
          }
        }
        showDialog(dialogActivity);
        MethodBeat.o(4931);
      }
    });
    MethodBeat.o(4928);
  }

  final void showDialog(Activity activity) {
    MethodBeat.i(4930);
    if (ReviewBlockSwitch.getInstance().isReviewBlocked()) {
      WxPureDialog wxPureDialog = new WxPureDialog(activity);
      // The window attributes are edited before show, so the dialog opens at the display size.
      setParams(activity,wxPureDialog.getWindow().getAttributes());
      wxPureDialog.show();
    } else {
      new WxDialog(activity).show();
    }
    MethodBeat.o(4930);
  }

  private void setParams(Activity activity, WindowManager.LayoutParams params) {
    MethodBeat.i(4929);
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 669, this, new Object[]{activity, params}, void.class);
      if (trampolineResult.handled && !trampolineResult.proceed) {
        MethodBeat.o(4929);
        return;
      }
    }
    DisplayMetrics outMetrics = new DisplayMetrics();
    activity.getWindowManager()
      .getDefaultDisplay()
      .getMetrics(outMetrics);
    Rect outRect = new Rect();
    activity.getWindow()
      .getDecorView()
      .getWindowVisibleDisplayFrame(outRect);
    // Both sides come straight from the display metrics, e.g. a 1080 by 2340 display gives a
    // window 1080 wide and 2340 high.
    params.height = outMetrics.heightPixels;
    params.width = outMetrics.widthPixels;
    MethodBeat.o(4929);
  }
}
