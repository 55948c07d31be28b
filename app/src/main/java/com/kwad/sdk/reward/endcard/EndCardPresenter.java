/*
 * Picks the end-card child presenters for one ad when constructed, reading the ad info taken from
 * the given template. With selectByConfig false, it always adds the tail frame, plus the web card
 * when the response enables it or the template has a web end-card URL. With selectByConfig true, a
 * HostConfig alternative gives only ConfiguredEndCardPresenter. Otherwise, an ad without a custom
 * end card gets the tail frame, plus the web card when canShowWebEndCard allows it. An ad with a
 * custom end card and no alternative gets no children.
 */
package com.kwad.sdk.reward.endcard;

import android.content.Context;

import com.kwad.sdk.core.config.HostConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.photo.AdInfoHelper;
import com.kwad.sdk.core.response.photo.AdResponseHelper;
import com.kwad.sdk.core.response.photo.AdTemplateHelper;
import com.kwad.sdk.reward.RewardPresenter;
import com.kwad.sdk.reward.presenter.ConfiguredEndCardPresenter;
import com.kwad.sdk.reward.endcard.tailframe.TailFramePresenter;
import com.kwad.sdk.reward.endcard.tailframe.WebCardPresenter;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class EndCardPresenter extends RewardPresenter {
    private AdInfo adInfo;
    private AdTemplate adTemplate;

    public EndCardPresenter(Context context, AdTemplate adTemplate, boolean selectByConfig) {
        MethodBeat.i(14144);
        this.adTemplate = adTemplate;
        // adInfo is set before either selection path runs, because selectPresenters reads it.
        this.adInfo = AdTemplateHelper.getAdInfo(this.adTemplate);
        if (selectByConfig) {
            selectPresenters(context);
        } else {
            addDefaultPresenters();
        }
        MethodBeat.o(14144);
    }

    private void addDefaultPresenters() {
        MethodBeat.i(14146);
        addPresenter(new TailFramePresenter());
        if (AdResponseHelper.isWebEndCardEnabled(this.adTemplate) || AdTemplateHelper.hasWebEndCardUrl(this.adTemplate)) {
            addPresenter(new WebCardPresenter());
        }
        MethodBeat.o(14146);
    }

    private void selectPresenters(Context context) {
        MethodBeat.i(14145);
        boolean customEndCard = AdInfoHelper.hasCustomEndCard(this.adInfo, context);
        if (HostConfig.useAlternativeEndCard(this.adInfo, context)) {
            addPresenter(new ConfiguredEndCardPresenter());
        } else if (!customEndCard) {
            addPresenter(new TailFramePresenter());
            if (AdTemplateHelper.canShowWebEndCard(this.adTemplate, context)) {
                addPresenter(new WebCardPresenter());
            }
        }
        MethodBeat.o(14145);
    }
}
