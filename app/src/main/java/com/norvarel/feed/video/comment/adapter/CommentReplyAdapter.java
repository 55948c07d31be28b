/*
 * Binds one nested reply row for each CommentItemModel in the adapter data, showing the author's
 * nickname joined to the reply text, and on the last row a "view all" label when the parent
 * comment reports more replies than the adapter holds. The owner must call setParentComment before
 * rows bind, because the last-row check reads the parent's total reply count. createItemViewHolder
 * registers that label for child clicks. Each bind sets margins and label visibility again,
 * because a recycled row keeps whatever its previous position left. Several methods first offer
 * the call to the static sMethodTrampoline, and skip their own body when it reports a supported,
 * non-fallback result.
 */
package com.norvarel.feed.video.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;
import com.norvarel.feed.video.common.model.DefaultItemTypeProvider;
import com.norvarel.feed.video.utils.ViewUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

/**
 * Single-type adapter: every row uses the reply layout registered in the constructor.
 */
public class CommentReplyAdapter extends FeedCommonAdapter {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Only stored and returned by its accessors; binding reads rows from getData(), not from this
     * list.
     */
    private List<CommentItemModel> childComments;
    /**
     * Source of the total reply count for the last row; bindReplyContent dereferences it without a
     * null check, so it must be set first.
     */
    private CommentItemModel parentComment;

    /**
     * Casts each item to CommentItemModel, so any other DefaultItemTypeProvider in the data throws
     * ClassCastException here.
     */
    @Override
    public void convert(BaseViewHolder helper, DefaultItemTypeProvider item, int position) {
        // Every exit path calls MethodBeat.o with the same number given to MethodBeat.i at entry,
        // so a new early return needs its own matching call.
        MethodBeat.i(6017);
        bindViewHolder(helper, (CommentItemModel) item, position);
        MethodBeat.o(6017);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MethodBeat.i(6018);
        // Routed through createItemViewHolder so the look-more click registration applies to every
        // holder, including any returned by the trampoline.
        BaseViewHolder helper = createItemViewHolder(parent, viewType);
        MethodBeat.o(6018);
        return helper;
    }

