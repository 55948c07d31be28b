/*
 * Builds a centered confirmation dialog that the back key cannot cancel. Its views are bound in
 * initView, and chainable setters fill in the title text, title image, description and button
 * labels. Every method first checks the static sMethodTrampoline: if one is installed and its
 * result is supported and not pass-through, the method returns at once (setters return
 * result.result) and skips its own body. A click on confirm, close or cancel reaches onClick,
 * which reports 0 or 1 to the optional Callback2 and then cancels the dialog. Setters dereference
 * bound views, so they only work after construction has run initView.
 */
package com.norvarel.open.biz.login.ui.activity;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.base.BaseDialog;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ConfirmResultDialog extends BaseDialog {

  /**
   * Shared by every instance. While it stays null, each method runs only its own body.
   */
  public static MethodTrampoline sMethodTrampoline;

  @BindView(R.id.dcr_img_close) protected ImageView mDcrImgClose;

  @BindView(R.id.dcr_img_title) protected ImageView mDcrImgTitle;

  @BindView(R.id.dcr_text_desc) protected TextView mDcrTextDesc;

  @BindView(R.id.dcr_text_title) TextView mDcrTextTitle;

  @BindView(R.id.du_btn_cancel) Button mDuBtnCancel;

  @BindView(R.id.du_btn_confirm) Button mDuBtnConfirm;

  /**
   * Divider between the two buttons, hidden whenever setConfirmText or setCancelText hides either
   * button.
   */
  @BindView(R.id.du_view_btn_diving) View mDuViewBtnDiving;

  @BindView(R.id.dcr_view_btn_top_diving) protected View mDuViewBtnTopDiving;
  /**
   * Stays null until setCallback is called. With no callback, onClick still cancels the dialog.
   */
  private Callback2 callback;

  public void setCallback(Callback2 l) {
    MethodTrampoline sMethodTrampoline = ConfirmResultDialog.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 7829, this, new Object[]{l}, void.class);
      if (result.supported && !result.passThrough) {
        return;
      }
    }
    callback = l;
  }

  public ConfirmResultDialog(Context context) {
    this(context, R.style.AlphaDialog);
  }

  /**
   * initView runs here, so the chainable setters can be used as soon as the constructor returns.
   * setCancelable(false) stops the back key from cancelling, which leaves the buttons and explicit
   * cancel or dismiss calls as the ways to close it.
   */
  public ConfirmResultDialog(Context context, int theme) {
    super(context, theme);
    initView();
    setCancelable(false);
  }

    /**
     * ButterKnife.bind must follow setContentView, because it looks up the views in the inflated
     * layout. If the trampoline short-circuits this body, the bound fields stay null and later
     * setters would dereference null.
     */
    public void initView() {
        MethodTrampoline sMethodTrampoline = ConfirmResultDialog.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 7830, this, new Object[0], void.class);
            if (result.supported && !result.passThrough) {
                return;
            }
        }
        setContentView(R.layout.account_dialog_confirm_result);
        ButterKnife.bind(this);
    }

  @Override
  public void show() {
    MethodTrampoline sMethodTrampoline = ConfirmResultDialog.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 7831, this, new Object[0], void.class);
      if (result.supported && !result.passThrough) {
        return;
      }
    }
    // The window attributes are changed after super.show(). With Gravity.CENTER, a verticalMargin
    // of -0.05 is a fraction of the available height, so the dialog sits slightly above the true
    // center.
    super.show();
    Window w = getWindow();
    if (w != null) {
      WindowManager.LayoutParams lp = w.getAttributes();
      lp.gravity = Gravity.CENTER;
      lp.verticalMargin = -0.05f;
      w.setAttributes(lp);
    }
  }

  @Deprecated public ConfirmResultDialog setConfirmText(String mConfirmText) {
    MethodTrampoline sMethodTrampoline = ConfirmResultDialog.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 7832, this, new Object[]{mConfirmText},
          ConfirmResultDialog.class);
      if (result.supported && !result.passThrough) {
        return (ConfirmResultDialog) result.result;
      }
    }
    // Null or "" hides the confirm button and the divider, and gives cancel the single-button
    // selector background. setText still runs on the hidden button.
    if (TextUtils.isEmpty(mConfirmText)) {
      mDuBtnConfirm.setVisibility(View.GONE);
      mDuViewBtnDiving.setVisibility(View.GONE);
      mDuBtnCancel.setBackgroundResource(R.drawable.account_selector_confirm_result);
    }
    mDuBtnConfirm.setText(mConfirmText);
    return this;
  }

  @Deprecated public ConfirmResultDialog setCancelText(String mCancelText) {
    MethodTrampoline sMethodTrampoline = ConfirmResultDialog.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 7833, this, new Object[]{mCancelText},
          ConfirmResultDialog.class);
      if (result.supported && !result.passThrough) {
        return (ConfirmResultDialog) result.result;
      }
    }
    // Mirror of setConfirmText: an empty label hides cancel and the divider, and confirm takes the
    // single-button background.
    if (TextUtils.isEmpty(mCancelText)) {
      mDuBtnCancel.setVisibility(View.GONE);
      mDuViewBtnDiving.setVisibility(View.GONE);
      mDuBtnConfirm.setBackgroundResource(R.drawable.account_selector_confirm_result);
    }
    mDuBtnCancel.setText(mCancelText);
    return this;
  }

  public ConfirmResultDialog setTitleText(String mTitleText) {
    MethodTrampoline sMethodTrampoline = ConfirmResultDialog.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 7837, this, new Object[]{mTitleText},
          ConfirmResultDialog.class);
      if (result.supported && !result.passThrough) {
        return (ConfirmResultDialog) result.result;
      }
    }
    // Null and "" both collapse the title with GONE, so it takes no layout space.
    if (!TextUtils.isEmpty(mTitleText)) {
      mDcrTextTitle.setVisibility(View.VISIBLE);
    } else {
      mDcrTextTitle.setVisibility(View.GONE);
    }
    mDcrTextTitle.setText(mTitleText);
    return this;
  }

  public ConfirmResultDialog setTitleImage(@DrawableRes int resId) {
    MethodTrampoline sMethodTrampoline = ConfirmResultDialog.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 7839, this, new Object[]{new Integer(resId)},
          ConfirmResultDialog.class);
      if (result.supported && !result.passThrough) {
        return (ConfirmResultDialog) result.result;
      }
    }
    mDcrImgTitle.setImageResource(resId);
    return this;
  }

  public ConfirmResultDialog setDescText(String mDescText) {
    MethodTrampoline sMethodTrampoline = ConfirmResultDialog.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 7841, this, new Object[]{mDescText},
          ConfirmResultDialog.class);
      if (result.supported && !result.passThrough) {
        return (ConfirmResultDialog) result.result;
      }
    }
    // Same show/hide rule as setTitleText: the description is visible only for non-empty text.
    if (!TextUtils.isEmpty(mDescText)) {
      mDcrTextDesc.setVisibility(View.VISIBLE);
    } else {
      mDcrTextDesc.setVisibility(View.GONE);
    }
    mDcrTextDesc.setText(mDescText);
    return this;
  }

  @Override
  public void cancel() {
    MethodTrampoline sMethodTrampoline = ConfirmResultDialog.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 7842, this, new Object[0], void.class);
      if (result.supported && !result.passThrough) {
        return;
      }
    }
    // If the trampoline handles this call, the dialog stays open even after onClick has already
    // reported to the callback.
    super.cancel();
  }

  @OnClick({R.id.du_btn_confirm, R.id.dcr_img_close, R.id.du_btn_cancel}) public void onClick(
      View view) {
    MethodTrampoline sMethodTrampoline = ConfirmResultDialog.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 7843, this, new Object[]{view}, void.class);
      if (result.supported && !result.passThrough) {
        return;
      }
    }
    // For example, a close-icon tap and a cancel tap both leave isConfirmButton false and report
    // 1. Any other id also falls through as false and reports 1.
    int id = view.getId();
    boolean isConfirmButton = false;
    if (id == R.id.du_btn_confirm) {
      isConfirmButton = true;
    } else if (id == R.id.dcr_img_close || id == R.id.du_btn_cancel) {
      isConfirmButton = false;
    }
    if (callback != null) {
      // The callback runs before cancel(), so it sees the dialog still showing.
      callback.onButtonClicked(isConfirmButton ? 0 : 1);
    }
    cancel();
  }

  public interface Callback2 {
    /**
     * 按钮点击
     *
     * @param isConfirmButton 0=确定按钮 1=关闭或取消按钮
     */
    void onButtonClicked(int isConfirmButton);
  }
}
