package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.model.FeedHotSaleModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Passes a debounced click on the "more" area on: to the hot-sale holder, together with the model
 * captured when the listener was set, or to the short-video recommend item, which opens the detail.
 */
public final class MoreClickListener implements ClickDebouncer.OnDebouncedClickListener {
  public static MethodTrampoline sMethodTrampoline;

  private final FeedHotSaleModel model;
  private final HotSaleImageHolder holder;
  private final ShortVideoRecommendItem host;

  MoreClickListener(HotSaleImageHolder holder,FeedHotSaleModel model){
    this.holder = holder;
    this.model = model;
    this.host = null;
  }

  MoreClickListener(ShortVideoRecommendItem host) {
    this.holder = null;
    this.model = null;
    this.host = host;
  }

  @Override public void onClick(View v) {
    if (sMethodTrampoline != null) {
      TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 18046, this, new Object[] { v }, Void.TYPE);
      if ((localTrampolineResult.handled) && (!localTrampolineResult.callOriginal)) {
        return;
      }
    }
    if (host != null) {
      host.findActivity(v);
      return;
    }
    holder.onMoreClick(model,v);
  }
}
