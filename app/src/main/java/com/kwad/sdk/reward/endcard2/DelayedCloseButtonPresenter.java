/*
 * Reveals a close button after reward playback ends, either at once or after a configured delay
 * with a fade-in, and ends the reward flow when it is tapped. The constructor takes the delay, and
 * setCloseAfterDelay chains on the same instance. onBind registers the play-end callback. onUnbind
 * and onDestroy both clear the main-thread handler, so a pending delayed reveal does not run after
 * teardown.
 */
package com.kwad.sdk.reward.endcard2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.kwad.sdk.R;
import com.kwad.sdk.reward.RewardPresenter;
import com.kwad.sdk.reward.callback.RewardCallback;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class DelayedCloseButtonPresenter extends RewardPresenter implements View.OnClickListener {

    private long delayMillis;
    private boolean closeAfterDelay;
    private View closeButton;
    /**
     * Bound to the main looper, so the delayed runnable touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private RewardCallback rewardCallback =
            new RewardCallback() {
                @Override
                public void onPlayEnd() {
					MethodBeat.i(14198);
                    // The button shows immediately when the delay is zero or the flag is off.
                    // closeAfterDelay defaults to false, so new DelayedCloseButtonPresenter(3000)
                    // without setCloseAfterDelay(true) still shows at once.
                    if (delayMillis == 0 || !closeAfterDelay) {
                        showCloseButton();
					MethodBeat.o(14198);
                        return;
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
							MethodBeat.i(14199);
                            // The activity may have been finished while the post was pending; the
                            // view is not touched in that case.
                            if (getActivity() == null || getActivity().isFinishing()) {
								MethodBeat.o(14199);
                                return;
                            }
                            showCloseButton();
                            // Only the delayed path fades: alpha is reset to 0, then animated to 1
                            // over 500 ms.
                            closeButton.setAlpha(0f);
                            closeButton.animate().alpha(1.0f).setDuration(500).start();
							MethodBeat.o(14199);
                        }
                    }, delayMillis);
					MethodBeat.o(14198);
                }

            };

	public DelayedCloseButtonPresenter(final long millis) {
		MethodBeat.i(14187);
		this.delayMillis = millis;
		MethodBeat.o(14187);
	}

    private void showCloseButton() {
		MethodBeat.i(14191);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
		MethodBeat.o(14191);
    }

    private void finishActivity() {
		MethodBeat.i(14194);
        Activity activity = rewardContext.activity;
        if (activity != null) {
            activity.finish();
        }
		MethodBeat.o(14194);
    }

    private void pauseRewardPlayback() {
		MethodBeat.i(14195);
        rewardContext.rewardController.setPlaying(false);
		MethodBeat.o(14195);
    }

    private void closeRewardController() {
		MethodBeat.i(14196);
        rewardContext.rewardController.close();
		MethodBeat.o(14196);
    }

    /**
     * The flag is read at play end, so it must be set before then. Returns this for chaining.
     */
    public DelayedCloseButtonPresenter setCloseAfterDelay(boolean enable) {
        this.closeAfterDelay = enable;
		return this;
    }

    @Override
    protected void onBind() {
		MethodBeat.i(14189);
        super.onBind();
        rewardContext.rewardCallbacks.add(rewardCallback);
		MethodBeat.o(14189);
    }

    @Override
    protected void onCreate() {
		MethodBeat.i(14188);
        super.onCreate();
        closeButton = findViewById(R.id.ksad_end_close_btn);
		MethodBeat.o(14188);
    }

    @Override
    protected void onUnbind() {
		MethodBeat.i(14190);
        super.onUnbind();
        rewardContext.rewardCallbacks.remove(rewardCallback);
        // A null token clears every pending runnable on this handler, including the delayed
        // reveal.
        handler.removeCallbacksAndMessages(null);
		MethodBeat.o(14190);
    }

    @Override
    protected void onDestroy() {
		MethodBeat.i(14193);
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
		MethodBeat.o(14193);
    }

    @Override
    public void onClick(View v) {
		MethodBeat.i(14192);
        if (v == closeButton) {
            // Closes the controller, stops playing, then finishes the activity if rewardContext
            // still holds one.
            closeRewardController();
            pauseRewardPlayback();
            finishActivity();
        }
		MethodBeat.o(14192);
    }

}
