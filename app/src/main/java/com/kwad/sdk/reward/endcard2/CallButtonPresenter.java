/*
 * Shows a call-to-action button when reward playback ends and sends taps on it through the
 * download launcher. onCreate finds the left and right button views. onBind copies the ad
 * template, controller and click interceptor from the shared rewardContext and registers a
 * play-end callback, which onUnbind removes again. At play end the action text goes on one of the
 * two buttons. A tap hands off to DownloadLauncher, whose finish callback reports the click and
 * notifies the controller. showCallButton reads both the views and adTemplate, so it relies on
 * onCreate and onBind having run first.
 */
package com.kwad.sdk.reward.endcard2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.R;
import com.kwad.sdk.core.download.launch.ClickInterceptor;
import com.kwad.sdk.core.download.launch.DownloadLauncher;
import com.kwad.sdk.core.report.AdReporter;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.photo.AdResponseHelper;
import com.kwad.sdk.reward.RewardPresenter;
import com.kwad.sdk.reward.callback.RewardCallback;
import com.kwad.sdk.reward.callback.RewardController;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class CallButtonPresenter
        extends RewardPresenter
        implements View.OnClickListener {

    private TextView leftCallButton;
    private TextView rightCallButton;

    @NonNull
    private AdTemplate adTemplate;
    @NonNull
    private RewardController rewardController;
    @Nullable
    private ClickInterceptor downloadParams;

    /**
     * Kept in a field so that onUnbind can remove the same instance that onBind added.
     */
    private RewardCallback rewardCallback = new RewardCallback() {
        @Override
        public void onPlayEnd() {
			MethodBeat.i(14185);
			CallButtonPresenter.this.showCallButton();
			MethodBeat.o(14185);
        }

    };

    public CallButtonPresenter() {
		MethodBeat.i(14173);
		MethodBeat.o(14173);
    }

    private void showCallButton() {
		MethodBeat.i(14177);
        String callText = AdResponseHelper.getActionText(adTemplate);
        // If the action text is null or empty, both buttons keep their current visibility and no
        // show is reported.
        if (TextUtils.isEmpty(callText)) {
			MethodBeat.o(14177);
			return;
        }

        TextView button;
        // && binds tighter than ||, so the left button is used when orientation is 1, or when call
        // and icon are both enabled. For example, orientation 2 with isCallEnabled true and
        // isIconEnabled false picks the right button. The button not chosen is hidden, so only one
        // is visible.
        if (rewardContext.orientation == 1 || rewardContext.isCallEnabled && rewardContext.isIconEnabled) {
            rightCallButton.setVisibility(View.GONE);
            leftCallButton.setText(callText);
            leftCallButton.setVisibility(View.VISIBLE);
            button = leftCallButton;
        } else {
            leftCallButton.setVisibility(View.GONE);
            rightCallButton.setText(callText);
            rightCallButton.setVisibility(View.VISIBLE);
            button = rightCallButton;
        }
        // Every call that gets this far reports one show, so repeated play-end events report
        // repeatedly.
        button.setOnClickListener(this);
        reportCallButtonShown();
		MethodBeat.o(14177);
    }

    private void reportCallButtonShown() {
		MethodBeat.i(14179);
        AdReporter.reportItemShow(adTemplate, 17,
                rewardContext.reportPosition);
		MethodBeat.o(14179);
    }

    private void reportCallButtonClick() {
		MethodBeat.i(14180);
        // Touch coordinates are read from touchTracker when the click is reported, not when the
        // tap happens.
        AdReporter.reportItemClick(adTemplate, 39,
                rewardContext.touchTracker.getTouchCoords(), rewardContext.reportPosition);
		MethodBeat.o(14180);
    }

    private void closeReward() {
		MethodBeat.i(14181);
        // Only forwards the click to the controller; nothing else is done here.
        rewardController.onAdClicked();
		MethodBeat.o(14181);
    }

    @Override
    protected void onBind() {
		MethodBeat.i(14175);
        super.onBind();
        // These fields are read later by the play-end callback and by the click callback.
        rewardController = rewardContext.rewardController;
        adTemplate = rewardContext.adTemplate;
        downloadParams = rewardContext.clickInterceptor;
        rewardContext.rewardCallbacks.add(rewardCallback);
		MethodBeat.o(14175);
    }

    @Override
    protected void onCreate() {
		MethodBeat.i(14174);
        super.onCreate();
        leftCallButton = (TextView) findViewById(R.id.ksad_end_left_call_btn);
        rightCallButton = (TextView) findViewById(R.id.ksad_end_right_call_btn);
		MethodBeat.o(14174);
    }

    @Override
    protected void onUnbind() {
		MethodBeat.i(14176);
        super.onUnbind();
        rewardContext.rewardCallbacks.remove(rewardCallback);
		MethodBeat.o(14176);
    }

    @Override
    public void onClick(View v) {
		MethodBeat.i(14178);
        if (v == leftCallButton || v == rightCallButton) {
            // The report and the controller notification run only when DownloadLauncher calls
            // onFinish. downloadParams may be null and is passed through as is.
            DownloadLauncher.handleClick(v.getContext(), adTemplate, new DownloadLauncher.FinishCallback() {
                @Override
				public void onFinish() {
					MethodBeat.i(14186);
                    CallButtonPresenter.this.reportCallButtonClick();
                    CallButtonPresenter.this.closeReward();
					MethodBeat.o(14186);
                }
            }, downloadParams);
        }
		MethodBeat.o(14178);
    }

}
