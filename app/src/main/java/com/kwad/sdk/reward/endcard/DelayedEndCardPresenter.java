/*
 * Builds an end card from a reward icon, a call button and a delayed close button with
 * close-after-delay switched on. The constructor flag picks the alternate or the default close
 * delay from HostConfig.
 */
package com.kwad.sdk.reward.endcard;

import com.kwad.sdk.core.config.HostConfig;
import com.kwad.sdk.reward.RewardPresenter;
import com.kwad.sdk.reward.endcard2.CallButtonPresenter;
import com.kwad.sdk.reward.endcard2.DelayedCloseButtonPresenter;
import com.kwad.sdk.reward.endcard2.RewardIconPresenter;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class DelayedEndCardPresenter extends RewardPresenter {
    public DelayedEndCardPresenter(boolean useAlternateDelay) {
        MethodBeat.i(14172);
        addPresenter(new RewardIconPresenter());
        addPresenter(new CallButtonPresenter());
        // Multiplying by 1000L turns the delay into a long before the product, so 5 seconds
        // becomes 5000 ms.
        addPresenter(new DelayedCloseButtonPresenter((useAlternateDelay ? HostConfig.getAlternateCloseDelaySeconds() : HostConfig.getCloseDelaySeconds()) * 1000L).setCloseAfterDelay(true));
        MethodBeat.o(14172);
    }
}
