/*
 * Binds an EndCardView root view to the ad in the caller's RecycleContext, shows it with sound
 * enabled, and handles taps on its end button. A tap on an app ad goes to the context's action
 * handler, if one is set. For any other ad, the tap scrolls the context's RecyclerView to position
 * 1 when its adapter holds more than one item. onUnbind adds nothing beyond the base class.
 */
package com.kwad.sdk.core.page.video;

import android.view.View;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.core.page.recycle.RecycleContext;
import com.kwad.sdk.core.response.photo.AdInfoChecker;
import com.kwad.sdk.core.response.photo.AdInfoHelper;
import com.kwad.sdk.feed.widget.EndCardView;
import com.kwad.sdk.mvp.Presenter;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class VideoEndPresenter extends Presenter {

    @Override
    protected void onUnbind() {
        MethodBeat.i(12053);
        super.onUnbind();
        MethodBeat.o(12053);
    }

    @Override
    protected void onBind() {
        MethodBeat.i(12054);
        super.onBind();
        // Both this cast and the root-view cast below throw ClassCastException unless the
        // presenter is attached with a RecycleContext and an EndCardView root.
        final RecycleContext recycleContext = (RecycleContext) getCallerContext();
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(true).build();
        EndCardView endCardView = (EndCardView) getRootView();
        endCardView.setAdTemplate(recycleContext.adTemplate);
        endCardView.setVideoPlayConfig(videoPlayConfig);
        endCardView.setVisibility(View.VISIBLE);
        endCardView.setOnEndBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(12055);
                if (AdInfoChecker.isAppAd(AdInfoHelper.getAdInfo(recycleContext.adTemplate))) {
                    if (recycleContext.actionHandler != null) {
                        recycleContext.actionHandler.handle(getContext());
                    }
                } else {
                    // Requiring more than one item guarantees position 1 exists; with a count of 1
                    // the list stays where it is.
                    if (recycleContext.recyclerView != null && recycleContext.recyclerView.getAdapter() != null && recycleContext.recyclerView.getAdapter().getItemCount() > 1) {
                        recycleContext.recyclerView.scrollToPosition(1);
                    }
                }
                MethodBeat.o(12055);
            }
        });
        MethodBeat.o(12054);
    }
}
