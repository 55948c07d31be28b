package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.model.FeedHotSaleModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * Passes a debounced click on the "more" area to the holder, together with the model captured when
 * the listener was set.
 */
public final class MoreClickListener implements ClickDebouncer.OnDebouncedClickListener {
  public static MethodTrampoline sMethodTrampoline;

  private final FeedHotSaleModel model;
  private final HotSaleImageHolder holder;

  MoreClickListener(HotSaleImageHolder holder,FeedHotSaleModel model){
    this.holder = holder;
    this.model = model;

  }
  @Override public void onClick(View v) {
    if (sMethodTrampoline != null) {
      TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 18046, this, new Object[] { v }, Void.TYPE);
      if ((localTrampolineResult.handled) && (!localTrampolineResult.callOriginal)) {
        return;
      }
    }
    holder.onMoreClick(model,v);
  }
}
