/*
 * Feed item for a live entry that shows an avatar, nickname, status text, bold title and a 16:9
 * cover with a play icon. The constructor finds the views and attaches
 * AttentionLiveDeleteClickListener to the delete button and AttentionLiveItemClickListener to the
 * whole item; these lead to dismissDelete and openLink. onItemCreated adjusts top margins, and
 * onBind fills the views from a NewsItemModel and reports the item as shown. The cover height is a
 * static value shared by all instances and derived from the screen width.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.base.service.template.IPageProvider;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.CircleImageView;

/**
 * 直播item
 */
public class AttentionLiveHolder extends BaseFeedItem {
    // hot-patch hook; a handled call that does not ask for the original body returns early
    public static MethodTrampoline sMethodTrampoline;
    private View         statusView;
    private CircleImageView headView;
    private TextView           nicknameView;
    private TextView           statusText;
    private ImageView          deleteView;
    private TextView       titleView;
    private RelativeLayout     coverLayout;
    private NetworkImageView coverImageView;
    private ImageView          playView;
    private LinearLayout       headLayout;
    private View               dividerView;

    /**
     * Shared by all instances; 0 means it has not been computed yet. The constructor sets it on
     * first use, and onItemCreated recomputes it.
     */
    private static int coverHeight = 0;

    public AttentionLiveHolder(LayoutInflater inflater, ViewGroup parent, int subtype) {
        super(parent, inflater.inflate(R.layout.tpl_att_live, parent, false), subtype);

        this.statusView = findView(R.id.v_status_att_live);
        this.headView = (CircleImageView) findView(R.id.niv_head_att_live);
        this.nicknameView = (TextView) findView(R.id.tv_nickname_att_live);
        this.statusText = (TextView) findView(R.id.tv_status_att_live);
        this.deleteView = (ImageView) findView(R.id.iv_del_att_live);
        this.titleView = (TextView) findView(R.id.tv_title_att_live);
        this.coverLayout = (RelativeLayout) findView(R.id.rl_img_att_live);
        this.coverImageView = (NetworkImageView) findView(R.id.niv_img_att_live);
        this.playView = (ImageView) findView(R.id.iv_play_att_live);
        this.headLayout = (LinearLayout) findView(R.id.niv_head_att_live_ll);
        this.dividerView = findView(R.id.view_bottom_dividing);

        // Fake bold makes the paint draw the title heavier without switching to a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        ClickDebouncer.of(deleteView).setClickListener(new AttentionLiveDeleteClickListener(this));
        ClickDebouncer.of(getItemView())
                .setClickListener(new AttentionLiveItemClickListener(this));

        // Only the first holder built computes the height, and later ones reuse it. For example,
        // with a 1080px screen and 30dp equal to 90px, the height is (1080 - 90) * 9 / 16 =
        // 556.875, which the cast truncates to 556.
        if(coverHeight==0) {
            coverHeight = (int) ((FeedItemHelper.getScreenWidth(this) - ScreenUtil.dp2px( 30f)) *9f /16f);
        }
        // Only the cover's height is changed here; its width stays as the layout sets it.
        coverImageView.getLayoutParams().height = coverHeight;
    }


    @Override
    public void onItemCreated(IPageProvider pageProvider) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18014, this, new Object[]{pageProvider}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onItemCreated(pageProvider);

        // This runs after the constructor has already applied the old value to this cover, so the
        // new height only affects holders built later.
        coverHeight = (int) ((FeedItemHelper.getScreenWidth(this) - ScreenUtil.dp2px( 30f)) *9f /16f);

        // Each block below sets a margin only when the view's params are MarginLayoutParams, then
        // reapplies the params so the view picks up the change.
        ViewGroup.LayoutParams layoutParams = headLayout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ScreenUtil.dp2px( 10f);
            headLayout.setLayoutParams(layoutParams);
        }

        layoutParams = titleView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ScreenUtil.dp2px( 10f);
            titleView.setLayoutParams(layoutParams);
        }

        layoutParams = coverLayout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = ScreenUtil.dp2px( 6f);
            coverLayout.setLayoutParams(layoutParams);
        }

        layoutParams = dividerView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 8;
            dividerView.setLayoutParams(layoutParams);
        }

    }

    private void openLink(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18013, this, new Object[]{view}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        if(getItemData()!=null && getItemData().getLandLink()!=null && getItemData().getLandLink().startsWith("youqu://") ) {
            FeedUrlUtils.reloadPlugin(getItemView().getContext(), getItemData().getLandLink());
            FeedItemHelper.reportItemClick(this, getItemData());
        }else {
            FeedItemHelper.navigationTo(this, getItemData());
        }
    }

    /**
     * Reached from findActivity on a delete click. Its only statements are the trampoline check.
     */
    private void dismissDelete(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 18012, this, new Object[]{view}, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
    }

    @Override
    protected void onBind(NewsItemModel data, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // position is boxed so it can travel in the Object array.
            TrampolineResult result = trampoline.invoke(4, 18015, this, new Object[]{data, new Integer(position)},
                    void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        if (data == null) {
            return;
        }

        // The avatar and cover are set only when their URLs are non-empty, so an empty value
        // leaves the image that was there before.
        if(!TextUtils.isEmpty(data.getAvatar())) {
            headView.setImage(data.getAvatar());
        }
        // The nickname comes from the source field, and the status text comes from the type name.
        nicknameView.setText(data.getSource());
        statusText.setText(data.getTypeName());

        TopBarHelper.initTitle(this, titleView, data);
        if(!TextUtils.isEmpty(data.newCoverImage)) {
            coverImageView.setImage(data.newCoverImage);
        }
        // The show report runs on every bind with non-null data and receives the position.
        FeedItemHelper.reportDataShow(this,data,position);
    }

    /**
     * Delete-click entry point used by AttentionLiveDeleteClickListener.
     */
    final void findActivity(View view) {
        dismissDelete(view);
    }

    /**
     * Item-click entry point used by AttentionLiveItemClickListener; it forwards to openLink.
     */
    final void onItemClick(View view) {
        openLink(view);
    }
}
