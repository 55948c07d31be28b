package com.norvarel.person.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.open.common.base.BaseActivity;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.start.ReviewBlockSwitch;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.person.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.span.TextStyle;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@Route("rz_browser://com.norvarel.browserq/activity/about_us")
public class AboutUsActivity extends BaseActivity {
    /**
     * Each class, including each anonymous listener in the binding, declares its own static field
     * of this name, so setting one does not affect the others.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * These fields stay null until ButterKnife.bind runs in configViews and become null again
     * after the binding is unbound.
     */
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_logo)
    NetworkImageView logoImg;
    @BindView(R.id.tv_ic_describe)
    TextView tvIcDescribe;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;

    @Override
    public int getLayoutId() {
        MethodBeat.i(8267);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11832, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(8267);
                return intValue;
            }
        }
        // The layout must contain every id bound below, because the binding looks each one up as
        // required and throws if one is missing.
        int layoutId = R.layout.layou_about_us_activity;
        MethodBeat.o(8267);
        return layoutId;
    }

    @Override
    public void configViews() {
        String string;
        MethodBeat.i(8268);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11833, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8268);
                return;
            }
        }
        // This must come before any field use below; without it textTitle and the other views are
        // null and setText throws.
        ButterKnife.bind(this);
        // When the review block is on, the pure launcher icon and the get_more_pure text are used,
        // and otherwise the regular ones.
        logoImg.setImageResource(ReviewBlockSwitch.getInstance().isReviewBlocked() ? R.mipmap.ic_launcher_round_pure : R.mipmap.ic_launcher_round);
        if (ReviewBlockSwitch.getInstance().isReviewBlocked()) {
            string = ResourceUtils.getString2(R.string.get_more_pure);
        } else {
            string = ResourceUtils.getString2(R.string.get_more);
        }
        this.textTitle.setText(ResourceUtils.getString2(R.string.about_us));
        // Produces two lines: the app name in bold at size 16, then, after a newline, the chosen
        // description at size 11 in a different color.
        this.tvIcDescribe.setText(SpanBuilder.create().append(ResourceUtils.getString2(R.string.app_name)).textColor(Color.parseColor("#FF303741")).textSize(16).textStyle(TextStyle.BOLD).append("\n").append(string).textColor(Color.parseColor("#FF5D646E")).textSize(11).build());
        this.tvUserInfo.setText(SpanBuilder.create().append("Copyright©2019").append("\n").append(String.format("%s版权所有", ResourceUtils.getString2(R.string.app_name))).append("\n").append(String.format("我的UID：%s 版本信息：Ver %s", UserSession.getUserName(), AppUtils.getVersionName())).build());
        MethodBeat.o(8268);
    }

    @Override
    public void initSimpleData(Bundle bundle) {
        MethodBeat.i(8269);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11834, this, new Object[]{bundle}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8269);
                return;
            }
        }
        // Nothing is read from the bundle, so the body only closes the MethodBeat pair.
        MethodBeat.o(8269);
    }

    @Override
    public void initPresenter() {
        MethodBeat.i(8270);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11835, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8270);
                return;
            }
        }
        MethodBeat.o(8270);
    }

    @Override
    public void initMultiData() {
        MethodBeat.i(8271);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11836, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8271);
                return;
            }
        }
        MethodBeat.o(8271);
    }

    @Override
    public void requestData() {
        MethodBeat.i(8272);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11837, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8272);
                return;
            }
        }
        MethodBeat.o(8272);
    }

    @OnClick({R.id.fl_user_agreement, R.id.fl_privacy_policy})
    public void onViewClicked(View view) {
        MethodBeat.i(8273);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11838, this, new Object[]{view}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                MethodBeat.o(8273);
                return;
            }
        }
        // Both rows share this handler and the view id selects the branch; any other id does
        // nothing beyond closing the MethodBeat pair.
        int id = view.getId();
        if (id == R.id.fl_user_agreement) {
            // For this row the event is reported before the page opens, while the privacy branch
            // reports after opening.
            DataReporter.trackPairEvent(getCurrentPageName(), "user_agreement");
            String agreementUrl = "https://h5.example/browser/agreement.html";
            // The switch is read at click time, so a change after configViews alters the address
            // opened but not the logo already shown.
            if (ReviewBlockSwitch.getInstance().isReviewBlocked()) {
                agreementUrl = "https://docs.example/pub/prd/agreement-pure.html";
            }
            UrlRouter.openWebUrl(this, agreementUrl);
        } else if (id == R.id.fl_privacy_policy) {
            String privacyUrl = "https://h5.example/browser/privacy.html";
            if (ReviewBlockSwitch.getInstance().isReviewBlocked()) {
                privacyUrl = "https://docs.example/pub/prd/privacy-pure.html";
            }
            UrlRouter.openWebUrl(this, privacyUrl);
            DataReporter.trackPairEvent(getCurrentPageName(), "privacy_policy");
        }
        MethodBeat.o(8273);
    }

    @Override
    public String getCurrentPageName() {
        MethodBeat.i(8274);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 11839, this, new Object[0], String.class);
            if (invoke.handled && !invoke.callOriginal) {
                String patched = (String) invoke.result;
                MethodBeat.o(8274);
                return patched;
            }
        }
        MethodBeat.o(8274);
        // The page name sent with both click events in onViewClicked.
        return "about";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs after the superclass handler and passes both the activity and the new focus state.
        MethodBeat.at(this, hasFocus);
    }
}
