/*
 * Feed item that shows a titled row of recommended authors with a delete button. The constructor
 * inflates the layout, finds the views and connects the delete button through ClickDebouncer and
 * AttentionAuthorClickListener to findActivity and then dismissDelete. onItemCreated sets side
 * margins once the page provider is known. onBind fills the title and author card, saves the
 * author ids to preferences and sends a report. Each overriding or private method first offers its
 * call to the shared static trampoline and stops if that call is handled without asking for the
 * original body.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.WemediaMemberModel;
import com.norvarel.qukan.content.view.AuthorCardView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 某用户的attention author
 */
public class AttentionAuthorHolder extends BaseFeedItem {
    // hot-patch hook; a handled call that does not ask for the original body returns early
    public static MethodTrampoline sMethodTrampoline;
    private TextView          titleView;
    private ImageView         deleteView;
    private AuthorCardView    authorCardView;

    public AttentionAuthorHolder(LayoutInflater inflater, ViewGroup parent, int subtype) {
        super(parent, inflater.inflate(R.layout.item_news_attention_author_list, parent, false), subtype);
        this.titleView = (TextView) findView(R.id.tv_attent_title);
        this.deleteView = (ImageView) findView(R.id.iv_del_att_live);
        // The delete button is made visible here whatever the layout file sets.
        this.deleteView.setVisibility(View.VISIBLE);
        this.authorCardView = (AuthorCardView) findView(R.id.recycler_view);
        // The listener keeps a reference to this holder, so each debounced click reaches
        // findActivity.
        ClickDebouncer.of(deleteView).setClickListener(new AttentionAuthorClickListener(this));
    }

    @Override
    public void onItemCreated(IPageProvider pageProvider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18009, this, new Object[]{pageProvider}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onItemCreated(pageProvider);
        // 15dp is converted to pixels once and used for the card's left and right margins and for
        // the delete button's right margin.
        int leftOffset = ScreenUtil.dp2px( 15f);
        ViewGroup.LayoutParams layoutParams = authorCardView.getLayoutParams();
        // the card's params type also decides whether the delete button's margin is set
        boolean isMarginParams = layoutParams instanceof ViewGroup.MarginLayoutParams;
        if (isMarginParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = leftOffset;
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = leftOffset;
            // setLayoutParams is called again so the card picks up the changed margins.
            authorCardView.setLayoutParams(layoutParams);
        }
        layoutParams = deleteView.getLayoutParams();
        if (isMarginParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = leftOffset;
            deleteView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reached from findActivity on a delete click. Its only statements are the trampoline check,
     * which receives the clicked view.
     */
    private void dismissDelete(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18008, this, new Object[]{view}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
    }

    @Override
    protected void onBind(NewsItemModel data, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // position is boxed as an Integer because the argument array holds objects.
            TrampolineResult result = trampoline.invoke(4, 18010, this, new Object[]{data, new Integer(position)},
                    void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // A null model returns early and leaves the views as an earlier bind left them.
        if (data == null) {
            return;
        }

        // If there is no original title, a fixed default heading is set before the title view is
        // drawn.
        if (data.getOriTitle() == null){
            data.setTitle("可能感兴趣的作者");
        }
        TopBarHelper.initTitle(this, titleView, data);
        // The card gets its tracking fields (algorithm id, item id, label cid and report cmd)
        // before setData receives the author list.
        authorCardView.setAlgorithmId(data.getAlgorithmId());
        authorCardView.setHostId(data.id);
        authorCardView.setCid(getLabelCid());
        authorCardView.setCmd(getPageProvider().getReportCmd());

        authorCardView.setData(data.getAuthorList());

        List<WemediaMemberModel> authorList = data.getAuthorList();
        StringBuilder builder = new StringBuilder();
        // Builds a comma-terminated id list that skips null entries. For example, authors with ids
        // A, null and B give "A,B,", and an empty list gives an empty string.
        for (int i = 0; i < authorList.size(); i++) {
            if (authorList.get(i) != null) {
                builder.append(authorList.get(i).getAuthorId());
                builder.append(",");
            }
        }
        // The id string is written under key_dislike_author_id_list on every bind that reaches
        // this point.
        PreferenceUtil.setParam(getContext(), "key_dislike_author_id_list", (Object) builder.toString());

        JSONObject params = new JSONObject();
        // Errors from putOpt are only printed, so the report still goes out with whatever fields
        // were added.
        try {
            params.putOpt("content_type", 20);
            params.putOpt("al_id", data.algorithmId);
            params.putOpt("authorid", builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label cid is sent as a string, and the JSON params go as extra text.
        ReportHelper.reportClickEventWithExtra(getPageProvider().getReportCmd(), 701, "" + this.getLabelCid(), "", params.toString());
    }

    /**
     * Called by AttentionAuthorClickListener. Package-private and final, so only classes in this
     * package reach the delete path, and subclasses cannot change it.
     */
    final void findActivity(View view) {
        dismissDelete(view);
    }
}
