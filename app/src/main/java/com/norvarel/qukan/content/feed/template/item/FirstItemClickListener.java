/*
 * Forwards a debounced click on the first hot-sale row to its HotSaleImageHolder, passing the item
 * list and card model captured when bindHotSale set the listener, so the holder reports the click
 * as row 1. When the static trampoline is set and reports the call as handled without asking for
 * the original, the holder is not called.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.View;

import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.model.FeedHotSaleItemModel;
import com.norvarel.qukan.content.model.FeedHotSaleModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

public final class FirstItemClickListener implements ClickDebouncer.OnDebouncedClickListener {
  public static MethodTrampoline sMethodTrampoline;

  private final List<FeedHotSaleItemModel> items;
  private final FeedHotSaleModel model;
  private final HotSaleImageHolder holder;

  FirstItemClickListener(HotSaleImageHolder holder,List<FeedHotSaleItemModel> items,FeedHotSaleModel model){
    this.holder = holder;
    this.items = items;
    this.model = model;
  }

  @Override
  public void onClick(View v) {
    if (sMethodTrampoline != null) {
      TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 18047, this, new Object[] { v }, Void.TYPE);
      if ((localTrampolineResult.handled) && (!localTrampolineResult.callOriginal)) {
        return;
      }
    }
    holder.onFirstItemClick(items,model,v);
  }
}
