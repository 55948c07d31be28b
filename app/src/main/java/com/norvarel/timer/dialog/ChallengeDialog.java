/*
 * A cancellable reward dialog. The constructor inflates the layout, binds the views and loads a
 * background image. showReward then fills the message text and keeps a URL. A click on the close
 * view dismisses the dialog, and a click on the continue view opens that URL. The continue click
 * does nothing until showReward has run, because the URL stays null before then. Each method first
 * offers the call to the static sMethodTrampoline and returns early when the result is handled and
 * does not ask for the original, and every exit path calls MethodBeat.o with the same id as its
 * MethodBeat.i.
 */
package com.norvarel.timer.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.norvarel.qukan.ui.span.TextStyle;
import com.norvarel.timer.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ChallengeDialog extends CommonDialog {
    /**
     * Starts out null and is only ever read here; while it stays null, every method runs its own
     * body.
     */
    public static MethodTrampoline sMethodTrampoline;

    @BindView(R.id.img_dialog_bg)
    NetworkImageView imgDialogBg;
    @BindView(R.id.tv_dialog_msg)
    TextView tvDialogMsg;
    @BindView(R.id.rl_dialog_content)
    RelativeLayout rlDialogContent;

    public ChallengeDialog(@NonNull Context context) {
        this(context, R.style.AlphaDialog);
    }

    /**
     * initView runs inside the constructor, so when it runs its own body the bound view fields are
     * filled before any caller can reach showReward. Back presses and outside taps both close this
     * dialog.
     */
    public ChallengeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        MethodBeat.i(9266);
        initView();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        MethodBeat.o(9266);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(9267);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(4, 27458, this, new Object[0], int.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                int intValue = (Integer) patchResult.result;
                MethodBeat.o(9267);
                return intValue;
            }
        }
        MethodBeat.o(9267);
        // Returns 0 when there is no trampoline, or when the trampoline asks for the original.
        return 0;
    }

    /**
     * Set only by showReward. It stays null until then, which makes the continue click do nothing.
     */
    private String adUrl;

    public void showReward(String time, int gold, String url) {
        MethodBeat.i(9265);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27457, this,
                    new Object[]{time, new Integer(gold), url}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(9265);
                return;
            }
        }
        adUrl = url;
        // For gold 120, the text is the time, a line break, then "120" at size 36 in #FFF8E71C
        // (alpha FF, so fully opaque), then the label at size 17. gold + "" turns the int into its
        // decimal text.
        SpanBuilder sb = SpanBuilder.create().append(time + "\n")
                .textSize(17).textColor(Color.WHITE).textStyle(TextStyle.BOLD)
                .append(gold + "").textColor(Color.parseColor("#FFF8E71C")).textSize(36).textStyle(TextStyle.BOLD)
                .append("  金币").textSize(17).textColor(Color.WHITE).textStyle(TextStyle.BOLD)
                .build();
        tvDialogMsg.setText(sb);
        MethodBeat.o(9265);
    }


    private void initView() {
        MethodBeat.i(9268);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 27459, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(9268);
                return;
            }
        }
        setContentView(R.layout.dialog_challenge);
        // Binding must come after setContentView so the lookups find the inflated views. Without
        // it the fields stay null, and showReward would fail on tvDialogMsg.
        ButterKnife.bind(this);
        // 72 dp is converted to pixels for the current screen density before it is passed along
        // with the content layout.
        setDialogRandomMargin(rlDialogContent, ScreenUtil.dpToPx(72));
        imgDialogBg.setImage("https://cdn.example/browser_app/challenge_bg.webp");
        MethodBeat.o(9268);
    }

    @OnClick({R.id.img_close, R.id.tv_continue_challenge})
    public void onViewClicked(View view) {
        MethodBeat.i(9269);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 27460, this, new Object[]{view}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                MethodBeat.o(9269);
                return;
            }
        }
        int id = view.getId();
        if (id == R.id.img_close) {
            dismiss();
        } else if (id == R.id.tv_continue_challenge) {
            // A null or empty adUrl is skipped. The dialog stays open after the URL is opened;
            // only the close view dismisses it.
            if (!TextUtils.isEmpty(adUrl)) {
                UrlRouter.openWebUrl(getContext(), adUrl);
            }
        }
        MethodBeat.o(9269);
    }
}
