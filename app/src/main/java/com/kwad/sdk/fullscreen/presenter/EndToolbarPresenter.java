/*
 * Swaps the top toolbars of the ad page: while bound, the detail toolbar shows, and when the
 * page-end callback fires the end toolbar replaces it. onCreate looks up both toolbar views, so it
 * must run before onBind or the page callback touch them. onBind registers a page callback and a
 * video listener on the shared callerContext, and onUnbind removes them. The video listener leaves
 * the toolbars alone and only forwards the video end to callerContext.notifyPlayEnd.
 */
package com.kwad.sdk.fullscreen.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.R;
import com.kwad.sdk.contentalliance.detail.video.SimpleVideoPlayStateListener;
import com.kwad.sdk.contentalliance.detail.video.VideoPlayStateListener;
import com.kwad.sdk.reward.RewardPresenter;
import com.kwad.sdk.reward.listener.RewardCallback;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class EndToolbarPresenter
  extends RewardPresenter
{
  private ViewGroup detailToolbar;
  private ViewGroup endToolbar;
  private RewardCallback pageListener;
  private VideoPlayStateListener videoListener;
  
  public EndToolbarPresenter()
  {
    MethodBeat.i(13555);
    // Both listeners are built once and kept in fields, so onUnbind can remove the exact instances
    // that onBind added.
    this.pageListener = new RewardCallback()
    {
      @Override
      public void onPageEnd()
      {
        MethodBeat.i(13561);
        showEndToolbar();
        MethodBeat.o(13561);
      }
    };
    this.videoListener = new SimpleVideoPlayStateListener()
    {
      @Override
      public void onVideoEnd()
      {
        MethodBeat.i(13562);
        super.onVideoEnd();
        // SkipPresenter sends the same notification when the user skips, so both ways of ending
        // the video reach the context the same way.
        EndToolbarPresenter.this.callerContext.notifyPlayEnd();
        MethodBeat.o(13562);
      }
    };
    MethodBeat.o(13555);
  }
  
  private void showEndToolbar()
  {
    MethodBeat.i(13559);
    this.detailToolbar.setVisibility(View.GONE);
    this.endToolbar.setVisibility(View.VISIBLE);
    MethodBeat.o(13559);
  }
  
  @Override
  protected void onBind()
  {
    MethodBeat.i(13557);
    super.onBind();
    // showEndToolbar hides the detail toolbar, so each bind makes it visible again and hides the end one.
    this.detailToolbar.setVisibility(View.VISIBLE);
    this.endToolbar.setVisibility(View.GONE);
    // A fresh listener here would never match the remove call in onUnbind and would stay
    // registered after unbinding.
    this.callerContext.rewardCallbacks.add(this.pageListener);
    this.callerContext.videoPlayController.addPlayStateListener(this.videoListener);
    MethodBeat.o(13557);
  }
  
  @Override
  protected void onCreate()
  {
    MethodBeat.i(13556);
    super.onCreate();
    this.detailToolbar = ((ViewGroup)findViewById(R.id.ksad_play_detail_top_toolbar));
    this.endToolbar = ((ViewGroup)findViewById(R.id.ksad_play_end_top_toolbar));
    MethodBeat.o(13556);
  }
  
  @Override
  protected void onUnbind()
  {
    MethodBeat.i(13558);
    super.onUnbind();
    this.callerContext.rewardCallbacks.remove(this.pageListener);
    this.callerContext.videoPlayController.removePlayStateListener(this.videoListener);
    MethodBeat.o(13558);
  }
}
