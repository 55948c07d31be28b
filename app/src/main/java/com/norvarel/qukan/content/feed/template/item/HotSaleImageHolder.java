/*
 * Binds a hot-sale card with a cover image and three ranked rows. The base onBind checks the model
 * and calls bindHotSale, which fills the read count, the first entry's cover, the row titles and
 * the tips banner, wires debounced listeners, and sends a card report and one report per row on
 * every bind. Row clicks report the 1-based row; rows two and three also set their entry's click
 * flag and grey the title, and the next bind reads that flag back. FirstItemClickListener and
 * MoreClickListener call back into onFirstItemClick and onMoreClick. Each method can be taken over
 * by the static trampoline.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.model.FeedHotSaleItemModel;
import com.norvarel.qukan.content.model.FeedHotSaleModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotSaleImageHolder extends HotSaleBaseHolder {
  public static MethodTrampoline sMethodTrampoline;

  private LinearLayout contentLayout;
  private ImageView rankImage;
  private TextView readNumText;
  private NetworkImageView contentImage;
  private TextView firstContentText;
  private TextView secondContentText;
  private TextView thirdContentText;
  private LinearLayout moreLayout;
  private RelativeLayout firstContentLayout;
  private RelativeLayout secondContentLayout;
  private RelativeLayout thirdContentLayout;
  private LinearLayout tipsLayout;
  private TextView tipsText;

  public HotSaleImageHolder(LayoutInflater inflater, ViewGroup contentView, int showMode) {
    super(contentView, inflater.inflate(R.layout.feed_item_hot_sale_image, contentView, false), showMode);
    // Views are looked up once here, and the three row-number labels get their styled digits once,
    // since binds never change them.
    View view = getItemView();
    this.contentLayout = ((LinearLayout)view.findViewById(R.id.lin_content));
    this.rankImage = ((ImageView)view.findViewById(R.id.img_qurebang));
    this.readNumText = ((TextView)view.findViewById(R.id.tv_read_num));
    this.contentImage = ((NetworkImageView)view.findViewById(R.id.img_content));
    this.firstContentText = ((TextView)view.findViewById(R.id.tv_content_first));
    this.secondContentText = ((TextView)view.findViewById(R.id.tv_content_second));
    this.thirdContentText = ((TextView)view.findViewById(R.id.tv_content_third));
    this.moreLayout = ((LinearLayout)view.findViewById(R.id.lin_more));
    this.firstContentLayout = ((RelativeLayout)view.findViewById(R.id.layout_content_first));
    this.secondContentLayout = ((RelativeLayout)view.findViewById(R.id.layout_content_second));
    this.thirdContentLayout = ((RelativeLayout)view.findViewById(R.id.layout_content_third));
    this.tipsLayout = view.findViewById(R.id.layout_tips);
    this.tipsText = view.findViewById(R.id.tv_tips);
    ((TextView) view.findViewById(R.id.tv_hot_content)).setText(buildTitleSpan("1"));
    ((TextView) view.findViewById(R.id.tv_hot_content2)).setText(buildTitleSpan("2"));
    ((TextView) view.findViewById(R.id.tv_hot_content3)).setText(buildTitleSpan("3"));
  }

  /**
   * Adds only this class's trampoline hook; the null and three-entry checks happen in the base
   * onBind.
   */
  @Override protected void onBind(final NewsItemModel newsItem, int newsType) {
    if (sMethodTrampoline != null) {
      TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(4, 18041, this, new Object[] { newsItem, newsType }, Void.TYPE);
      if ((localTrampolineResult.handled) && (!localTrampolineResult.callOriginal)) {
        return;
      }
    }
    super.onBind(newsItem, newsType);
  }

  @Override
  public void bindHotSale(final FeedHotSaleModel model) {
    if (sMethodTrampoline != null) {
      TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 18042, this, new Object[] { model }, Void.TYPE);
      if ((localTrampolineResult.handled) && (!localTrampolineResult.callOriginal)) {
        return;
      }
    }

    contentLayout.setVisibility(View.VISIBLE);
    // The size must be set on each bind because the page title size can differ between binds.
    applyTitleSize(firstContentText);
    applyTitleSize(secondContentText);
    applyTitleSize(thirdContentText);
    JSONObject objExtra = new JSONObject();
    try {
      objExtra.putOpt("tpl_id", model.getTplId());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Sent on every bind rather than on a click, so rebinding the same item sends it again; the
    // extras carry only tpl_id.
    ReportHelper.reportClickEventWithExtra(1001,
        2, model.getCid(), "", objExtra.toString());
    // The listener holds the model from this bind, so a later click reports the most recently
    // bound card.
    ClickDebouncer.of(moreLayout).setClickListener(new MoreClickListener(this,model));
    final List<FeedHotSaleItemModel> itemModels = model.getList();
    readNumText.setText(model.getReadNum() + "阅读");
    contentImage.setRoundingRadius(ScreenUtil.dpToPx(4.0F));
    // After the base onBind these size checks always pass; they only matter when bindHotSale is
    // called directly with a shorter list.
    if (itemModels.size() > 0) {
      String image = itemModels.get(0).getCover();
      // With a null or empty cover no image request is made; the default drawable serves as both
      // placeholder and error image.
      if (!TextUtils.isEmpty(image)) {
        contentImage.setPlaceHolderAndError(R.drawable.ic_hot_sale_default).setImage(image);
      }
    }
    if (itemModels.size() > 0) {
      firstContentText.setText("\t\t\t" + itemModels.get(0).getTitle());
      ClickDebouncer.of(firstContentLayout).setClickListener(
          new FirstItemClickListener(this, itemModels, model));
      JSONObject objExtra1 = new JSONObject();
      try {
        objExtra1.putOpt("tpl_id", model.getTplId());
        objExtra1.putOpt("newsType", 1);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // One report per row on each bind, with newsType set to the row number, here 1.
      ReportHelper
          .reportClickEventWithExtra(1001, 1,
              model.getCid(), "", objExtra1.toString());
    }
    if (itemModels.size() > 1) {
      secondContentText.setText("\t\t\t" + itemModels.get(1).getTitle());
      // Both colours are set explicitly from the entry's click flag, so a recycled view never
      // keeps the previous item's colour and a row clicked earlier stays grey.
      if (itemModels.get(1).isClick()) {
        secondContentText.setTextColor(Color.parseColor("#969998"));
      } else {
        secondContentText.setTextColor(Color.parseColor("#323332"));
      }
      // Reads itemModels and model as captured at this bind; a click reports the row title with
      // row number 2 and then marks entry 1 as read.
      ClickDebouncer.of(secondContentLayout).setClickListener(new ClickDebouncer.OnDebouncedClickListener() {

        @Override public void onClick(View v) {
          if (sMethodTrampoline != null) {
            TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 18048, this, new Object[] { v }, Void.TYPE);
            if ((localTrampolineResult.handled) && (!localTrampolineResult.callOriginal)) {
              return;
            }
          }
          reportHotSaleClick(itemModels.get(1).getTitle(), model, 2);
          markItemRead(itemModels.get(1), secondContentText);
        }
      });
      JSONObject objExtra1 = new JSONObject();
      try {
        objExtra1.putOpt("tpl_id", model.getTplId());
        objExtra1.putOpt("newsType", 2);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      ReportHelper
          .reportClickEventWithExtra(1001, 1,
              model.getCid(), "", objExtra1.toString());
    }
    if (itemModels.size() > 2) {
      thirdContentText.setText("\t\t\t" + itemModels.get(2).getTitle());
      if (itemModels.get(2).isClick()) {
        thirdContentText.setTextColor(Color.parseColor("#969998"));
      } else {
        thirdContentText.setTextColor(Color.parseColor("#323332"));
      }
      // Same as the second row, using entry 2 and row number 3.
      ClickDebouncer.of(thirdContentLayout).setClickListener(new ClickDebouncer.OnDebouncedClickListener() {

        @Override public void onClick(View v) {
          if (sMethodTrampoline != null) {
            TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(1, 18049, this, new Object[] { v }, Void.TYPE);
            if ((localTrampolineResult.handled) && (!localTrampolineResult.callOriginal)) {
              return;
            }
          }
          reportHotSaleClick(itemModels.get(2).getTitle(), model, 3);
          markItemRead(itemModels.get(2), thirdContentText);
        }
      });
      JSONObject objExtra1 = new JSONObject();
      try {
        objExtra1.putOpt("tpl_id", model.getTplId());
        objExtra1.putOpt("newsType", 3);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      ReportHelper
          .reportClickEventWithExtra(1001, 1,
              model.getCid(), "", objExtra1.toString());
    }

    // Runs last, after the rows are filled and every report for this bind has been sent.
    showTipsIfNeeded(model);
  }

  /**
   * Only reports the first title as row 1; the entry's click flag and text colour are left
   * unchanged.
   */
  final void onFirstItemClick(List<FeedHotSaleItemModel> items , FeedHotSaleModel model,
      View v) {
    reportHotSaleClick(items.get(0).getTitle(), model, 1);
  }

  /**
   * Called by MoreClickListener with the model captured when bindHotSale set that listener.
   */
  final void onMoreClick(FeedHotSaleModel model,View v) {
    reportMoreClick(model);
  }


  private void showTipsIfNeeded(FeedHotSaleModel model) {
    if(sMethodTrampoline != null) {
      TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(2, 18043, this, new Object[] { model }, Void.TYPE);
      if(localTrampolineResult.handled && (!localTrampolineResult.callOriginal)) {
        return;
      }
    }

    // A null model or empty tips hides the banner without touching the stored flag, so a later
    // card with tips can still show it once.
    if(model == null || TextUtils.isEmpty(model.getTips())) {
      tipsLayout.setVisibility(View.GONE);
      return;
    }
    // The flag is shared by all cards, not kept per item: once any card has shown its tips, every
    // later bind hides the banner.
    boolean isRead = PreferenceUtil.getBoolean(App.get(), "hot_sale_tips", false);
    if(isRead) {
      tipsLayout.setVisibility(View.GONE);
    } else {
      tipsText.setText(model.getTips());
      tipsLayout.setVisibility(View.VISIBLE);
      // Written right after showing, so the banner appears for this one bind only; rebinding the
      // same card hides it.
      PreferenceUtil.putBoolean(App.get(), "hot_sale_tips", true);
    }
  }
  private void reportMoreClick(FeedHotSaleModel model) {
    if(sMethodTrampoline != null) {
      TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(2, 18044, this, new Object[] { model }, Void.TYPE);
      if(localTrampolineResult.handled && (!localTrampolineResult.callOriginal)) {
        return;
      }
    }
    JSONObject extra = new JSONObject();
    try {
      // Extras hold only tpl_id, and the second report argument is 2 here rather than the 1 that
      // reportHotSaleClick sends.
      extra.putOpt("tpl_id", model.getTplId());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ReportHelper.reportEventWithThreeExtras(1001, 2,
        model.getCid(), "", extra.toString());
  }

  private void markItemRead(FeedHotSaleItemModel itemModel, TextView textView) {
    if(sMethodTrampoline != null) {
      TrampolineResult localTrampolineResult = sMethodTrampoline.invoke(2, 18045, this, new Object[] { itemModel, textView }, Void.TYPE);
      if(localTrampolineResult.handled && (!localTrampolineResult.callOriginal)) {
        return;
      }
    }
    // The flag is set on the shared list entry so the next bindHotSale greys this row; the colour
    // is also changed now so the row turns grey without waiting for a rebind.
    itemModel.setClick(true);
    textView.setTextColor(Color.parseColor("#969998"));
  }
}
