/*
 * Binds comment rows for a RecyclerView: each row shows nickname, text, avatar, like count, city,
 * relative time and a nested list of replies. convertItem calls bindComment, which calls
 * bindContent; bindContent fills the row and then calls bindReplies and bindLayout. bindReplies
 * either reuses the nested CommentReplyAdapter or builds one through setupReplyList. The fields
 * viewMode and interactive, set through setViewMode and setInteractive, decide which parts show.
 * Likes and replies need mode 0 and interactive true, while the reply link and the dot after the
 * time need a mode other than 1 and interactive true. Because holders are reused, every bind sets
 * the visibility of the like, reply-link, time and look-all views in both directions.
 */
package com.norvarel.feed.video.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;
import com.norvarel.feed.video.common.model.DefaultItemTypeProvider;
import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.feed.video.utils.FeedLogger;
import com.norvarel.feed.video.utils.ViewUtils;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.core.utils.TimeUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.Date;
import java.util.List;

public class CommentListAdapter extends FeedCommonAdapter {
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
    /**
     * With 0, likes and replies can show; 1 hides the reply link and the dot after the time; any
     * value other than 0 hides likes and replies.
     */
    private int viewMode = 0;
    /**
     * Defaults to false, so until setInteractive(true) is called, every row hides likes, replies
     * and the reply link.
     */
    private boolean interactive;

    public CommentListAdapter(List data, boolean infiniteLoader) {
        super(data, infiniteLoader);
        MethodBeat.i(5998);
        addItemType(CommentItemModel.COMMENT_RECYCLER_ITEM_TYPE, R.layout.feed_comment_item);
        MethodBeat.o(5998);
    }

    /**
     * 创建 ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MethodBeat.i(5999);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1721, this, new Object[] {parent, new Integer(viewType)},
                    BaseViewHolder.class);
            if (result.handled && !result.runOriginal) {
                BaseViewHolder value = (BaseViewHolder) result.value;
                MethodBeat.o(5999);
                return value;
            }
        }
        BaseViewHolder holder =  super.onCreateViewHolder(parent, viewType);
        // Listeners are attached only when the created layout contains the reply view; reply and
        // like-count clicks then go to the adapter's item-child click listener.
        if (holder.getView(R.id.feed_comment_replay_str) != null) {
            holder.addOnClickListener(R.id.feed_comment_replay_str).addOnClickListener(R.id.feed_comment_like_count);
        }
        MethodBeat.o(5999);
        return holder;
    }

    /**
     * 绑定View
     *
     * @param holder
     * @param item
     * @param position
     */
    @Override
    public void convertItem(BaseViewHolder holder, DefaultItemTypeProvider item, int position) {
        MethodBeat.i(6008);
        // The cast assumes every bound item is a CommentItemModel; any other provider type throws
        // ClassCastException here.
        bindComment(holder, (CommentItemModel) item, position);
        MethodBeat.o(6008);
    }

