/*
 * Attaches the shared web end card from callerContext.endCardHelper (the same helper
 * TailFramePresenter reads) to this presenter's container, and releases it on unbind. onCreate
 * must run first, because it finds the container. Web-card clicks go to onAdClicked. When the
 * helper is a RewardWebCardHelper, its verify callback goes to onRewardVerify, but only while an
 * interaction listener is set.
 */
package com.kwad.sdk.reward.endcard.tailframe;

import android.widget.FrameLayout;

import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.jshandler.WebCardClickHandler;
import com.kwad.sdk.reward.RewardPresenter;
import com.kwad.sdk.webcard.RewardWebCardHelper;
import com.kwad.sdk.webcard.WebCardHelper;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class WebCardPresenter extends RewardPresenter {
    private WebCardClickHandler.ClickListener jsHandler;
    private WebCardHelper webCard;
    private FrameLayout webCardContainer;

    public WebCardPresenter() {
        MethodBeat.i(14166);
        this.jsHandler = new WebCardClickHandler.ClickListener() {
            @Override
            public void onWebCardClick() {
                MethodBeat.i(14171);
                WebCardPresenter.this.callerContext.adInteractionListener.onAdClicked();
                MethodBeat.o(14171);
            }
        };
        MethodBeat.o(14166);
    }

    @Override
    protected void onBind() {
        MethodBeat.i(14168);
        super.onBind();
        AdTemplate adTemplate = this.callerContext.adTemplate;
        this.webCard = this.callerContext.endCardHelper;
        // With no helper, bind does nothing, and onUnbind's null check then skips release.
        if (this.webCard == null) {
            MethodBeat.o(14168);
            return;
        }
        this.webCard.setWebCardClickListener(this.jsHandler);
        // The listeners are set and the card is attached before startLoad, so early load events
        // already have somewhere to go.
        this.webCard.attach(this.webCardContainer, this.callerContext.rootContainer, adTemplate, this.callerContext.downloadHelper, this.callerContext.orientation);
        this.webCard.setWebCardListener(this.callerContext.webCardListener);
        this.webCard.startLoad();
        // Only the reward variant of the helper can report verification; other helpers get no
        // verify listener.
        if (this.webCard instanceof RewardWebCardHelper) {
            ((RewardWebCardHelper) this.webCard).setRewardVerifyListener(new RewardWebCardHelper.RewardVerifyListener() {
                @Override
                public void onVerified() {
                    MethodBeat.i(14170);
                    if (WebCardPresenter.this.callerContext.adInteractionListener != null) {
                        WebCardPresenter.this.callerContext.adInteractionListener.onRewardVerify();
                    }
                    MethodBeat.o(14170);
                }
            });
        }
        MethodBeat.o(14168);
    }

    @Override
    protected void onCreate() {
        MethodBeat.i(14167);
        super.onCreate();
        this.webCardContainer = (FrameLayout) findViewById(R.id.ksad_web_card_container);
        MethodBeat.o(14167);
    }

    @Override
    protected void onUnbind() {
        MethodBeat.i(14169);
        super.onUnbind();
        if (this.webCard != null) {
            this.webCard.release();
        }
        MethodBeat.o(14169);
    }
}
