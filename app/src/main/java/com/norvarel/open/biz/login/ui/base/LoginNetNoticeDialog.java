/*
 * Shows a small cancelable login network notice whose text cycles through four frames with zero to
 * three trailing dots. It uses the jumping texts when state equals TYPE_AUTH and the connecting
 * texts otherwise. Showing starts the looping animator, while dismiss, cancel and detaching from
 * the window each stop it, so no update keeps writing to the text view after the dialog is gone.
 */
package com.norvarel.open.biz.login.ui.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.open.biz.login.ui.util.LoginSkinManager;
import com.norvarel.qukan.common.R;
import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.pop.DialogConstraintImp;
import com.norvarel.qukan.pop.QKPageConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoginNetNoticeDialog extends BaseDialog {

    /**
     * Source-retention markers for the state values; at run time they are plain int constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {

        int TYPE_PROGRESS = 2;
        int TYPE_AUTH = 3;
    }

    private ValueAnimator animator;
    private TextView contentText;
    /**
     * Starts at 0, which show treats the same way as the two TYPE values.
     */
    private int state = 0;
    private String[] connectingTexts = new String[]{"连接中", "连接中.", "连接中..", "连接中..."};
    private String[] jumpingTexts = new String[]{"跳转中", "跳转中.", "跳转中..", "跳转中..."};

    public LoginNetNoticeDialog(Context context) {
        this(context, R.style.TransDialog);
    }

    public LoginNetNoticeDialog(Context context, int theme) {
        super(context, theme);
        initView();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int applyConstraint(DialogConstraintImp pageStyleSetter) {
        pageStyleSetter.setStyle(2);
        return 3;
    }

    @Override
    public DialogConstraintImp createConstraint(Context context) {
        return null;
    }

    @Override
    protected void onDialogShow() {

    }

    @Override
    protected void onDialogDismiss() {

    }

    @Override
    public boolean canShow(QKPageConfig.Params params) {
        return true;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    private void startAnimation() {
        // Cancels any running animator first, so repeated show calls never leave two animators
        // updating the same text.
        stopAnimation();
        animator = ValueAnimator.ofInt(0, 4);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator runs from 0 to 4 once per second and repeats. The value 4 at the
                // end of a cycle maps to index 0, so the index always stays within the
                // four-element arrays.
                int index = (int) animation.getAnimatedValue() % 4;
                if (state == TYPE.TYPE_AUTH)
                    contentText.setText(jumpingTexts[index]);
                else
                    contentText.setText(connectingTexts[index]);

            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_net_notice);
        contentText = (TextView) findViewById(R.id.dialognn_text_content);
        int defaultHeaderBackground = LoginSkinManager.getInstance().getDefaultHeaderBackground();
        // A zero resource id means there is no skin background, so the layout's own image is kept.
        if (0 != defaultHeaderBackground) {
            ((ImageView) findViewById(R.id.dialognn_img_bg)).setImageResource(defaultHeaderBackground);
        }
    }

    @Override
    public void show() {
        if (state == 0 || state == TYPE.TYPE_PROGRESS || state == TYPE.TYPE_AUTH)
            startAnimation();
        super.show();
    }

    @Override
    public void dismiss() {
        // Stopped before the base dismiss so the listener cannot touch the text of a closing
        // dialog.
        stopAnimation();
        super.dismiss();
    }

    @Override
    public void cancel() {
        stopAnimation();
        super.cancel();
    }

    @Override
    public void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

}
