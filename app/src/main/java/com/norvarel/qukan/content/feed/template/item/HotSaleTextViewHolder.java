/*
 * Renders a hot-article feed card with up to three titled rows, a read count and a one-time tip,
 * and reports its shows and clicks. The constructor inflates the layout and caches every view.
 * bindHotSale then fills those views from a FeedHotSaleModel, reports one show for the card and
 * one per filled row, and attaches debounced click listeners to each row and to the more area. Row
 * taps report the click and mark the item read, while a tap on the more area goes through
 * HotSaleClickListener back to onMoreClick. Most methods first consult a static hook that can
 * replace their body.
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
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.model.FeedHotSaleItemModel;
import com.norvarel.qukan.content.model.FeedHotSaleModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热文模版
 */
public class HotSaleTextViewHolder extends HotSaleBaseHolder {
    /**
     * Shared static hook for this class's methods: when it is non-null, each guarded method passes
     * its arguments to invoke and returns early if the result is handled and does not ask for the
     * original body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Card body, made visible at the start of every bind.
     */
    private LinearLayout contentLayout;

    private ImageView imgQurebang;

    private TextView readNumText;

    /**
     * Row titles; during bind each takes its text and its read or unread color from the matching
     * item.
     */
    private TextView contentFirstText;
    private TextView contentSecondText;

    private TextView contentThirdText;

    /**
     * Per-row tag badges, shown only for the tags "1", "2" or "3" and hidden otherwise.
     */
    private ImageView tagFirstImage;

    private ImageView tagSecondImage;

    private ImageView tagThirdImage;

    /**
     * The more area and the three row containers are the tap targets that get debounced click
     * listeners.
     */
    private LinearLayout moreLayout;

    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;

    private RelativeLayout thirdLayout;

    private LinearLayout tipsLayout;

    private TextView tipsText;


    /**
     * Inflates the item layout without attaching it to parent, passes it to super, and then caches
     * each view lookup so binding does not search the view tree again.
     */
    public HotSaleTextViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        super(parent, inflater.inflate(R.layout.feed_item_hot_sale_text, parent, false), viewType);

        View view = getItemView();
        contentLayout = view.findViewById(R.id.lin_content);
        imgQurebang = view.findViewById(R.id.img_qurebang);
        readNumText = view.findViewById(R.id.tv_read_num);
        contentFirstText = view.findViewById(R.id.tv_content_first);
        contentSecondText = view.findViewById(R.id.tv_content_second);
        contentThirdText = view.findViewById(R.id.tv_content_third);
        tagFirstImage = view.findViewById(R.id.img_tag_first);
        tagSecondImage = view.findViewById(R.id.img_tag_second);
        tagThirdImage = view.findViewById(R.id.img_tag_third);
        moreLayout = view.findViewById(R.id.lin_more);
        firstLayout = view.findViewById(R.id.layout_content_first);
        secondLayout = view.findViewById(R.id.layout_content_second);
        thirdLayout = view.findViewById(R.id.layout_content_third);
        tipsLayout = view.findViewById(R.id.layout_tips);
        tipsText = view.findViewById(R.id.tv_tips);

        // The three rank labels are built once here through buildTitleSpan from the fixed strings
        // "1", "2" and "3"; bindHotSale never touches them again.
        TextView textView = view.findViewById(R.id.tv_hot_content);
        textView.setText(buildTitleSpan("1"));

        TextView secondTextView = view.findViewById(R.id.tv_hot_content2);
        secondTextView.setText(buildTitleSpan("2"));

