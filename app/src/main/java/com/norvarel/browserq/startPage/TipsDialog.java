/*
 * Shows an agreement dialog that cannot be cancelled, whose text links to a user agreement page
 * and a privacy policy page, and reports show, dismiss and button events under the page name from
 * getPageName. The constructor builds everything through initViews, which inflates the layout,
 * binds views, registers the show and dismiss reporters and fills the text with clickable spans.
 * Agreeing stores true under key_user_has_agree, notifies the listener with true and dismisses.
 * Disagreeing dismisses and finishes the Activity the dialog was created with. initViews,
 * getDialogPriority, onViewClicked and getPageName first consult a static MethodTrampoline that
 * can replace their body.
 */
package com.norvarel.browserq.startPage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.browserq.R;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.open.common.dialog.OnDialogClickListener;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TipsDialog extends CommonDialog {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Filled by ButterKnife.bind in initViews and null until then, so nothing may use it before
     * that bind.
     */
    @BindView(R.id.tv_tips_content)
    TextView tvTipsContent;

    /**
     * May be null: onViewClicked checks it before calling, and only the agree button reaches it.
     */
    private OnDialogClickListener listener;

    /**
     * Delegates with the AlphaDialog style resource as the theme.
     */
    public TipsDialog(Context context, OnDialogClickListener listener) {
        this(context, R.style.AlphaDialog, listener);
    }

    public TipsDialog(Context context, int themeResId, OnDialogClickListener listener) {
        super(context, themeResId);
        MethodBeat.i(5719);
        this.listener = listener;

        // Runs after the listener is stored, so by the time construction returns the dialog is
        // fully built and its buttons can reach listener.
        initViews();
        MethodBeat.o(5719);
    }

    private void initViews() {
        MethodBeat.i(5720);
        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            TrampolineResult trampolineResult = invoke.invoke(2, 1449, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(5720);
                return;
            }
        }

        // The layout must be set before ButterKnife.bind, which looks up tv_tips_content and the
        // two button ids in it. Binding first would find none of these views.
        setContentView(R.layout.layout_use_dialog);
        ButterKnife.bind(this);

        // The back key and touches outside cannot close the dialog; in the shown code it closes
        // through the two buttons, both of which call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // The method references pair each display with a page show event and each close with a
        // page leave event, both under the same page name.
        setOnShowListener(this::onShowReport);
        setOnDismissListener(this::onDismissReport);

        // Both spans turn off underlining, and on click they open a web page in the dialog's
        // context and report an event. They differ only in the page opened and the event name.
        ClickableSpan agreeSpan = new ClickableSpan() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                MethodBeat.i(5728);
                MethodTrampoline invoke = sMethodTrampoline;
                if (invoke != null) {
                    TrampolineResult trampolineResult = invoke.invoke(1, 1455, this, new Object[]{ds}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(5728);
                        return;
                    }
                }
                // The link colour is supplied by foregroundColor in the span chain below, so this
                // override only removes the underline and does not call super.
                ds.setUnderlineText(false);
                MethodBeat.o(5728);
            }

            @Override
            public void onClick(@NonNull View widget) {
                MethodBeat.i(5729);
                MethodTrampoline invoke = sMethodTrampoline;
                if (invoke != null) {
                    TrampolineResult trampolineResult = invoke.invoke(1, 1456, this, new Object[]{widget}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(5729);
                        return;
                    }
                }
                // dialogContext is a field inherited from CommonDialog. The page is opened through
                // UrlRouter, and only then is the click reported as a pair event labelled
                // user_agreement.
                UrlRouter.openWebUrl(dialogContext, "https://h5.example/browser/agreement.html");
                DataReporter.trackPairEvent(getPageName(), "user_agreement");
                MethodBeat.o(5729);
            }
        };

        ClickableSpan policySpan = new ClickableSpan() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                MethodBeat.i(5730);
                MethodTrampoline invoke = sMethodTrampoline;
                if (invoke != null) {
                    TrampolineResult trampolineResult = invoke.invoke(1, 1457, this, new Object[]{ds}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(5730);
                        return;
                    }
                }
                ds.setUnderlineText(false);
                MethodBeat.o(5730);
            }

            @Override
            public void onClick(@NonNull View widget) {
                MethodBeat.i(5731);
                MethodTrampoline invoke = sMethodTrampoline;
                if (invoke != null) {
                    TrampolineResult trampolineResult = invoke.invoke(1, 1458, this, new Object[]{widget}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(5731);
                        return;
                    }
                }
                // Same flow as the agreement span, but it opens the privacy page and reports
                // privacy_policy.
                UrlRouter.openWebUrl(dialogContext, "https://h5.example/browser/privacy.html");
                DataReporter.trackPairEvent(getPageName(), "privacy_policy");
                MethodBeat.o(5731);
            }
        };


        // The app name resource is read three times to fill the three %s slots of the opening
        // text. The chain then appends the agreement title, a joining word, the policy title and a
        // closing sentence, with a blue colour and a clickable span given right after each of the
        // two titles. clickable takes tvTipsContent, which is why the bind must already have run.
        SpanBuilder tipsContent = SpanBuilder
                .create()
                .append(String.format("        欢迎使用%sApp！在你使用时，需要链接数据网络或WLAN网络，" +
                                "产生的流量费用请咨询当地运营商。%s非常注重您的隐私保护和个人信息保护。在您使用" +
                                "%s前，请认真阅读",
                        ResourceUtils.getString(R.string.app_name),
                        ResourceUtils.getString(R.string.app_name),
                        ResourceUtils.getString(R.string.app_name)))
                .append("《" + ResourceUtils.getString(R.string.app_name) + "用户服务协议》")
                .foregroundColor(Color.parseColor("#0091FF"))
                .clickable(tvTipsContent, agreeSpan)
                .append("及")
                .append("《隐私政策》")
                .foregroundColor(Color.parseColor("#0091FF"))
                .clickable(tvTipsContent, policySpan)
                .append("全部条款，您同意并接受全部条款后再开始使用我们的服务")
                .build();

        tvTipsContent.setText(tipsContent);
        MethodBeat.o(5720);
    }

    //========================================== 埋点 ======================================================

    /**
     * 弹框关闭时上报
     */
    final void onDismissReport(DialogInterface dialog) {
        // Unlike the methods that check the trampoline, both reporters always run their body. The
        // dialog argument is ignored, and the page name comes from getPageName.
        MethodBeat.i(5725);
        DataReporter.trackPageLeave(getPageName());
        MethodBeat.o(5725);
    }

    /**
     * 弹框展示时上报
     */
    final void onShowReport(DialogInterface dialog) {
        MethodBeat.i(5724);
        // Fires through the show listener set in initViews, so each display of the dialog yields
        // one page show event.
        DataReporter.trackPageShow(getPageName());
        MethodBeat.o(5724);
    }

    @Override
    protected int getDialogPriority() {
        MethodBeat.i(5721);
        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            TrampolineResult trampolineResult = invoke.invoke(4, 1450, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                // The value is cast and unboxed, so an interceptor must supply a non-null Integer
                // here or a NullPointerException follows.
                int intValue = (Integer) trampolineResult.value;
                MethodBeat.o(5721);
                return intValue;
            }
        }
        MethodBeat.o(5721);
        // Integer.MAX_VALUE is the largest int, so no other int priority can exceed this dialog's.
        return Integer.MAX_VALUE;
    }

    //====================================== 按钮事件分发 ================================================

    @OnClick({R.id.tv_disagree, R.id.tv_agree})
    public void onViewClicked(View v) {
        MethodBeat.i(5722);
        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            TrampolineResult trampolineResult = invoke.invoke(1, 1451, this, new Object[]{v}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(5722);
                return;
            }
        }
        // Both buttons share this handler and are told apart by view id. Any other id matches no
        // case, and only the exit marker is recorded.
        switch (v.getId()) {
            case R.id.tv_disagree:
                // Disagree is reported with trackTypedEvent rather than trackPairEvent, and the
                // preference is left unset, so no agreement is stored.
                DataReporter.trackTypedEvent(getPageName(), "disagree");
                // The dialog is dismissed before its context is cast to Activity and finished. The
                // cast throws ClassCastException if the dialog was built with a context that is
                // not an Activity.
                dismiss();
                ((Activity) dialogContext).finish();
                break;

            case R.id.tv_agree:
                DataReporter.trackPairEvent(getPageName(), "agree");

                // The agreement is saved before the listener runs, so code reached from
                // onClick(true) already sees key_user_has_agree as true.
                SpUtils.putBoolean("key_user_has_agree", true);

                if (listener != null) {
                    listener.onClick(true);
                }

                // Dismiss comes last, so the dismiss reporter is triggered only after the agree
                // event and the listener call.
                dismiss();
                break;
        }
        MethodBeat.o(5722);
    }

    @NonNull
    public String getPageName() {
        MethodBeat.i(5723);
        MethodTrampoline invoke = sMethodTrampoline;
        if (invoke != null) {
            TrampolineResult trampolineResult = invoke.invoke(1, 1452, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                String value = (String) trampolineResult.value;
                MethodBeat.o(5723);
                return value;
            }
        }
        MethodBeat.o(5723);
        // Every report in the dialog uses this constant as its page name, unless the trampoline
        // supplies another string.
        return "dialog_agree_app_tips";
    }
}
