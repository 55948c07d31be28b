/*
 * Shows the seconds left in the video in a text view. onBind seeds the view with the video
 * duration from the ad info and makes it visible. Every progress tick from the shared player then
 * overwrites it with the rounded remaining time. onCreate must run first because it looks up the
 * view, and onUnbind removes the listener so the view stops updating.
 */
package com.kwad.sdk.fullscreen.presenter.playing;

import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.R;
import com.kwad.sdk.contentalliance.detail.video.SimpleVideoPlayStateListener;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayStateListener;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.photo.AdInfoChecker;
import com.kwad.sdk.core.response.photo.AdInfoHelper;
import com.kwad.sdk.reward.RewardPresenter;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class CountDownPresenter
  extends RewardPresenter
{
  private VideoPlayStateListener countDownListener;
  private TextView countDownView;
  
  public CountDownPresenter()
  {
    MethodBeat.i(13563);
    this.countDownListener = new SimpleVideoPlayStateListener()
    {
      @Override
      public void onPlayProgress(long totalDuration, long playDuration)
      {
        // Example: total 15000, played 12300 gives 2.7 + 0.5 = 3.2, shown as 3. Played 14600 gives
        // 0.4 + 0.5, which truncates to 0.
        MethodBeat.i(13569);
        // remaining time in seconds, rounded
        showCountDown((int)(((float)(totalDuration - playDuration) / 1000.0F) + 0.5F));
        MethodBeat.o(13569);
      }
    };
    MethodBeat.o(13563);
  }
  
  private void showCountDown(int seconds)
  {
    MethodBeat.i(13567);
    this.countDownView.setText(String.valueOf(seconds));
    MethodBeat.o(13567);
  }
  
  @Override
  protected void onBind()
  {
    MethodBeat.i(13565);
    super.onBind();
    AdInfo adInfo = AdInfoHelper.getAdInfo(this.callerContext.adTemplate);
    // Shown as returned by AdInfoChecker until the first progress tick replaces it with the
    // computed remaining seconds.
    this.countDownView.setText(String.valueOf(AdInfoChecker.getVideoDuration(adInfo)));
    this.countDownView.setVisibility(View.VISIBLE);
    this.callerContext.videoPlayController.addPlayStateListener(this.countDownListener);
    MethodBeat.o(13565);
  }
  
  @Override
  protected void onCreate()
  {
    MethodBeat.i(13564);
    super.onCreate();
    this.countDownView = ((TextView)findViewById(R.id.ksad_video_count_down));
    MethodBeat.o(13564);
  }
  
  @Override
  protected void onUnbind()
  {
    MethodBeat.i(13566);
    super.onUnbind();
    this.callerContext.videoPlayController.removePlayStateListener(this.countDownListener);
    MethodBeat.o(13566);
  }
}
