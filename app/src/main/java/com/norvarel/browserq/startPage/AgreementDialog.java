/*
 * Builds the user agreement dialog on top of AbstractPrivacyDialog. The constructor fills the tips
 * text, createContentView inflates the dialog layout, and the two find methods return the agree
 * and deny buttons from a given view. The tips text holds two tappable titles, and each one's span
 * opens BlankWebViewActivity with a URL built from ApiHostHolder.HOST. Every method first offers
 * its call to the static sMethodTrampoline and returns early when that hook intercepts without
 * proceeding.
 */
package com.norvarel.browserq.startPage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvarel.browserq.R;
import com.norvarel.browserq.main.BlankWebViewActivity;
import com.norvarel.framework.coldstart.privacy.AbstractPrivacyDialog;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 用户协议 dialog
 */
public class AgreementDialog extends AbstractPrivacyDialog {
    /**
     * Not assigned in this class. When set, each method passes its call here first; a result that
     * is intercepted without proceed makes the method skip its own body and, for methods with a
     * return value, return the hook's result instead.
     */
    public static MethodTrampoline sMethodTrampoline;

    public AgreementDialog(@NonNull Context context, PrivacyListener listener) {
        super(context, listener);
        MethodBeat.i(5636);
        // Runs only after the superclass constructor returns, because it looks up tv_tips_content
        // with findViewById; if that id is absent, textView is null and the setText call below
        // throws.
        setupText();
        MethodBeat.o(5636);
    }

    private void setupText() {
        MethodBeat.i(5637);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 1391, this, new Object[0], Void.TYPE);
            // Each early return calls MethodBeat.o with the same number as the MethodBeat.i above,
            // so every entry mark is matched by an exit mark on all paths.
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                MethodBeat.o(5637);
                return;
            }
        }
        TextView textView = (TextView) findViewById(R.id.tv_tips_content);
        // With both off, neither the back key nor a tap outside closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        ClickableSpan agreementSpan = new ClickableSpan() {
            public static MethodTrampoline sMethodTrampoline;

            // Replacing the default without calling super drops the link color and underline a
            // ClickableSpan would draw; the blue comes from the builder's textColor call instead.
            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                MethodBeat.i(5641);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 1395, this, new Object[]{textPaint}, Void.TYPE);
                    if (trampolineResult.intercepted && !trampolineResult.proceed) {
                        MethodBeat.o(5641);
                        return;
                    }
                }
                textPaint.setUnderlineText(false);
                MethodBeat.o(5641);
            }

            @Override
            public void onClick(@NonNull View view) {
                MethodBeat.i(5642);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 1396, this, new Object[]{view}, Void.TYPE);
                    if (trampolineResult.intercepted && !trampolineResult.proceed) {
                        MethodBeat.o(5642);
                        return;
                    }
                }
                // Opens BlankWebViewActivity with a title extra and a url extra made by appending
                // /web/agreement to ApiHostHolder.HOST.
                Intent agreementIntent = new Intent(getContext(), BlankWebViewActivity.class);
                agreementIntent.putExtra("title", "用户协议");
                agreementIntent.putExtra("url", com.norvarel.qukan.app.ApiHostHolder.HOST + "/web/agreement");
                getContext().startActivity(agreementIntent);
                MethodBeat.o(5642);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            public static MethodTrampoline sMethodTrampoline;

            // Same drawing rule as the agreement span: no underline, color left to the builder.
            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                MethodBeat.i(5643);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 1397, this, new Object[]{textPaint}, Void.TYPE);
                    if (trampolineResult.intercepted && !trampolineResult.proceed) {
                        MethodBeat.o(5643);
                        return;
                    }
                }
                textPaint.setUnderlineText(false);
                MethodBeat.o(5643);
            }

            @Override
            public void onClick(@NonNull View view) {
                MethodBeat.i(5644);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 1398, this, new Object[]{view}, Void.TYPE);
                    if (trampolineResult.intercepted && !trampolineResult.proceed) {
                        MethodBeat.o(5644);
                        return;
                    }
                }
                // Same as the agreement click, but with the privacy title and the /web/privacy
                // path.
                Intent privacyIntent = new Intent(getContext(), BlankWebViewActivity.class);
                privacyIntent.putExtra("title", "隐私协议");
                privacyIntent.putExtra("url", com.norvarel.qukan.app.ApiHostHolder.HOST + "/web/privacy");
                getContext().startActivity(privacyIntent);
                MethodBeat.o(5644);
            }
        };
        // appName fills all three %s slots of the welcome sentence, so an app name of X gives
        // 欢迎使用XApp！, X非常注重 and 在您使用X前; the eight leading spaces indent the first line.
        String appName = ResourceUtils.getString2(R.string.app_name);
        // Segments are appended in order: welcome sentence, blue clickable agreement title, 及,
        // blue clickable privacy title, closing sentence. Each textColor and clickable pair is
        // written right after the title it goes with, and clickable also receives textView.
        textView.setText(SpanBuilder.create()
                .append(String.format("        欢迎使用%sApp！在你使用时，需要链接数据网络或WLAN网络，产生的流量费用请咨询当地运营商。%s非常注重您的隐私保护和个人信息保护。在您使用%s前，请认真阅读", appName, appName, appName))
                .append(String.format("《%s用户服务协议》", ResourceUtils.getString2(R.string.app_name))).textColor(Color.parseColor("#0091FF")).clickable(textView, agreementSpan).append("及").append("《隐私政策》").textColor(Color.parseColor("#0091FF")).clickable(textView, privacySpan).append("全部条款，您同意并接受全部条款后再开始使用我们的服务")
                .build());
        MethodBeat.o(5637);
    }

    @Override
    public View createContentView(Context context) {
        MethodBeat.i(5638);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 1392, this, new Object[]{context}, View.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                View result = (View) trampolineResult.result;
                MethodBeat.o(5638);
                return result;
            }
        }
        // Inflating with a null root leaves the layout's root layout_ attributes without a parent
        // to apply them.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_use_dialog, null);
        MethodBeat.o(5638);
        return contentView;
    }

    @Override
    protected TextView findDenyButton(View view) {
        MethodBeat.i(5639);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(4, 1393, this, new Object[]{view}, TextView.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                TextView result = (TextView) trampolineResult.result;
                MethodBeat.o(5639);
                return result;
            }
        }
        // A null view gives null without a lookup; a view lacking tv_disagree also gives null.
        TextView denyButton = view != null ? (TextView) view.findViewById(R.id.tv_disagree) : null;
        MethodBeat.o(5639);
        return denyButton;
    }

    @Override
    public TextView findAgreeButton(View view) {
        MethodBeat.i(5640);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 1394, this, new Object[]{view}, TextView.class);
            if (trampolineResult.intercepted && !trampolineResult.proceed) {
                TextView result = (TextView) trampolineResult.result;
                MethodBeat.o(5640);
                return result;
            }
        }
        // Same null rules as findDenyButton, using tv_agree.
        TextView agreeButton = view != null ? (TextView) view.findViewById(R.id.tv_agree) : null;
        MethodBeat.o(5640);
        return agreeButton;
    }
}
