/*
 * Fades in a skip icon once playback passes five seconds or a reward step is reported. A tap on
 * the icon reports the skip, notifies the app, releases the player and signals the end of play.
 * During the fade, the call button's right margin grows from 0 to 40dp so the button clears the
 * icon. Listeners are created once and stored, so onUnbind removes the same instances that onBind
 * added.
 */
package com.kwad.sdk.fullscreen.presenter.playing;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwad.sdk.R;
import com.kwad.sdk.contentalliance.detail.video.SimpleVideoPlayStateListener;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayStateListener;
import com.kwad.sdk.core.report.AdReporter;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.reward.RewardPresenter;
import com.kwad.sdk.reward.listener.RewardStepListener;
import com.kwad.sdk.utils.DisplayUtils;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class SkipPresenter
  extends RewardPresenter
  implements View.OnClickListener
{
  /**
   * Same view id as the button in CallButtonPresenter; here only its right margin is changed.
   */
  private TextView callButton;
  private AdTemplate adTemplate;
  private ImageView skipIcon;
  private VideoPlayStateListener progressListener;
  private RewardStepListener rewardStepListener;
  
  public SkipPresenter()
  {
    MethodBeat.i(13583);
    this.rewardStepListener = new RewardStepListener()
    {
      @Override
      public void onRewardStep(long totalDuration, long playDuration, int step)
      {
        MethodBeat.i(13593);
        showSkipIcon();
        MethodBeat.o(13593);
      }
    };
    this.progressListener = new SimpleVideoPlayStateListener()
    {
      @Override
      public void onPlayProgress(long totalDuration, long playDuration)
      {
        MethodBeat.i(13594);
        // the skip icon appears after five seconds of playback
        if (playDuration > 5000L) {
          showSkipIcon();
        }
        MethodBeat.o(13594);
      }
    };
    MethodBeat.o(13583);
  }
  
  private void onSkipClicked()
  {
    MethodBeat.i(13590);
    AdReporter.reportSkip(this.adTemplate, this.callerContext.reportExtData);
    this.callerContext.adInteractionListener.onVideoSkipped();
    // The player is released before the shared play-end notification goes out.
    // EndToolbarPresenter's video listener sends the same notification when the video ends
    // naturally.
    this.callerContext.videoPlayController.release();
    this.callerContext.notifyPlayEnd();
    MethodBeat.o(13590);
  }
  
  private void showSkipIcon()
  {
    MethodBeat.i(13587);
    // Progress ticks after five seconds keep calling this method, but this guard lets only the
    // first call start the fade and attach the click listener.
    if (this.skipIcon.getVisibility() == View.VISIBLE)
    {
      MethodBeat.o(13587);
      return;
    }
    // Alpha is set to 0 before making the icon visible, so it does not show at full opacity before
    // the animator's first frame.
    this.skipIcon.setAlpha(0.0F);
    this.skipIcon.setVisibility(View.VISIBLE);
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator)
      {
        MethodBeat.i(13595);
        float alpha = ((Float)valueAnimator.getAnimatedValue()).floatValue();
        SkipPresenter.this.skipIcon.setAlpha(alpha);
        updateCallButtonMargin(alpha);
        MethodBeat.o(13595);
      }
    });
    animator.start();
    // The listener is attached right after the fade starts, so the icon can be tapped while still
    // fading in.
    this.skipIcon.setOnClickListener(this);
    MethodBeat.o(13587);
  }
  
  private void updateCallButtonMargin(float progress)
  {
    MethodBeat.i(13588);
    // A hidden call button is left alone; if it shows later, CallButtonPresenter gives it the full
    // 40dp because the icon is then visible.
    if (this.callButton.getVisibility() == View.VISIBLE)
    {
      int maxMargin = DisplayUtils.dip2px(getContext(), 40.0F);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.callButton.getLayoutParams();
      // Scales linearly with the fade: if dip2px returns 120, progress 0.5 gives a margin of 60
      // and progress 1 gives 120.
      layoutParams.rightMargin = ((int)(maxMargin * progress));
      this.callButton.setLayoutParams(layoutParams);
    }
    MethodBeat.o(13588);
  }
  
  @Override
  protected void onBind()
  {
    MethodBeat.i(13585);
    super.onBind();
    this.adTemplate = this.callerContext.adTemplate;
    this.callerContext.videoPlayController.addPlayStateListener(this.progressListener);
    this.callerContext.rewardStepListeners.add(this.rewardStepListener);
    MethodBeat.o(13585);
  }
  
  @Override
  protected void onCreate()
  {
    MethodBeat.i(13584);
    super.onCreate();
    this.callButton = ((TextView)findViewById(R.id.ksad_detail_call_btn));
    this.skipIcon = ((ImageView)findViewById(R.id.ksad_skip_icon));
    MethodBeat.o(13584);
  }
  
  @Override
  protected void onUnbind()
  {
    MethodBeat.i(13586);
    super.onUnbind();
    this.callerContext.videoPlayController.removePlayStateListener(this.progressListener);
    this.callerContext.rewardStepListeners.remove(this.rewardStepListener);
    MethodBeat.o(13586);
  }
  
  @Override
  public void onClick(View view)
  {
    MethodBeat.i(13589);
    if (view == this.skipIcon) {
      onSkipClicked();
    }
    MethodBeat.o(13589);
  }
}
