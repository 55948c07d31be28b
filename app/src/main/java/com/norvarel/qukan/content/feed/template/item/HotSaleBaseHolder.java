/*
 * Base for hot-sale feed cards: onBind keeps the bound NewsItemModel and passes its hot-sale model
 * to the subclass's bindHotSale only when that model's list holds at least three entries. Shared
 * helpers style row-number labels, scale row text to the page title size and report row clicks.
 * Each method first offers the call to the static trampoline and returns early, with the
 * trampoline's result for buildTitleSpan, when it reports the call as handled without asking for
 * the original.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.FeedHotSaleModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.utils.TypefaceManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HotSaleBaseHolder extends BaseFeedItem {
  public static MethodTrampoline sMethodTrampoline;

  public NewsItemModel newsItem;

  public HotSaleBaseHolder(ViewGroup content, View root, int showMode) {
    super(content, root, showMode);
  }

  @Override protected void onBind(final NewsItemModel newsItem, int newsType) {
    if (sMethodTrampoline != null) {
      TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(4, 18037, this, new Object[] { newsItem, newsType }, Void.TYPE);
      if ((localTrampolineResult.handled) && (!localTrampolineResult.callOriginal)) {
        return;
      }
    }
    if (newsItem == null) {
      return;
    }
    // Stored before the list check, so this field changes even when the card is then left unbound.
    this.newsItem = newsItem;
    FeedHotSaleModel hotSaleModel = newsItem.getFeedHotSaleModel();
    // A null model, a null list or fewer than three entries skips bindHotSale entirely, and the
    // views keep whatever an earlier bind put there; subclasses can therefore index entries 0 to
    // 2.
    if(hotSaleModel == null || hotSaleModel.getList() == null || hotSaleModel.getList().size() < 3) {
      return;
    }
    bindHotSale(hotSaleModel);
  }

  abstract void bindHotSale(FeedHotSaleModel feedHotSaleModel);

  /**
   * num is the 1-based row position and is sent as "newsType". The reported id is hot.getCid().
   */
  public void reportHotSaleClick(String newsId, FeedHotSaleModel hot, int num) {
    if (sMethodTrampoline != null) {
      TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 18038, this, new Object[] { newsId, hot, num }, Void.TYPE);
      if ((localTrampolineResult.handled) && (!localTrampolineResult.callOriginal)) {
        return;
      }
    }
    // putOpt drops a key whose value is null, and a JSONException is only printed, so the report
    // is still sent with whatever extras were added.
    JSONObject extra = new JSONObject();
    try {
      extra.putOpt("tpl_id", hot.getTplId());
      extra.putOpt("newsType", num);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The id reported is the card's cid, not newsId; num arrives as the 1-based row, e.g. 3 for
    // the third row.
    ReportHelper.reportEventWithThreeExtras(1001, 1, hot.getCid(), "", extra.toString());
  }
  public SpannableStringBuilder buildTitleSpan(String numStr) {
    if(sMethodTrampoline != null) {
      TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 18039, this, new Object[] { numStr }, SpannableStringBuilder.class);
      if(localTrampolineResult.handled && (!localTrampolineResult.callOriginal)) {
        return (SpannableStringBuilder)localTrampolineResult.result;
      }
    }
    SpannableStringBuilder builder = new SpannableStringBuilder(numStr);
    // The span covers the whole string and is inclusive at both ends, so text later inserted at
    // either edge takes the same style; numStr must not be null because its length is read.
    builder.setSpan(TypefaceManager.getInstance(getContext()).getNumSpanAlt(), 0, numStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return builder;
  }

  /**
   * 调整热点榜标题字体大小
   */
  public void applyTitleSize(TextView textView) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 18040, this, new Object[] { textView }, Void.TYPE);
      if ((result.handled) && (!result.callOriginal)) {
        return;
      }
    }

    // A null or NaN size leaves the view's current text size untouched.
    Float titleSize = getPageProvider().getTitleSize();
    if (titleSize != null && !titleSize.isNaN()) {
      boolean isAutoPlayEnabled = ContentSwitch.getInstance().isAutoPlayEnabled();
      // Sizes are in dp and the Float is unboxed for the comparison. Only one value is swapped for
      // 20: 23 with auto-play on, 22 with it off. For example, auto-play off with 22 gives 20,
      // while auto-play on with 22 keeps 22.
      textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize == (isAutoPlayEnabled ? 23 : 22) ? 20 : titleSize);
    }
  }
}
