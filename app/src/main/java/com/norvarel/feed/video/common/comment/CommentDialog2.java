/*
 * A comment dialog that fills the window and sits at the bottom, with a tappable spacer above an
 * input bar, an emoji board that swaps places with the soft keyboard, and a trimmed-length counter
 * that gates the send button. A global layout listener measures the keyboard from the visible
 * display frame and stores that height for the emoji board, so the board takes the space the
 * keyboard left. Before each keyboard/board swap the spacer is pinned at its current pixel height,
 * then released back to a weighted fill after a short delay. The text watcher is attached in show
 * and detached in dismiss.
 */
package com.norvarel.feed.video.common.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.emoji.EmojiUtils;
import com.norvarel.feed.video.emoji.widgets.EmojiKeyboard;
import com.norvarel.framework.core.utils.KeyboardUtil;
import com.norvarel.framework.core.utils.ScreenUtil;

public class CommentDialog2 extends CommentDialog implements TextWatcher {

    private EmojiKeyboard emojiKeyboard;

    private ImageView inputModeButton;

    private ImageView voiceButton2;

    /**
     * Fills the space above the input bar; a tap on it dismisses the dialog.
     */
    private View placeHolder;
    /**
     * Keyboard height in pixels: baseHeight minus the current visible bottom.
     */
    private int keyboardHeight;
    /**
     * Last keyboardHeight seen by the layout listener; it is reset to 0 whenever the keyboard is
     * seen as closed.
     */
    private int lastKeyboardHeight;
    /**
     * Visible-frame bottom from the first global layout, taken as the no-keyboard baseline.
     */
    private int baseHeight;

    private EditText commentInput;

    private LinearLayout inputContainer;

    private TextView countView;
    /**
     * Height given to the emoji board; it is copied from the last keyboard height that changed and
     * was positive.
     */
    private int emojiPanelHeight = 0;
    /**
     * Upper limit on the trimmed text length; above it the send button is disabled and the count
     * turns red.
     */
    private int maxLength = 255;

