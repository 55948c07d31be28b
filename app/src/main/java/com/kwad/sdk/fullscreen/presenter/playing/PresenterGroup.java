/*
 * Assembles the presenters active while the video plays. CallButtonPresenter and SkipPresenter
 * both look up the same call button and skip icon, and both adjust the button's right margin.
 */
package com.kwad.sdk.fullscreen.presenter.playing;

import com.kwad.sdk.reward.RewardPresenter;
import com.kwad.sdk.reward.presenter.playing.toolbar.RewardToolbarPresenter;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class PresenterGroup
  extends RewardPresenter
{
  public PresenterGroup()
  {
    MethodBeat.i(13582);
    addPresenter(new CountDownPresenter());
    addPresenter(new RewardToolbarPresenter());
    addPresenter(new CallButtonPresenter());
    addPresenter(new SkipPresenter());
    MethodBeat.o(13582);
  }
}
