/*
 * Groups the end-card presenters: a call button, and a close button whose delay is read from host
 * config in seconds and converted to milliseconds.
 */
package com.kwad.sdk.fullscreen.presenter.playend;

import com.kwad.sdk.core.config.HostConfig;
import com.kwad.sdk.reward.RewardPresenter;
import com.kwad.sdk.reward.endcard2.DelayedCloseButtonPresenter;
import com.kwad.sdk.reward.presenter.playend.endcard.EndCardCallButtonPresenter;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimedPresenterGroup
  extends RewardPresenter
{
  public TimedPresenterGroup()
  {
    MethodBeat.i(13596);
    addPresenter(new EndCardCallButtonPresenter());
    // The 1000L factor keeps the product in long arithmetic; a 5 second setting becomes 5000 ms.
    long delayMillis = HostConfig.getCloseButtonDelaySeconds() * 1000L;
    addPresenter(new DelayedCloseButtonPresenter(delayMillis).setCloseAfterDelay(false));
    MethodBeat.o(13596);
  }
}