    public CommentReplyAdapter(List data, boolean isUseEmpty) {
        super(data, isUseEmpty);
        MethodBeat.i(6010);
        // Maps CommentItemModel.COMMENT_RECYCLER_ITEM_TYPE to the reply layout; data items of
        // another type have no layout registered here.
        addItemType(CommentItemModel.COMMENT_RECYCLER_ITEM_TYPE, R.layout.feed_comment_item_reply);
        MethodBeat.o(6010);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        MethodBeat.i(6011);
        // When the static hook is set and its result is supported and not a fallback, that result
        // replaces the body below.
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1730, this, new Object[]{parent, viewType}, BaseViewHolder.class);
            if (__result.isSupported && !__result.isFallback) {
                BaseViewHolder helper = (BaseViewHolder) __result.result;
                MethodBeat.o(6011);
                return helper;
            }
        }
        BaseViewHolder helper = super.createItemViewHolder(parent, viewType);
        // The null check lets a layout without the look-more view still build a holder; when the
        // view is present, taps on it reach the adapter's child-click listener instead of the row
        // click.
        if (helper.getView(R.id.feed_comment_look_more) != null) {
            helper.addOnClickListener(R.id.feed_comment_look_more);
        }
        MethodBeat.o(6011);
        return helper;
    }

    public void bindViewHolder(BaseViewHolder helper, CommentItemModel item, int position) {
        MethodBeat.i(6012);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1731, this, new Object[]{helper, item, position}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6012);
                return;
            }
        }
        item.getItemType();
        // The item type value is read but not used; every row goes through the same reply binding.
        bindReplyContent(helper, item, position);
        MethodBeat.o(6012);
    }

    private void bindReplyContent(BaseViewHolder helper, CommentItemModel item, int position) {
        MethodBeat.i(6013);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 1732, this, new Object[]{helper, item, position}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6013);
                return;
            }
        }
        // The first row gets a 10dp top gap and every later row 8dp, reset on each bind since
        // holders move between positions.
        if (position == 0) {
            ViewUtils.setTopMargin(
                    helper.itemView, ViewUtils.LAYOUT_MODIFY_MODE.RESET,
                    ScreenUtil.dp2px(10.0F));
        } else {
            ViewUtils.setTopMargin(
                    helper.itemView, ViewUtils.LAYOUT_MODIFY_MODE.RESET,
                    ScreenUtil.dp2px(8.0F));
        }

        // Rows before the last hide the label and have no bottom margin, so only the final row can
        // carry the "view all" footer.
        if (position < getItemCount() - 1) {
            helper.getView(R.id.feed_comment_look_more).setVisibility(View.GONE);
            ViewUtils.setBottomMargin(
                    helper.itemView, ViewUtils.LAYOUT_MODIFY_MODE.RESET,
                    ScreenUtil.dp2px(0.0F));
        } else if (position == getItemCount() - 1) {
            // Example: a parent reporting 12 replies with 3 loaded shows the label with 12 and a
            // 14dp bottom margin; with 3 of 3 loaded the label is hidden and the margin is 10dp.
            if (parentComment.getTotalCountChildComments() > getData().size()) {
                helper.setText(R.id.feed_comment_look_more, "查看全部" + parentComment.getTotalCountChildComments() + "条回复 ");
                helper.getView(R.id.feed_comment_look_more).setVisibility(View.VISIBLE);
                ViewUtils.setBottomMargin(
                        helper.itemView, ViewUtils.LAYOUT_MODIFY_MODE.RESET,
                        ScreenUtil.dp2px(14.0F));
            } else {
                helper.getView(R.id.feed_comment_look_more).setVisibility(View.GONE);
                ViewUtils.setBottomMargin(
                        helper.itemView, ViewUtils.LAYOUT_MODIFY_MODE.RESET,
                        ScreenUtil.dp2px(10.0F));
            }
        }

        // The nickname prefix and its full-width colon are added only when the nickname is
        // non-empty, so an anonymous reply shows just the content.
        String str = "";
        String nickName = item.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            str = nickName + "：";
        }
        // The content is appended after a font tag that colours it, while the nickname prefix
        // stays outside the tag.
        str += "<font color='#313332'>" + item.getContent();
        helper.setText(R.id.feed_comment_second_level_str, str);
        MethodBeat.o(6013);
    }

    public List<CommentItemModel> getChildComments() {
        return childComments;
    }

    public void setChildComments(List<CommentItemModel> childComments) {
        MethodBeat.i(6014);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1734, this, new Object[]{childComments}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6014);
                return;
            }
        }
        // Only stores the reference; nothing in binding reads it, so callers must still put the
        // rows in the adapter data.
        this.childComments = childComments;
        MethodBeat.o(6014);
    }

    public CommentItemModel getParentComment() {
        MethodBeat.i(6015);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1735, this, new Object[0], CommentItemModel.class);
            if (__result.isSupported && !__result.isFallback) {
                CommentItemModel commentItemModel = (CommentItemModel) __result.result;
                MethodBeat.o(6015);
                return commentItemModel;
            }
        }
        CommentItemModel commentItemModel = parentComment;
        MethodBeat.o(6015);
        return commentItemModel;
    }

    public void setParentComment(CommentItemModel parentComment) {
        MethodBeat.i(6016);
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 1736, this, new Object[]{parentComment}, void.class);
            if (__result.isSupported && !__result.isFallback) {
                MethodBeat.o(6016);
                return;
            }
        }
        // Takes effect on the next bind of the last row; rows already on screen keep the label
        // state from their last bind.
        this.parentComment = parentComment;
        MethodBeat.o(6016);
    }
}
