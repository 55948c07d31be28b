/*
 * Shows a full-width comment entry dialog whose window style, layout, gravity and soft-input mode
 * come from the constructor flag and from subclass getters. The send button is wired through
 * SendClickListener back to onSendClick. The entry text reaches the ViewActionListener by two
 * routes: onViewAction gets the trimmed text on send, and onAction gets whatever is left in the
 * field on dismiss. Each method except onSendClick first consults the static sMethodTrampoline
 * when one is set. If it intercepts without pass-through, its result is used and the method's own
 * body is skipped. obtain creates an instance and applyText pre-fills it.
 */
package com.norvarel.feed.video.common.comment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.view.RoundTextView;
import com.norvarel.framework.core.utils.InputMethodUtils;
import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

abstract public class CommentDialog extends BaseDialog {
    /**
     * Shared by all instances; while it is null every method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    protected EditText inputEdit;
    protected RoundTextView sendButton;
    private int replyFlag;
    protected ImageView voiceButton;
    protected ViewActionListener listener;
    boolean autoDismiss = true;

    /**
     * isMask selects the mask style instead of the action-sheet style.
     */
    public CommentDialog(@NonNull Context context, boolean isMask) {
        // The style must go to the super call because initView inflates the content here, inside
        // the constructor.
        super(context, isMask ? R.style.feed_comment_MaskDialog : R.style.feed_comment_ActionSheetDialogStyle);
        initView();
    }

    public static CommentDialog obtain(Activity context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline
                    .invoke(9, 1911, null, new Object[]{context}, CommentDialog.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (CommentDialog) trampolineResult.result;
            }
        }
        return createDialog(context);
    }

    private static CommentDialog createDialog(Activity context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline
                    .invoke(10, 1913, null, new Object[]{context}, CommentDialog.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (CommentDialog) trampolineResult.result;
            }
        }
        // Reached only after the trampoline has had a second, separate chance to supply the
        // dialog, in addition to the one in obtain.
        return new CommentDialog2(context);
    }

    @Override
    public void show() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline
                    .invoke(1, 1915, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        super.show();
        // Focus is requested only after the window is shown.
        inputEdit.requestFocus();
    }

    private void initView() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline
                    .invoke(2, 1917, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        // Inflating with a null parent drops the root's own layout params, which is why the window
        // width is set explicitly below.
        View contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = com.norvarel.framework.core.utils.ScreenUtil.getScreenWidth(getContext());
            window.setAttributes(lp);
            window.setGravity(getGravity());
            window.setSoftInputMode(getSoftInputMode());
            // The view fields are assigned only when a window exists. Of the methods below, only
            // setInputText checks inputEdit for null.
            inputEdit = (EditText) contentView.findViewById(R.id.acomment_edt_comment);
            sendButton = (RoundTextView) contentView.findViewById(R.id.acomment_btn_send);
            voiceButton = (ImageView) contentView.findViewById(R.id.iv_input_voice);
            // If wiring the send listener throws, for example because the layout has no send
            // button id and sendButton is null, the exception is printed and construction still
            // completes.
            try {
                SendClickListener sendClickListener = new SendClickListener(this);
                sendButton.setOnClickListener(sendClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Voice input is optional, so layouts without iv_input_voice skip the subclass hook.
            if(voiceButton != null){
                setupVoiceInput();
            }
        }
    }

    abstract protected void setupVoiceInput();

    /**
     * Package-private and final, and driven by SendClickListener. With no listener a tap does
     * nothing. Whitespace-only text such as "  " trims to empty and closes the dialog instead of
     * sending. On a real send the dialog stays open.
     */
    final void onSendClick(View v) {
        if (listener == null) return;
        String content = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            dismiss();
            return;
        }
        int curReplyFlag = replyFlag;
        listener.onViewAction(v, content);
    }

    public void setInputText(String text) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline
                    .invoke(1, 1918, this, new Object[]{text}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        if (inputEdit != null) {
            inputEdit.setText(text);
            // Moves the caret to the end of the new text, so "hello" leaves it at index 5 and
            // typing continues after the prefill.
            inputEdit.setSelection(inputEdit.getText().length());
        }
    }

    @Override
    public void dismiss() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline
                    .invoke(1, 1919, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }

        // The keyboard is hidden before the window closes. The listener then gets the trimmed
        // leftover text, which may be empty, on every dismiss that is not intercepted, including a
        // cancel by touching outside.
        InputMethodUtils.hideSoftInput(getContext(), inputEdit);
        if (listener != null) {
            listener.onAction(inputEdit.getText().toString().trim());
        }
        super.dismiss();
    }

    public void setReplyTo(String replyTo, boolean cleanInput) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline
                    .invoke(1, 1920, this, new Object[]{replyTo, cleanInput}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        // When true, any draft is cleared before the hint changes; when false, the draft is kept
        // and only the reply target changes.
        if (cleanInput) {
            inputEdit.setText("");
        }
        setHintText(replyTo);
    }

    public void setHintText(String replyTo) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline
                    .invoke(1, 1921, this, new Object[]{replyTo}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        // A non-empty name is shown in the hint after a fixed reply label, while null or empty
        // goes to resetHint.
        if (!TextUtils.isEmpty(replyTo)) {
            inputEdit.setHint("回复：" + replyTo);
        } else {
            resetHint();
        }
    }

    public void resetHint() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline
                    .invoke(1, 1923, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }

    }

    /**
     * These three getters are called from the constructor via initView, before subclass field
     * initializers have run, so they must not depend on subclass instance fields.
     */
    protected abstract int getLayoutId();

    protected abstract int getGravity();

    protected abstract int getSoftInputMode();

    public void setListener(ViewActionListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline
                    .invoke(1, 1926, this, new Object[]{listener}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        this.listener = listener;
    }

    public static CommentDialog applyText(CommentDialog commentDialog, String content, String commentWith) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline
                    .invoke(9, 1928, null,
                            new Object[]{commentDialog, content, commentWith}, CommentDialog.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (CommentDialog) trampolineResult.result;
            }
        }
        // Content takes priority: non-empty content fills the field and ignores commentWith. Empty
        // content clears the field and sets the hint from commentWith. The same instance is
        // returned.
        if (!TextUtils.isEmpty(content)) {
            commentDialog.setInputText(content);
        } else {
            commentDialog.setReplyTo(commentWith, true);
        }
        return commentDialog;
    }
}
