/*
 * Binds ConfirmResultDialog's annotated fields to views found under a source view. Clicks on the
 * close icon, confirm and cancel buttons go through debouncing listeners to the dialog's onClick.
 * A required view that is missing or of the wrong type makes Utils fail during construction.
 * unbind undoes the work once: it nulls the dialog's fields and detaches the three listeners. As
 * in the dialog, unbind and each listener first defer to their own static trampoline and skip
 * their body when it reports a supported, non-pass-through result.
 */
package com.norvarel.open.biz.login.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.open.biz.login.ui.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ConfirmResultDialog_ViewBinding implements Unbinder {
  public static MethodTrampoline sMethodTrampoline;
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private ConfirmResultDialog target;

  /**
   * The clickable views are kept so unbind can remove their listeners later.
   */
  private View closeClickView;
  private View confirmClickView;
  private View cancelClickView;

  @UiThread
  public ConfirmResultDialog_ViewBinding(ConfirmResultDialog target, View source) {
    this.target = target;

    target.mDcrImgTitle = Utils.findRequiredViewAsType(source, R.id.dcr_img_title, "field 'mDcrImgTitle'", ImageView.class);
    // One lookup serves two purposes: the view is stored in the field and also given the click
    // listener. The quoted text appears in the failure message if the view is missing.
    View view = Utils.findRequiredView(source, R.id.dcr_img_close, "field 'mDcrImgClose' and method 'onClick'");
    target.mDcrImgClose = Utils.castView(view, R.id.dcr_img_close, "field 'mDcrImgClose'", ImageView.class);
    closeClickView = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a double tap cannot invoke onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 7845, this, new Object[]{v}, void.class);
          if (result.supported && !result.passThrough) {
            return;
          }
        }
        // This uses the constructor's target parameter, not this.target, so it would keep calling
        // the dialog after unbind if the listener were not removed there.
        target.onClick(v);
      }
    });
    target.mDcrTextTitle = Utils.findRequiredViewAsType(source, R.id.dcr_text_title, "field 'mDcrTextTitle'", TextView.class);
    target.mDcrTextDesc = Utils.findRequiredViewAsType(source, R.id.dcr_text_desc, "field 'mDcrTextDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.du_btn_confirm, "field 'mDuBtnConfirm' and method 'onClick'");
    target.mDuBtnConfirm = Utils.castView(view, R.id.du_btn_confirm, "field 'mDuBtnConfirm'", Button.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 7846, this, new Object[]{v}, void.class);
          if (result.supported && !result.passThrough) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.du_btn_cancel, "field 'mDuBtnCancel' and method 'onClick'");
    target.mDuBtnCancel = Utils.castView(view, R.id.du_btn_cancel, "field 'mDuBtnCancel'", Button.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult result = trampoline.invoke(1, 7847, this, new Object[]{v}, void.class);
          if (result.supported && !result.passThrough) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    // The divider views are bound as plain View, so no type cast or type check is needed.
    target.mDuViewBtnDiving = Utils.findRequiredView(source, R.id.du_view_btn_diving, "field 'mDuViewBtnDiving'");
    target.mDuViewBtnTopDiving = Utils.findRequiredView(source, R.id.dcr_view_btn_top_diving, "field 'mDuViewBtnTopDiving'");
  }

  @CallSuper
  @Override
  public void unbind() {
    MethodTrampoline sMethodTrampoline = ConfirmResultDialog_ViewBinding.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 7844, this, new Object[0], void.class);
      if (result.supported && !result.passThrough) {
        return;
      }
    }

    ConfirmResultDialog target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding reference is cleared first, so this unbind can never be repeated.
    this.target = null;

    target.mDcrImgTitle = null;
    target.mDcrImgClose = null;
    target.mDcrTextTitle = null;
    target.mDcrTextDesc = null;
    target.mDuBtnConfirm = null;
    target.mDuBtnCancel = null;
    target.mDuViewBtnDiving = null;
    target.mDuViewBtnTopDiving = null;

    // Once the listeners are detached, taps on these views no longer reach the dialog's onClick.
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