    public void bindComment(final BaseViewHolder holder, CommentItemModel commentModel, int position) {
        MethodBeat.i(6000);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1722, this,
                    new Object[] {holder, commentModel, new Integer(position)}, void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(6000);
                return;
            }
        }
        bindContent(holder, commentModel, position);
        MethodBeat.o(6000);
    }

    private void bindContent(final BaseViewHolder holder, CommentItemModel commentModel, int position) {
        MethodBeat.i(6001);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 1723, this,
                    new Object[] {holder, commentModel, new Integer(position)}, void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(6001);
                return;
            }
        }
        holder.setText(R.id.feed_comment_nickname, commentModel.getNickName());
        holder.setText(R.id.feed_comment_content, commentModel.getContent());

        ImageView headView = holder.getView(R.id.feed_comment_head_view);
        // The size passed is the view's current width and height, which Android reports as 0
        // before the first layout pass.
        FeedDisplayUtils.loadImage(headView.getContext(), commentModel.getAvatar(), headView,
                headView.getWidth(), headView.getHeight(),
                R.mipmap.feed_avatar_placeholder, R.mipmap.feed_avatar_default,true);

        TextView likeView = holder.getView(R.id.feed_comment_like_count);
        if (viewMode == 0 && interactive) {
            likeView.setVisibility(View.VISIBLE);
            int likeCount = commentModel.getLikeCount();
            // A count of 0 or less shows empty text rather than "0"; positive counts go through
            // formatCountShort.
            likeView.setText(likeCount > 0 ? FeedDisplayUtils.formatCountShort(likeCount) : "");

            if (commentModel.isLike()) {
                likeView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feed_comment_like, 0, 0, 0);
            } else {
                likeView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feed_comment_dislike, 0, 0, 0);
            }
        } else {
            // The branch above sets the like view back to VISIBLE, so rows hidden under one mode
            // show again after a change.
            likeView.setVisibility(View.GONE);
        }

        String city = commentModel.getCity();
        // An empty or null city shows nothing; otherwise a separator is appended, e.g. "X" becomes
        // "X · ", so the city reads before the time.
        holder.setText(R.id.feed_comment_replay_city, TextUtils.isEmpty(city) ? "" : city + " · ");

        Date clientDate = new Date();
        // createTime is treated as seconds; multiplying by the long 1000L keeps the product in
        // long even if getCreateTime returns an int, e.g. 1,600,000,000 s becomes
        // 1,600,000,000,000 ms, far above Integer.MAX_VALUE.
        Date serverDate = new Date(commentModel.getCreateTime() * 1000L);
        String strInterval = TimeUtils.getTimeInterval(clientDate, serverDate);
        TextView timeView = holder.getView(R.id.feed_comment_replay_time);
        TextView replayView = holder.getView(R.id.feed_comment_replay_str);
        
        if (viewMode == 1 || !interactive) {
            replayView.setVisibility(View.GONE);
        } else {
            replayView.setVisibility(View.VISIBLE);
        }

        // When getTimeInterval returns null, the time view is hidden.
        if (strInterval == null) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            // The trailing dot separates the time from the reply link, so it is dropped under
            // exactly the condition that hides that link.
            if (viewMode == 1 || !interactive) {
                timeView.setText(strInterval);
            } else {
                timeView.setText(strInterval + " · ");
            }
        }

        bindReplies(holder, commentModel, position);
        bindLayout(holder, commentModel, position);
        MethodBeat.o(6001);
    }

    private void bindLayout(BaseViewHolder holder, CommentItemModel commentModel, int position) {
        MethodBeat.i(6002);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 1724, this,
                    new Object[] {holder, commentModel, new Integer(position)}, void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(6002);
                return;
            }
        }
        // Item view type 1 shows the look-all view and passes 14dp to ViewUtils.modifyLayout in
        // RESET mode; every other type hides that view and passes 18dp.
        if (commentModel.getItemViewType() == 1) {
            holder.getView(R.id.feed_comment_look_all).setVisibility(View.VISIBLE);
            ViewUtils.modifyLayout(holder.getView(R.id.feed_comment_item_container), ViewUtils.LAYOUT_MODIFY_MODE.RESET, ScreenUtil.dp2px(14.0F));
        } else {
            ViewUtils.modifyLayout(holder.getView(R.id.feed_comment_item_container), ViewUtils.LAYOUT_MODIFY_MODE.RESET, ScreenUtil.dp2px(18.0F));
            holder.getView(R.id.feed_comment_look_all).setVisibility(View.GONE);
        }
        MethodBeat.o(6002);
    }

    private void bindReplies(BaseViewHolder holder, CommentItemModel commentModel, int position) {
        MethodBeat.i(6003);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 1725, this,
                    new Object[] {holder, commentModel, new Integer(position)}, void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(6003);
                return;
            }
        }
        RecyclerView replies = holder.getView(R.id.feed_comment_2_replay_container);
        if (viewMode == 0 && interactive) {
            // A null child list counts as zero replies, so the nested list is hidden instead of
            // bound.
            int replyCount = commentModel.getChildComments() != null ? commentModel.getChildComments().size() : 0;
            if (replyCount > 0) {
                bindReplyList(replies, commentModel);
            } else {
                replies.setVisibility(View.GONE);
            }
        } else {
            replies.setVisibility(View.GONE);
        }
        MethodBeat.o(6003);
    }

    /**
     * 子评论列表
     *
     * @param recyclerView
     * @param commentModel
     */
    private void bindReplyList(RecyclerView recyclerView, CommentItemModel commentModel) {
        MethodBeat.i(6004);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 1726, this, new Object[] {recyclerView, commentModel},
                    void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(6004);
                return;
            }
        }
        if (recyclerView == null) {
            MethodBeat.o(6004);
            return;
        }
        // The tag marks a RecyclerView that setupReplyList has already set up; with the tag and a
        // CommentReplyAdapter present, the existing adapter is updated instead of replaced.
        if ("had_init".equals(recyclerView.getTag(R.id.feed_comment_second_recyclerView_init)) &&
                recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof CommentReplyAdapter) {
            CommentReplyAdapter childAdapter = (CommentReplyAdapter) recyclerView.getAdapter();
            if (childAdapter == null) {
                MethodBeat.o(6004);
                return;
            }
            recyclerView.setVisibility(View.VISIBLE);
            childAdapter.setParentComment(commentModel);
            // There are three cases. A different list object is swapped in through
            // setChildComments. Otherwise, a positive getChildCommentsAddSize triggers
            // notifyDataSetChanged; failing that, nothing changes and both sides are logged. The
            // comparison is by reference, so a new list with equal content still counts as
            // different, and a null list in the adapter always falls to the second or third case.
            if (childAdapter.getChildComments() != null && childAdapter.getChildComments() != commentModel.getChildComments()) {
                childAdapter.setChildComments(commentModel.getChildComments());
            } else if (commentModel.getChildCommentsAddSize() > 0) {
                childAdapter.notifyDataSetChanged();
            } else {
                FeedLogger.log("use old data" + "; old data:" + JSONUtils.toJSON(childAdapter.getChildComments()) + "; new data:" + JSONUtils.toJSON(commentModel), this);
            }
        } else {
            setupReplyList(recyclerView, commentModel.getChildComments(), commentModel);
        }
        MethodBeat.o(6004);
    }

    private void setupReplyList(RecyclerView recyclerView, List<CommentItemModel> replies, CommentItemModel parentComment) {
        MethodBeat.i(6005);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 1727, this,
                    new Object[] {recyclerView, replies, parentComment}, void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(6005);
                return;
            }
        }
        // The nested list uses FixBugLinearLayoutManager, and nested scrolling is off so that
        // scrolling over replies moves the outer list.
        recyclerView.setLayoutManager(new FixBugLinearLayoutManager(recyclerView.getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setBackground(recyclerView.getContext().getResources().getDrawable(R.drawable.feed_comment_second_level_bg));
        CommentReplyAdapter childAdapter = new CommentReplyAdapter(replies, false);
        // The nested adapter takes this adapter's click and long-click listeners at setup time.
        // Listeners set later do not reach an already built nested list, because the reuse branch
        // in bindReplyList does not copy them.
        childAdapter.setOnItemClickListener(getOnItemClickListener());
        childAdapter.setParentComment(parentComment);
        childAdapter.setOnItemLongClickListener(getOnItemLongClickListener());
        recyclerView.setAdapter(childAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        // Set after the adapter is attached, so the next bind of this holder takes the reuse
        // branch in bindReplyList.
        recyclerView.setTag(R.id.feed_comment_second_recyclerView_init, "had_init");
        // With the counter cleared, a later bind with the same list object takes the logging
        // branch instead of notifyDataSetChanged, unless the counter is raised again.
        parentComment.setChildCommentsAddSize(0);
        MethodBeat.o(6005);
    }

    public void setViewMode(int mode) {
        MethodBeat.i(6006);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1728, this, new Object[] {new Integer(mode)}, void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(6006);
                return;
            }
        }
        // Takes effect only at the next bind; no notify call is made here, so rows already shown
        // keep their state until they are rebound.
        this.viewMode = mode;
        MethodBeat.o(6006);
    }

    public void setInteractive(boolean interactive) {
        MethodBeat.i(6007);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 1729, this, new Object[] {new Boolean(interactive)},
                    void.class);
            if (result.handled && !result.runOriginal) {
                MethodBeat.o(6007);
                return;
            }
        }
        // As with setViewMode, the change shows only on rows bound afterwards.
        this.interactive = interactive;
        MethodBeat.o(6007);
    }
}