        TextView thirdTextView = view.findViewById(R.id.tv_hot_content3);
        thirdTextView.setText(buildTitleSpan("3"));
    }

    /**
     * Only adds the hook check; the rest of the binding is left to the base class.
     */
    @Override
    protected void onBind(NewsItemModel newsItemModel, int position) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 18050, this, new Object[]{newsItemModel, new Integer(position)}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onBind(newsItemModel, position);
    }

    /**
     * hotSale and its getList() must be non-null, because both are dereferenced without checks.
     * Row i (0 to 2) is filled only when the list has more than i items. Rows past the list size
     * are not touched here and keep whatever they showed before.
     */
    @Override
    public void bindHotSale(FeedHotSaleModel hotSale) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18051, this, new Object[]{hotSale}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        contentLayout.setVisibility(View.VISIBLE);
        applyTitleSize(contentFirstText);
        applyTitleSize(contentSecondText);
        applyTitleSize(contentThirdText);
        // putOpt skips a null value, so a null template id leaves extra as the empty object "{}".
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt("tpl_id", hotSale.getTplId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Card-level show report with second argument 2; each filled row below sends its own show
        // report with 1 and a newsType equal to its row number.
        ReportHelper.reportShow(1001, 2, hotSale.getCid(), "", extra.toString());
        // The listener is built fresh with this bind's model, so a tap on the more area reports
        // the card that is currently bound.
        ClickDebouncer.of(moreLayout).setClickListener(new HotSaleClickListener(this, hotSale));
        List<FeedHotSaleItemModel> items = hotSale.getList();
        // Concatenation, e.g. a read count of 1200 gives "1200阅读".
        readNumText.setText(hotSale.getReadNum() + "阅读");
        if (items.size() > 0) {
            contentFirstText.setText(items.get(0).getTitle());
            // Items already tapped use the same color that markAsRead applies; all other items use
            // the unread color.
            if (items.get(0).isClick()) {
                contentFirstText.setTextColor(Color.parseColor("#969998"));
            } else {
                contentFirstText.setTextColor(Color.parseColor("#323332"));
            }
            // Tag trace: "1" picks ic_bao, "2" ic_hot, "3" ic_new; any other value, null included
            // since TextUtils.equals handles null, hides the badge.
            String index = items.get(0).getTag();
            if (TextUtils.equals("1", index) || TextUtils.equals("2", index) || TextUtils.equals("3", index)) {
                tagFirstImage.setImageResource(TextUtils.equals("1", index) ? R.drawable.ic_bao : (TextUtils.equals("2", index) ? R.drawable.ic_hot : R.drawable.ic_new));
                tagFirstImage.setVisibility(View.VISIBLE);
            } else {
                tagFirstImage.setVisibility(View.GONE);
            }
            // The anonymous listener captures items and hotSale from this bind and uses the fixed
            // index 0 and report position 1.
            ClickDebouncer.of(firstLayout).setClickListener(new ClickDebouncer.OnDebouncedClickListener() {
                // Each anonymous row listener has its own static hook, checked the same way as the
                // class hook.
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onClick(View v) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 18056, this, new Object[]{v}, Void.TYPE);
                        if (result.handled && !result.callOriginal) {
                            return;
                        }
                    }
                    // Reports the click first, then marks the item read, so the title switches
                    // color at once and the read flag is kept on the model.
                    reportHotSaleClick(items.get(0).getTitle(), hotSale, 1);
                    markAsRead(items.get(0), contentFirstText);
                }
            });
            JSONObject itemExtra = new JSONObject();
            try {
                itemExtra.putOpt("tpl_id", hotSale.getTplId());
                itemExtra.putOpt("newsType", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ReportHelper.reportShow(1001, 1, hotSale.getCid(), "", itemExtra.toString());
        }
        // The second row repeats the first with index 1, position 2 and newsType 2.
        if (items.size() > 1) {
            contentSecondText.setText(items.get(1).getTitle());
            if (items.get(1).isClick()) {
                contentSecondText.setTextColor(Color.parseColor("#969998"));
            } else {
                contentSecondText.setTextColor(Color.parseColor("#323332"));
            }
            String index = items.get(1).getTag();
            if (TextUtils.equals("1", index) || TextUtils.equals("2", index) || TextUtils.equals("3", index)) {
                tagSecondImage.setImageResource(TextUtils.equals("1", index) ? R.drawable.ic_bao : (TextUtils.equals("2", index) ? R.drawable.ic_hot : R.drawable.ic_new));
                tagSecondImage.setVisibility(View.VISIBLE);
            } else {
                tagSecondImage.setVisibility(View.GONE);
            }
            ClickDebouncer.of(secondLayout).setClickListener(new ClickDebouncer.OnDebouncedClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onClick(View v) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 18057, this, new Object[]{v}, Void.TYPE);
                        if (result.handled && !result.callOriginal) {
                            return;
                        }
                    }
                    reportHotSaleClick(items.get(1).getTitle(), hotSale, 2);
                    markAsRead(items.get(1), contentSecondText);
                }
            });
            JSONObject itemExtra = new JSONObject();
            try {
                itemExtra.putOpt("tpl_id", hotSale.getTplId());
                itemExtra.putOpt("newsType", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ReportHelper.reportShow(1001, 1, hotSale.getCid(), "", itemExtra.toString());
        }
        // The third row repeats the pattern with index 2; a list longer than three shows only its
        // first three items.
        if (items.size() > 2) {
            contentThirdText.setText(items.get(2).getTitle());
            if (items.get(2).isClick()) {
                contentThirdText.setTextColor(Color.parseColor("#969998"));
            } else {
                contentThirdText.setTextColor(Color.parseColor("#323332"));
            }
            String index = items.get(2).getTag();
            if (TextUtils.equals("1", index) || TextUtils.equals("2", index) || TextUtils.equals("3", index)) {
                tagThirdImage.setImageResource(TextUtils.equals("1", index) ? R.drawable.ic_bao : (TextUtils.equals("2", index) ? R.drawable.ic_hot : R.drawable.ic_new));
                tagThirdImage.setVisibility(View.VISIBLE);
            } else {
                tagThirdImage.setVisibility(View.GONE);
            }
            ClickDebouncer.of(thirdLayout).setClickListener(new ClickDebouncer.OnDebouncedClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onClick(View v) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 18058, this, new Object[]{v}, Void.TYPE);
                        if (result.handled && !result.callOriginal) {
                            return;
                        }
                    }
                    reportHotSaleClick(items.get(2).getTitle(), hotSale, 3);
                    markAsRead(items.get(2), contentThirdText);
                }
            });
            JSONObject itemExtra = new JSONObject();
            try {
                itemExtra.putOpt("tpl_id", hotSale.getTplId());
                itemExtra.putOpt("newsType", 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ReportHelper.reportShow(1001, 1, hotSale.getCid(), "", itemExtra.toString());
        }
        showTips(hotSale);
    }

    /**
     * Card-level click reached through HotSaleClickListener; it uses the one-argument
     * reportHotSaleClick, while row taps use the three-argument form.
     */
    final void onMoreClick(FeedHotSaleModel hotSale, View v) {
        reportHotSaleClick(hotSale);
    }

    /**
     * Hides the tip when the model is null or its tip text is null or empty; otherwise shows it
     * only while the "hot_sale_tips" preference is still false.
     */
    private void showTips(FeedHotSaleModel model) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18052, this, new Object[]{model}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        if (model == null || TextUtils.isEmpty(model.getTips())) {
            tipsLayout.setVisibility(View.GONE);
            return;
        }

        // The tips are shown only once
        boolean has = PreferenceUtil.getBoolean(App.get(), "hot_sale_tips", false);
        // The flag is written right after the tip is shown, under one app-wide key, so once any
        // card has shown a tip every later bind of any holder hides it.
        if (has) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsText.setText(model.getTips());
            tipsLayout.setVisibility(View.VISIBLE);
            PreferenceUtil.putBoolean(App.get(), "hot_sale_tips", true);
        }


    }

    /**
     * 上报点击事件
     */
    private void reportHotSaleClick(FeedHotSaleModel entity) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18053, this, new Object[]{entity}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Builds the same extra as the card show report, so the click and show reports carry
        // matching tpl_id values; entity must be non-null.
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt("tpl_id", entity.getTplId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportHelper.reportClick(1001, 2, entity.getCid(), "", extra.toString());
    }

    /**
     * Sets the item's click flag so a later bind of the same item picks the read color, and
     * recolors the view now so the change shows without a rebind.
     */
    private void markAsRead(FeedHotSaleItemModel model, TextView textView) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18054, this, new Object[]{model, textView}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        model.setClick(true);
        textView.setTextColor(Color.parseColor("#969998"));
    }

}
