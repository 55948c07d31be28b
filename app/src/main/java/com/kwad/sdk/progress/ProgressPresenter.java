/*
 * Shows a progress bar that follows the playback percentage of the bound ad's video. onCreate
 * looks up the bar, so it must run before onBind. onBind resets and hides the bar, then registers
 * a listener on the caller context's video play controller. onUnbind removes that same listener,
 * so bind and unbind must come in pairs. Progress events show the bar, and completion or error
 * hides it again.
 */
package com.kwad.sdk.progress;

import android.view.View;
import android.widget.ProgressBar;

import com.kwad.sdk.R;
import com.kwad.sdk.ad.base.AdBasePresenter;
import com.kwad.sdk.contentalliance.detail.video.SimpleVideoPlayStateListener;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayStateListener;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ProgressPresenter extends AdBasePresenter {
    private ProgressBar progressBar;
    /**
     * Created once per presenter and reused across binds, so the same instance can be removed in
     * onUnbind.
     */
    private VideoPlayStateListener playerListener;

    public ProgressPresenter() {
        MethodBeat.i(9833);
        this.playerListener = new SimpleVideoPlayStateListener() {
            @Override
            public void onVideoPlayProgress(long duration, long position) {
                MethodBeat.i(9841);
                // Turns position into a 0–100 percentage, for example position 5000 and duration
                // 20000 give 5000*100/20000 = 25; a zero duration reports 0 instead of dividing by
                // zero.
                ProgressPresenter.this.updateProgress(duration != 0 ? (int) ((((float) position) * 100.0f) / ((float) duration)) : 0);
                MethodBeat.o(9841);
            }

            @Override
            public void onVideoPlayCompleted() {
                MethodBeat.i(9842);
                ProgressPresenter.this.hideProgress();
                MethodBeat.o(9842);
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                MethodBeat.i(9843);
                ProgressPresenter.this.hideProgress();
                MethodBeat.o(9843);
            }
        };
        MethodBeat.o(9833);
    }

    @Override
    protected void onCreate() {
        MethodBeat.i(9834);
        super.onCreate();
        // Every later method dereferences this bar without a null check.
        this.progressBar = (ProgressBar) findViewById(R.id.ksad_video_progress);
        MethodBeat.o(9834);
    }

    @Override
    protected void onBind() {
        MethodBeat.i(9835);
        super.onBind();
        // Resets to 0 and hides on every bind, so a reused view never shows the
        // previous video's progress.
        this.progressBar.setProgress(0);
        this.progressBar.setVisibility(View.GONE);
        // From here on, play events from the shared controller drive updateProgress and
        // hideProgress.
        this.callerContext.videoPlayController.addPlayerListener(this.playerListener);
        MethodBeat.o(9835);
    }

    @Override
    protected void onUnbind() {
        MethodBeat.i(9836);
        super.onUnbind();
        // Without this removal the listener would stay on the controller and keep touching this
        // bar after unbind.
        this.callerContext.videoPlayController.removePlayerListener(this.playerListener);
        MethodBeat.o(9836);
    }

    private void updateProgress(int i) {
        MethodBeat.i(9837);
        this.progressBar.setProgress(i);
        // Visibility is changed only when the bar is not already shown.
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            MethodBeat.o(9837);
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        MethodBeat.o(9837);
    }

    private void hideProgress() {
        MethodBeat.i(9838);
        // Only a visible bar is switched to GONE; any other state is left as it is.
        if (this.progressBar.getVisibility() != View.VISIBLE) {
            MethodBeat.o(9838);
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        MethodBeat.o(9838);
    }

}
