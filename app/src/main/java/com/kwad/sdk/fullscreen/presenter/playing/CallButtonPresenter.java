/*
 * Shows a call-to-action button once playback reaches the ad's configured show time, and turns a
 * tap on it into a DownloadLauncher action followed by click reporting. onBind reads the button
 * text and show time from the ad template and registers the progress listener only when the text
 * is non-empty. onUnbind checks the same text before removing it, so registration and removal stay
 * paired. The button's right margin is shared with SkipPresenter, which animates the same margin
 * while its icon fades in.
 */
package com.kwad.sdk.fullscreen.presenter.playing;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwad.sdk.R;
import com.kwad.sdk.contentalliance.detail.video.SimpleVideoPlayStateListener;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayStateListener;
import com.kwad.sdk.core.download.launch.ClickInterceptor;
import com.kwad.sdk.core.download.launch.DownloadLauncher;
import com.kwad.sdk.core.report.AdReporter;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.photo.AdResponseHelper;
import com.kwad.sdk.reward.RewardPresenter;
import com.kwad.sdk.utils.DisplayUtils;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class CallButtonPresenter
  extends RewardPresenter
  implements View.OnClickListener
{
  private TextView callButton;
  private String callText;
  private ImageView skipIcon;
  private AdTemplate adTemplate;
  private ClickInterceptor downloadHelper;
  /**
   * Compared directly with playDuration from the player, so it is in the same units as the
   * progress callbacks.
   */
  private long minPlayTime;
  private VideoPlayStateListener playProgressListener;
  
  public CallButtonPresenter()
  {
    MethodBeat.i(13570);
    this.playProgressListener = new SimpleVideoPlayStateListener()
    {
      @Override
      public void onPlayProgress(long totalDuration, long playDuration)
      {
        MethodBeat.i(13580);
        // Uses >=, so a show time of 0 shows the button on the first progress tick. Later ticks
        // keep calling showCallButton, which returns early once the button is visible.
        if (playDuration >= CallButtonPresenter.this.minPlayTime) {
          showCallButton();
        }
        MethodBeat.o(13580);
      }
    };
    MethodBeat.o(13570);
  }
  
  private void reportAndFinish()
  {
    MethodBeat.i(13577);
    // Runs only from DownloadLauncher's finish callback. It reports the click with the root
    // container's touch coordinates, then tells the app's interaction listener.
    AdReporter.reportClick(this.adTemplate, 40, this.callerContext.rootContainer.getTouchCoords(), this.callerContext.reportExtData);
    this.callerContext.adInteractionListener.onAdClicked();
    MethodBeat.o(13577);
  }
  
  private void reportCallButtonShown()
  {
    MethodBeat.i(13575);
    AdReporter.reportEvent(this.adTemplate, 18, this.callerContext.reportExtData);
    MethodBeat.o(13575);
  }
  
  private void showCallButton()
  {
    MethodBeat.i(13574);
    // The early return makes the layout change, click listener and shown report happen once per
    // visible period, even though every progress tick calls this.
    if (this.callButton.getVisibility() == View.VISIBLE)
    {
      MethodBeat.o(13574);
      return;
    }
    // An empty text leaves the button hidden and returns, so the next progress tick tries again.
    String text = AdResponseHelper.getCallButtonText(this.adTemplate);
    if (TextUtils.isEmpty(text))
    {
      MethodBeat.o(13574);
      return;
    }
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.callButton.getLayoutParams();
    // leave room for the skip icon when it is already shown
    if ((this.skipIcon != null) && (this.skipIcon.getVisibility() == View.VISIBLE))
    {
      // 40dp matches the final margin SkipPresenter animates to. The button therefore sits beside
      // the icon whichever of the two appears first.
      layoutParams.rightMargin = DisplayUtils.dip2px(getContext(), 40.0F);
    }
    else
    {
      layoutParams.rightMargin = 0;
    }
    this.callButton.setLayoutParams(layoutParams);
    this.callButton.setText(text);
    this.callButton.setVisibility(View.VISIBLE);
    this.callButton.setOnClickListener(this);
    reportCallButtonShown();
    MethodBeat.o(13574);
  }
  
  @Override
  protected void onBind()
  {
    MethodBeat.i(13572);
    super.onBind();
    this.adTemplate = this.callerContext.adTemplate;
    this.minPlayTime = AdResponseHelper.getCallButtonShowTime(this.adTemplate);
    this.callText = AdResponseHelper.getCallButtonText(this.adTemplate);
    if (TextUtils.isEmpty(this.callText))
    {
      MethodBeat.o(13572);
      return;
    }
    // Set only on this path. The button gets its click listener only from the progress listener
    // registered just below, so onClick never runs with this field unset.
    this.downloadHelper = this.callerContext.downloadHelper;
    this.callerContext.videoPlayController.addPlayStateListener(this.playProgressListener);
    MethodBeat.o(13572);
  }
  
  @Override
  protected void onCreate()
  {
    MethodBeat.i(13571);
    super.onCreate();
    this.callButton = ((TextView)findViewById(R.id.ksad_detail_call_btn));
    this.skipIcon = ((ImageView)findViewById(R.id.ksad_skip_icon));
    MethodBeat.o(13571);
  }
  
  @Override
  protected void onUnbind()
  {
    MethodBeat.i(13573);
    super.onUnbind();
    if (TextUtils.isEmpty(this.callText))
    {
      MethodBeat.o(13573);
      return;
    }
    this.callerContext.videoPlayController.removePlayStateListener(this.playProgressListener);
    MethodBeat.o(13573);
  }
  
  @Override
  public void onClick(View view)
  {
    MethodBeat.i(13576);
    // Only the call button is handled. The finish callback reports the click after
    // DownloadLauncher has dealt with the tap.
    if (view == this.callButton) {
      DownloadLauncher.handleClick(view.getContext(), this.adTemplate, new DownloadLauncher.FinishCallback()
      {
        @Override
        public void onFinish()
        {
          MethodBeat.i(13581);
          reportAndFinish();
          MethodBeat.o(13581);
        }
      }, this.downloadHelper);
    }
    MethodBeat.o(13576);
  }
}