    public CommentDialog2(Context context) {
        super(context, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_comment_dialog_emoji_input_bottom;
    }

    // 初始化语音输入和emoji键盘
    @Override
    protected void setupVoiceInput() {
        // Full-screen window so the spacer can cover everything above the input bar and catch taps
        // outside it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        inputModeButton = (ImageView) findViewById(R.id.iv_input_mode);
        inputModeButton.setVisibility(View.GONE);

        voiceButton2 = (ImageView) findViewById(R.id.iv_input_voice);

        emojiKeyboard = (EmojiKeyboard) findViewById(R.id.input_emoji_board);

        placeHolder = findViewById(R.id.place_holder);

        commentInput = (EditText) findViewById(R.id.acomment_edt_comment);
        inputContainer = (LinearLayout) findViewById(R.id.acomment_lin_edt);
        countView = (TextView) findViewById(R.id.tv_count);

        initView();

        setDefaultHint();

        // 点击空白处关闭对话框
        placeHolder.setOnClickListener(new DismissClickListener(this));

        // 监听软键盘高度变化
        getWindow().getDecorView().getRootView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                        // The first layout fixes the baseline, so the dialog must first be laid
                        // out with no keyboard open or every later height is measured against the
                        // wrong value.
                        if (baseHeight == 0) {
                            baseHeight = r.bottom;
                        }

                        // A bottom equal to the baseline means no keyboard. The remembered panel
                        // height is kept for the emoji board.
                        if (baseHeight == r.bottom) {
                            //键盘已经收起
                            lastKeyboardHeight = 0;
                            inputContainer.setVisibility(View.VISIBLE);
                            return;
                        }

                        // 计算键盘高度
                        keyboardHeight = baseHeight - r.bottom;

                        // Only a change since the last layout is acted on, so repeated layouts at
                        // the same height do nothing.
                        if (lastKeyboardHeight != -1) {
                            int heightDiff = keyboardHeight - lastKeyboardHeight;
                            if (heightDiff != 0) {
                                if (keyboardHeight > 0) {
                                    //键盘弹出
                                    emojiPanelHeight = keyboardHeight;
                                } else {
                                    //键盘收起
                                    expandPlaceHolder(0);
                                }
                            }
                        }

                        lastKeyboardHeight = keyboardHeight;
                    }
                });

        // 键盘弹出后显示输入栏
        inputContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Fires when the bar's bottom rises by over a quarter of the root height, e.g.
                // root 2000, bottom 1900 to 1100: 800 > 500. Zero bottoms are skipped so the first
                // layout pass doesn't count; the listener then removes itself, so this runs once.
                if (oldBottom != 0 && bottom != 0 && oldBottom != bottom &&
                        (oldBottom - bottom) > (getWindow().getDecorView().getRootView().getHeight() / 4)) {

                    inputContainer.setVisibility(View.VISIBLE);
                    inputContainer.removeOnLayoutChangeListener(this);
                }
            }
        });

        // 清理emoji 面板
        inputEdit.setOnClickListener(new ClearClickListener(this));
        inputEdit.setOnLongClickListener(new TriggerLongClickListener(this));

        emojiKeyboard.setItemClickListener(new EmojiKeyboard.OnEmojiClickListener() {
            @Override
            public void onClick(String text) {
                // "/DEL" sends a DEL key-down, so the board's delete key acts like backspace.
                if (text.equals("/DEL")) {
                    inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    // Inserts at the cursor, with the emoji span sized to commentInput's text
                    // size.
                    inputEdit.getText().insert(inputEdit.getSelectionStart(), EmojiUtils.toEmojiSpannable(text, commentInput.getTextSize()));
                }
            }
        });
        inputEdit.addTextChangedListener(this);

        // 切换emoji键盘和软键盘
        inputModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spacer is pinned first, so the panel swap doesn't make the input bar jump;
                // it is then released 100 ms later.
                if (emojiKeyboard.getVisibility() == View.VISIBLE) {
                    //隐藏emoji 键盘
                    inputModeButton.setImageResource(R.mipmap.feed_comment_ic_input_emoji);

                    collapsePlaceHolder();
                    hideEmojiPanel(true);
                    expandPlaceHolder(100);
                } else {
                    //显示emoji 键盘
                    inputModeButton.setImageResource(R.mipmap.feed_comment_ic_input_keyboard);
                    // Below two thirds of the screen (integer math: 2000/3*2 = 1332), something
                    // already takes the bottom, so the spacer is pinned and the keyboard is hidden
                    // before the board shows.
                    if (placeHolder.getHeight() < ScreenUtil.getScreenHeight(getContext()) / 3 * 2) {
                        collapsePlaceHolder();
                        showEmojiPanel();
                        expandPlaceHolder(100);
                    } else {
                        // This height is 0 if no keyboard height has been seen yet.
                        emojiKeyboard.getLayoutParams().height = emojiPanelHeight;
                        emojiKeyboard.show();
                    }
                }
            }
        });
    }

    final void onDismissClick(View v) {
        dismiss();
    }

    /**
     * Pins the spacer, closes the emoji board, opens the soft keyboard on inputEdit, releases the
     * spacer after 100 ms and resets the mode icon.
     */
    final void onClearClick(View v) {
        collapsePlaceHolder();
        if (emojiKeyboard.isShown()) {
            emojiKeyboard.hide();
        }

        KeyboardUtil.showSoftInput(inputEdit);
        expandPlaceHolder(100);

        inputModeButton.setImageResource(R.mipmap.feed_comment_ic_input_emoji);
    }

    /**
     * Long-press runs the same path as a click via performClick; returning false leaves the
     * long-click unconsumed.
     */
    final boolean onSendLongClick(View v) {
        inputEdit.performClick();
        return false;
    }

    private void setDefaultHint() {
        commentInput.setHint(" 我来说两句...");
    }

    private void showEmojiPanel() {
        inputModeButton.setImageResource(R.mipmap.feed_comment_ic_input_keyboard);
        // The keyboard is hidden before the board gets its height and is shown, so the two don't
        // share the bottom.
        KeyboardUtil.hideSoftInput(getContext(), inputEdit);
        emojiKeyboard.getLayoutParams().height = emojiPanelHeight;
        emojiKeyboard.show();
    }

    private void hideEmojiPanel(boolean openKeyboard) {
        if (emojiKeyboard.isShown()) {
            emojiKeyboard.setVisibility(View.GONE);
        }
        if (openKeyboard)
            KeyboardUtil.showSoftInput(inputEdit);
    }

    /**
     * Pins the spacer at its current pixel height with no weight, so window resizes don't reflow
     * it until expandPlaceHolder runs.
     */
    private void collapsePlaceHolder() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) placeHolder.getLayoutParams();
        params.height = placeHolder.getHeight();
        params.weight = 0.0f;
        placeHolder.requestLayout();
    }

    @Override
    public void onBackPressed() {
        // While the emoji board is up, back closes the board and keyboard and releases the spacer
        // at once, and the dialog stays open.
        if (emojiKeyboard.isShown()) {
            KeyboardUtil.hideSoftInput(getContext(), inputEdit);
            if (emojiKeyboard.isShown()) {
                emojiKeyboard.hide();
            }
            expandPlaceHolder(0);
        } else {
            super.onBackPressed();
        }

        inputModeButton.setImageResource(R.mipmap.feed_comment_ic_input_emoji);
    }

    private void expandPlaceHolder(long delay) {
        // Posted on inputEdit so the release runs on the UI thread after the delay, once the
        // keyboard or board has settled.
        inputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) placeHolder.getLayoutParams();
                // Height 0 with weight 1 lets the spacer take whatever vertical space remains.
                params.height = 0;
                params.weight = 1.0f;
                placeHolder.requestLayout();
            }
        }, delay);
    }

    @Override
    public void dismiss() {
        // Any exception from hiding the board or from the dismiss is printed and dropped; the
        // watcher is still removed afterwards.
        try {
            emojiKeyboard.hide();
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        inputEdit.removeTextChangedListener(this);
    }

    @Override
    public void show() {
        super.show();
        sendButton.setEnabled(inputEdit.getText().length() >= 1);
        inputModeButton.setImageResource(R.mipmap.feed_comment_ic_input_emoji);
        // Re-attached here to match its removal in dismiss.
        inputEdit.addTextChangedListener(this);
        // Rebuilds the text as emoji spans at the field's text size and moves the cursor to the
        // end; the enable state that follows is based on commentInput and overrides the
        // inputEdit-based one above.
        commentInput.setText(EmojiUtils.toEmojiSpannable(commentInput.getEditableText().toString(), commentInput.getTextSize()));
        commentInput.setSelection(commentInput.getText().length());
        if (commentInput.getText().length() > 0) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM | Gravity.LEFT;
    }

    @Override
    protected int getSoftInputMode() {
        // Resize mode shrinks the visible frame when the keyboard opens, which the layout listener
        // reads as keyboard height.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only when the emoji board is gone; the StatusUpdateTask is deferred 200 ms.
        if (hasFocus && emojiKeyboard.getVisibility() == View.GONE) {
            inputEdit.postDelayed(new StatusUpdateTask(this), 200);
        }
    }

    final void showKeyboard() {
        KeyboardUtil.showSoftInput(inputEdit);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher detaches itself while updating, so a change triggered here doesn't call back
        // into it; it is re-attached at the end.
        inputEdit.removeTextChangedListener(this);
        // Counts trimmed text, e.g. "  hi  " gives 2, so whitespace alone keeps send disabled.
        int length = s.toString().trim().length();
        boolean disabled;
        if (s.toString().trim().isEmpty() || length > maxLength) {
            disabled = true;
        } else {
            disabled = false;
        }
        if (disabled) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
        int backgroundColor = disabled ?
                Color.parseColor("#F5F5F5") : Color.parseColor("#00C882");
        sendButton.setBackgroundColor(backgroundColor);
        sendButton.setTextColor(disabled ? Color.parseColor("#D6D6D6") : Color.parseColor("#ffffff"));
        // e.g. 300 characters against 255: send disabled, counter reads "300/255" with "300" in
        // red.
        boolean overCount = length > maxLength;
        updateCount(length, overCount);
        inputEdit.addTextChangedListener(this);
    }

    public void initView() {
        if (voiceButton2 != null) {
            voiceButton2.setVisibility(View.GONE);
        }
    }

    private void updateCount(int length, boolean overCount) {
        String text = length + "/" + maxLength;
        if (overCount) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            ForegroundColorSpan redForeground = new ForegroundColorSpan(Color.parseColor("#FF6060"));
            // The span covers only the digits of length, e.g. "300" is 0 to 3, leaving "/255" in
            // the default colour.
            spannable.setSpan(redForeground, 0, String.valueOf(length).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            countView.setText(spannable);
        } else {
            countView.setText(text);
        }
    }

    @Override
    public void setHintText(final String hintText) {
        super.setHintText(hintText);
        // An empty or null hint falls back to the default; the inputEdit check skips this before
        // setup has run.
        if (inputEdit != null && TextUtils.isEmpty(hintText))
            setDefaultHint();
    }
}
