/*
 * Shows a bottom-sheet list of comments for one video or, when parentCommentId is nonzero, the
 * replies under one comment, and lets the user like, reply and open a reply thread. Pages come
 * from a lazily made CommentListPresenter, which reports back through onCommentsLoaded and
 * onReplySuccess. The factories set ids straight on fields before the fragment is shown, and
 * reuseOrCreate repoints a live instance and reloads it. A reply thread is a second instance of
 * this class, seeded with setComment so that a copy of its parent comment sits as a header row,
 * and its reply counts flow back to the top-level instance as EventBus CommentHolder events. Each
 * method except the constructor first offers its call to a static sMethodTrampoline (the anonymous
 * callbacks have their own), returns the trampoline's result when isSupported is true and
 * callOriginal is false, and brackets its body with MethodBeat.i and MethodBeat.o calls that share
 * one number on every exit.
 */
package com.norvarel.feed.video.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.comment.adapter.CommentListAdapter;
import com.norvarel.feed.video.comment.adapter.CommentReplyAdapter;
import com.norvarel.feed.video.comment.contract.CommentActions;
import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.feed.video.comment.presenter.CommentListPresenter;
import com.norvarel.feed.video.comment.widgets.BaseBottomSheetBehavior;
import com.norvarel.feed.video.comment.widgets.CommentBottomSheetDialog;
import com.norvarel.feed.video.common.adapter.FeedCommonAdapter;
import com.norvarel.feed.video.common.comment.CommentDialog;
import com.norvarel.feed.video.common.comment.ViewActionListener;
import com.norvarel.feed.video.common.widgets.CommonRecyclerView;
import com.norvarel.feed.video.common.widgets.CommonStatusView;
import com.norvarel.feed.video.common.widgets.FixBugLinearLayoutManager;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.feed.video.utils.CommentHolder;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.feed.video.utils.FeedLogger;
import com.norvarel.feed.video.utils.FragmentDialogs;
import com.norvarel.feed.video.utils.StringCache;
import com.norvarel.feed.video.utils.VideoItemHolder;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.ui.toast.ToastHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频评论dialog
 */
public class CommunityCommentFragment extends BottomSheetDialogFragment
        implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        CommentActions.CommentListView,
        CommonRecyclerView.OnLoadMoreListener {
    /**
     * Null unless assigned elsewhere. When set, every non-constructor method of this class passes
     * its id and argument array to invoke and skips its own body if the result says it is
     * supported and not to call the original.
     */
    public static MethodTrampoline sMethodTrampoline;

    private CommentListPresenter presenter;                                                 // 加载评论presenter
    private CommentListAdapter adapter;                                                     // 评论列表adapter
    private CommentBottomSheetDialog bottomSheetDialog;                                     // 底部弹窗
    private BaseBottomSheetBehavior bottomSheetBehavior;                                    // 底部弹窗behavior

    private View rootView;                                                                  // 根布局
    private ImageView closeButton;                                                          // 关闭按钮
    private CommonStatusView statusView;                                                    // 状态页
    private CommonRecyclerView recyclerView;                                                // 列表控件
    private ShortVideoItemModel shortVideoItem;                                             // 短视频model
    private int position;                                                                   // 视频位置
    private CommentDialog inputDialog;                                                      // 评论输入dialog

    private long videoId;                                                                   // 视频id
    private long parentCommentId;                                                           // 父评论id
    private List<CommentItemModel> pendingComments;                                         // 待处理评论
    /**
     * Parent comment of a reply-thread instance, given by setComment. When non-null, the reply bar
     * targets this comment, insertPendingComment copies it as the header, and
     * shortVideoDataChanged ignores events.
     */
    private CommentItemModel currentComment;                                                // 当前点击item评论model
    /**
     * Reply-thread dialog, created on the first look-more click and kept. Later clicks reuse it
     * through showChildComments, which reloads only when the target changes.
     */
    private CommunityCommentFragment childFragment;                                         // 子评论弹窗

    /**
     * Becomes true in onCreateView. Until then onCommentsLoaded drops results, because adapter and
     * recyclerView are still null.
     */
    private boolean viewReady = false;                                                   // 初始化完成
    /**
     * Set by setComment and cleared once the header row is inserted, so each setComment call
     * yields at most one header.
     */
    private boolean hasPendingComment;                                                       // 是否存在待处理评论
    /**
     * True once a page comes back empty or with hasMore false. onLoadMore then shows the finished
     * footer instead of asking the presenter again. loadComments resets it.
     */
    private boolean noMore;                                                                  // 是否加载完成

    /**
     * Handed to the adapter as its backing data, so clearing this list empties the adapter's items
     * too.
     */
    private List<CommentItemModel> comments = new ArrayList<>();
    /**
     * Set by reuseOrCreate. The next onCommentsLoaded scrolls to the top and clears the old items
     * even if the presenter did not flag the page as a refresh.
     */
    private boolean refreshing = false;                                                      // 是否重新加载
    private boolean replyEnabled;                                                            // 是否显示"写评论"

    private int totalCount;                                                                 // 总评论数
    /**
     * Captured in onAttach and used as the owner when the reply input dialog is first obtained.
     */
    private Activity hostActivity;                                                           // 容器Activity

    public CommunityCommentFragment() {
        MethodBeat.i(5959);
        // Only the lowest bit of the stored refresh time decides whether the reply bar is shown
        // and rows are interactive. For example, 1001 enables replies and 1000 hides them.
        this.replyEnabled = (FeedConfig.getLastRefreshTime() & 1) != 0;
        MethodBeat.o(5959);
    }

    /**
     * 设置评论
     */
    public void setComment(List<CommentItemModel> comments, CommentItemModel current) {
        MethodBeat.i(5960);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1677, this, new Object[]{comments, current}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5960);
                return;
            }
        }

        // The list and parent comment are only stored here. The header row appears later, when
        // onCommentsLoaded or onRootReplySuccess calls insertPendingComment.
        this.pendingComments = comments;
        this.currentComment = current;
        hasPendingComment = true;
        MethodBeat.o(5960);
    }

    /**
     * 实例化评论Fragment
     */
    public static CommunityCommentFragment newInstance(long gid, long parentCommentId, int totalComments) {
        MethodBeat.i(5961);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 1678, null, new Object[]{gid, parentCommentId, totalComments}, CommunityCommentFragment.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                CommunityCommentFragment patched = (CommunityCommentFragment) patchResult.result;
                MethodBeat.o(5961);
                return patched;
            }
        }

        // Ids go into plain fields rather than an arguments Bundle, so they are set before the
        // framework runs any lifecycle callback.
        CommunityCommentFragment fragment = new CommunityCommentFragment();
        fragment.videoId = gid;
        fragment.totalCount = totalComments;
        fragment.parentCommentId = parentCommentId;
        MethodBeat.o(5961);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        MethodBeat.i(5962);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1679, this, new Object[]{context}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5962);
                return;
            }
        }

        super.onAttach(context);
        // Reads the context after super.onAttach. The cast throws ClassCastException if the
        // fragment is hosted by a non-Activity context.
        hostActivity = (Activity) getContext();
        MethodBeat.o(5962);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(5963);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1680, this, new Object[]{savedInstanceState}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5963);
                return;
            }
        }

        super.onCreate(savedInstanceState);
        // The presenter is created and attached to this view before any view exists, so
        // loadComments and reuseOrCreate can call it right away.
        getPresenter();
        // The isRegistered check keeps EventBus from throwing on a second register of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MethodBeat.o(5963);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MethodBeat.i(5964);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1681, this, new Object[]{savedInstanceState}, Dialog.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                Dialog patched = (Dialog) patchResult.result;
                MethodBeat.o(5964);
                return patched;
            }
        }

        // The dialog is kept in a field so onStart can reach its bottom-sheet frame through
        // getDelegate.
        bottomSheetDialog = new CommentBottomSheetDialog(getContext(), FeedConfig.getShareStyle());
        MethodBeat.o(5964);
        return bottomSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MethodBeat.i(5965);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1682, this, new Object[]{inflater, container, savedInstanceState}, View.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                View patched = (View) patchResult.result;
                MethodBeat.o(5965);
                return patched;
            }
        }

        // The root view is inflated and wired only once. On later view creations it is detached
        // from its old parent first, because adding a view that already has a parent throws
        // IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.feed_comment_fragment, container, false);
            initViews(rootView);
        } else {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        }
        viewReady = true;

        // Both the activity window and the dialog window are set not to resize or pan for the
        // keyboard. The input dialog opens over a sheet whose layout stays fixed.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        MethodBeat.o(5965);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        MethodBeat.i(5966);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1683, this, new Object[]{view, savedInstanceState}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5966);
                return;
            }
        }

        super.onViewCreated(view, savedInstanceState);
        // Loads only when no comments are held, so a reused root view that still has data keeps it
        // without another request.
        if (comments == null || comments.size() == 0) {
            loadComments();
        }
        MethodBeat.o(5966);
    }

    /**
     * 初始化布局
     */
    private void initViews(View contentView) {
        MethodBeat.i(5967);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1684, this, new Object[]{contentView}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5967);
                return;
            }
        }

        // Clears the shared list and tells any earlier adapter before a new adapter is built over
        // the same list instance.
        if (comments != null && comments.size() > 0) {
            comments.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        recyclerView = contentView.findViewById(R.id.feed_comment_list_recycler_view);
        statusView = contentView.findViewById(R.id.feed_comment_status_view);
        closeButton = contentView.findViewById(R.id.feed_comment_close);
        contentView.findViewById(R.id.feed_comment_reply_container).setOnClickListener(this);
        // The click listener is still attached, but the bar is removed from layout when replies
        // are disabled, so onClick cannot receive it.
        if (!replyEnabled) {
            contentView.findViewById(R.id.feed_comment_reply_container).setVisibility(View.GONE);
        }

        FixBugLinearLayoutManager layoutManager = new FixBugLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommentListAdapter(comments, true);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // The adapter is bound to the list before setAdapter, and load-more callbacks come from
        // CommonRecyclerView through onLoadMore.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setInteractive(replyEnabled);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        closeButton.setOnClickListener(this);
        updateTitle();
        MethodBeat.o(5967);
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        MethodBeat.i(5968);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1685, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5968);
                return;
            }
        }

        TextView title = rootView.findViewById(R.id.feed_comment_title);
        // A nonzero parent id means a reply-thread instance, titled "评论详情". Otherwise the video's
        // count is used, e.g. 12 gives "12条评论". With no shortVideoItem the title keeps the
        // layout's own text.
        if (parentCommentId != 0) {
            title.setText("评论详情");
        } else {
            if (shortVideoItem != null) {
                title.setText(Integer.toString(shortVideoItem.getCommentCount()) + "条评论");
            }
        }
        MethodBeat.o(5968);
    }

    @Override
    public void onStart() {
        MethodBeat.i(5969);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1686, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5969);
                return;
            }
        }

        super.onStart();

        if (bottomSheetDialog == null) {
            MethodBeat.o(5969);
            return;
        }

        // The sheet height is the larger of 60% of screen height and ScreenUtil.dp2px(490). For
        // example, a 2000 px screen gives 1200, and if dp2px returns 1470 the sheet is 1470 px
        // tall.
        int maxWidth = Math.max((int) (ScreenUtil.getScreenHeight(getContext()) * 0.6), ScreenUtil.dp2px(490.0F));
        // design_bottom_sheet is the support library's frame holding the sheet content. If it
        // cannot be found, sizing and behavior setup are skipped.
        final FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            MethodBeat.o(5969);
            return;
        }
        // Clears the frame's own background so only the inflated layout's background shows.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        // The same value is used for the frame height and the peek height, so the collapsed and
        // expanded positions coincide.
        layoutParams.height = maxWidth;
        bottomSheetBehavior = BaseBottomSheetBehavior.from(bottomSheet);
        if (bottomSheetBehavior != null) {
            // 3: 展开
            bottomSheetBehavior.setState(3);
            bottomSheetBehavior.setPeekHeight(maxWidth);
            // Links the list's nested scrolling to sheet dragging. recyclerView is set in
            // initViews, which runs during onCreateView before onStart.
            bottomSheetBehavior.setNestedScrollingChild(recyclerView);
            bottomSheetBehavior.setBottomSheetCallback(new BaseBottomSheetBehavior.BottomSheetCallback() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    MethodBeat.i(5994);
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult patchResult = trampoline.invoke(1, 1717, this, new Object[]{bottomSheet, newState}, Void.TYPE);
                        if (patchResult.isSupported && !patchResult.callOriginal) {
                            MethodBeat.o(5994);
                            return;
                        }
                    }

                    // 5: 隐藏
                    if (newState == 5) {
                        // dismissAllowingStateLoss does not throw if the drag-to-hide ends after
                        // the host has saved its state, unlike dismiss.
                        dismissAllowingStateLoss();
                    }
                    MethodBeat.o(5994);
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    MethodBeat.i(5995);
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult patchResult = trampoline.invoke(1, 1718, this, new Object[]{bottomSheet, slideOffset}, Void.TYPE);
                        if (patchResult.isSupported && !patchResult.callOriginal) {
                            MethodBeat.o(5995);
                            return;
                        }
                    }
                    // Slide offsets are ignored. Only the hidden state is acted on.
                    MethodBeat.o(5995);
                }
            });
        }
        MethodBeat.o(5969);
    }

    @Override
    public void onDestroy() {
        MethodBeat.i(5970);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1687, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5970);
                return;
            }
        }

        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            // Pairs with the registration in onCreate, so no events arrive at a destroyed
            // fragment.
            EventBus.getDefault().unregister(this);
        }
        MethodBeat.o(5970);
    }

    @Override
    public void onMessage(String message) {
        MethodBeat.i(5971);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1689, this, new Object[]{message}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5971);
                return;
            }
        }
        // Presenter messages are accepted but produce no visible effect here.
        MethodBeat.o(5971);
    }

    public Activity getHostActivity() {
        MethodBeat.i(5972);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1692, this, new Object[0], Activity.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                Activity patched = (Activity) patchResult.result;
                MethodBeat.o(5972);
                return patched;
            }
        }

        // Returns the live getActivity() rather than the field saved in onAttach, so it is null
        // once the fragment is detached.
        Activity activity = getActivity();
        MethodBeat.o(5972);
        return activity;
    }

    @Override
    public void onCommentsLoaded(List<CommentItemModel> items, boolean hasMore, boolean refresh, String originData, String error) {
        MethodBeat.i(5973);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1693, this, new Object[]{items, hasMore, refresh, originData, error}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5973);
                return;
            }
        }

        // Results arriving before the view exists are discarded, not queued. onViewCreated then
        // requests again if the list is still empty.
        if (!viewReady) {
            MethodBeat.o(5973);
            return;
        }

        // Clears the old page when the presenter marks a refresh or reuseOrCreate asked for one.
        // The scroll to top happens only in the reuseOrCreate case, which is then consumed.
        if (refresh || refreshing) {
            if (refreshing) {
                recyclerView.scrollToTop();
                refreshing = false;
            }
            comments.clear();
        }
        if (items != null && items.size() > 0 && adapter != null) {
            // New items are appended after whatever the adapter already holds, which makes this
            // the load-more path when no clear happened above.
            adapter.addData((Collection) items);
        }
        // For example, a non-empty page with hasMore true keeps paging, while an empty page stops
        // paging even if hasMore is true.
        if (items == null || items.size() == 0 || !hasMore) {
            noMore = true;
        } else {
            noMore = false;
        }
        // When adapter.getItem(0) yields null after the merge, the empty state is shown. The pending
        // header is added only when there is data.
        if (adapter.getItem(0) == null) {
            showState(1);
        } else {
            // The header copy goes to row 0 before the list is shown. hasPendingComment stops
            // later pages from adding it again.
            insertPendingComment();
            showList();
        }
        MethodBeat.o(5973);
    }

    /**
     * 加载评论数据
     */
    public void loadComments() {
        MethodBeat.i(5974);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1695, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5974);
                return;
            }
        }

        // Re-opens paging before asking for the first page with the current video, parent id and
        // video position.
        noMore = false;
        getPresenter().refreshComments(videoId, parentCommentId, position);
        MethodBeat.o(5974);
    }

    /**
     * 初始化评论presenter
     */
    private CommentListPresenter getPresenter() {
        MethodBeat.i(5975);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1696, this, new Object[0], CommentListPresenter.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                CommentListPresenter patched = (CommentListPresenter) patchResult.result;
                MethodBeat.o(5975);
                return patched;
            }
        }

        // Built once per fragment. start is called before attachView, and later calls return the
        // same instance.
        if (presenter == null) {
            presenter = new CommentListPresenter();
            presenter.start();
            presenter.attachView(this);
        }

        MethodBeat.o(5975);
        return presenter;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(5976);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1697, this, new Object[]{v}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5976);
                return;
            }
        }

        // The reply bar replies to currentComment, which is null on the top-level list and so
        // posts a root comment. NO_POSITION marks that no list row is the parent.
        if (v.getId() == R.id.feed_comment_close) {
            dismiss();
        } else if (v.getId() == R.id.feed_comment_reply_container) {
            showReplyDialog(currentComment, RecyclerView.NO_POSITION);
        }
        MethodBeat.o(5976);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MethodBeat.i(5977);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1698, this, new Object[]{adapter, view, position}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5977);
                return;
            }
        }

        // Clicks from a nested CommentReplyAdapter mean the look-more link under a comment. Clicks
        // from this list's own adapter are like or reply taps.
        if (adapter instanceof CommentReplyAdapter) {
            onLookMoreClick(adapter, view, position);
        } else {
            onCommentChildClick(adapter, view, position);
        }
        MethodBeat.o(5977);
    }

    /**
     * 子评论点击事件
     */
    private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        MethodBeat.i(5978);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1699, this, new Object[]{adapter, view, position}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5978);
                return;
            }
        }

        // The row is read from this fragment's adapter, not the adapter argument. A null row is
        // logged and the click is ignored.
        CommentItemModel currentItem = (CommentItemModel) this.adapter.getItem(position);
        if (currentItem == null) {
            FeedLogger.log(Log.ERROR, "commentModel is null; position:" + position, this);
            MethodBeat.o(5978);
            return;
        }

        // A comment with comments disabled blocks both like and reply and shows a toast instead.
        if (currentItem.isDisableComment()) {
            ToastHelper.show("暂不允许评论");
            MethodBeat.o(5978);
            return;
        }

        if (view.getId() == R.id.feed_comment_like_count) {
            updateLike((TextView) view, currentItem);
        } else if (view.getId() == R.id.feed_comment_replay_str) {
            showReplyDialog(currentItem, position);
        }
        MethodBeat.o(5978);
    }

    /**
     * 处理子评论
     */
    private boolean openChildComments(BaseQuickAdapter adapter, View view, CommentItemModel currentItem) {
        MethodBeat.i(5979);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1700, this, new Object[]{adapter, view, currentItem}, Boolean.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                boolean patched = (Boolean) patchResult.result;
                MethodBeat.o(5979);
                return patched;
            }
        }

        // Returns true only when the list holds at least one row and the item is non-null, i.e.
        // when childFragment is ready to show.
        if (FeedCommonAdapter.getDataSize(this.adapter) >= 1) {
            if (currentItem != null) {
                if (childFragment != null) {
                    showChildComments(videoId, this.adapter.getData(), currentItem);
                } else {
                    // The new thread gets the current rows and the parent item, so the parent
                    // appears as its header once its first page loads.
                    childFragment = CommunityCommentFragment.newInstance(videoId, currentItem.getCommentId(), currentItem.getTotalCountChildComments());
                    childFragment.setComment(this.adapter.getData(), currentItem);
                    childFragment.parentCommentId = currentItem.getCommentId();
                }
                MethodBeat.o(5979);
                return true;
            }
        }
        MethodBeat.o(5979);
        return false;
    }

    private void showChildComments(long gid, List<CommentItemModel> items, CommentItemModel currentItem) {
        MethodBeat.i(5980);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1701, this, new Object[]{gid, items, currentItem}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5980);
                return;
            }
        }

        // Reloads the thread only when the video, the parent comment or the item's force-refresh
        // flag differs. Otherwise the earlier replies and scroll state are kept. The flag is set
        // by onChildReplySuccess after a local reply.
        if (childFragment.videoId != gid || childFragment.parentCommentId != currentItem.getCommentId() || currentItem.isForceRefreshComment()) {
            childFragment.setComment(items, currentItem);
            childFragment.videoId = gid;
            childFragment.parentCommentId = currentItem.getCommentId();
            childFragment.totalCount = currentItem.getTotalCountChildComments();
            childFragment.showState(0);
            childFragment.loadComments();
        }
        MethodBeat.o(5980);
    }

    private void onLookMoreClick(BaseQuickAdapter adapter, View view, int position) {
        MethodBeat.i(5981);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1702, this, new Object[]{adapter, view, position}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5981);
                return;
            }
        }

        if (view.getId() == R.id.feed_comment_look_more) {
            if (adapter instanceof CommentReplyAdapter) {
                CommentItemModel currentItem = ((CommentReplyAdapter) adapter).getParentComment();
                if (openChildComments(adapter, view, currentItem)) {
                    // Shown on the host activity under the tag "second_fragment", which requires
                    // the host to be an AppCompatActivity.
                    FragmentDialogs.showDialog((AppCompatActivity) getHostActivity(), childFragment, "second_fragment");
                }
            }
        }
        MethodBeat.o(5981);
    }

    /**
     * 显示评论喜欢状态
     */
    private void updateLike(TextView textView, CommentItemModel currentItem) {
        MethodBeat.i(5982);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1703, this, new Object[]{textView, currentItem}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5982);
                return;
            }
        }

        // A comment already liked is left as is. There is no unlike path here.
        if (currentItem.isLike()) {
            MethodBeat.o(5982);
            return;
        }
        // The count is raised locally before the request. For example, 9 becomes 10 and is shown
        // through formatCountShort, and only a result of 0 or less shows empty text.
        int likeCount = currentItem.getLikeCount() + 1;
        currentItem.setLikeCount(likeCount);
        currentItem.setLike(true);
        textView.setText(likeCount > 0 ? FeedDisplayUtils.formatCountShort(likeCount) : "");
        textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.feed_comment_like, 0, 0, 0);
        // Uses the field directly. onCreate has already filled it through getPresenter.
        presenter.likeComment(videoId, currentItem.getCommentId(), position, true);
        MethodBeat.o(5982);
    }

    /**
     * 显示评论dialog
     */
    private void showReplyDialog(final CommentItemModel currentItem, final int parentPosition) {
        MethodBeat.i(5983);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1704, this, new Object[]{currentItem, parentPosition}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5983);
                return;
            }
        }

        // When FeedConfig.isEnabled() returns true, no input dialog opens at all.
        if (FeedConfig.isEnabled()) {
            MethodBeat.o(5983);
            return;
        }

        if (inputDialog == null) {
            // One input dialog per fragment, obtained lazily. Its text, hint and listener are
            // replaced on each call.
            inputDialog = CommentDialog.obtain(hostActivity);
        }
        boolean isRootComment = true;
        String commentHint = null;
        long parentCommentId = 0;
        String replyContent;
        // A non-null item makes this a reply: the hint is the author's nickname and the draft is
        // keyed by video and comment id. A null item is a root comment with its draft keyed by
        // video id alone.
        if (currentItem != null) {
            isRootComment = false;
            parentCommentId = currentItem.getCommentId();
            commentHint = currentItem.getNickName();
            // 获取已输入的内容
            replyContent = StringCache.getEntry(videoId, parentCommentId);
        } else {
            replyContent = StringCache.get(videoId);
        }
        CommentDialog.applyText(inputDialog, replyContent, commentHint);
        // These finals are captured by the listener, so whichever target was chosen last receives
        // the submit.
        final long finalParentCommentId = parentCommentId;
        final boolean finalIsRootComment = isRootComment;
        inputDialog.setListener(new ViewActionListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onViewAction(View view, String content) {
                MethodBeat.i(5996);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 1719, this, new Object[]{view, content}, Void.TYPE);
                    if (patchResult.isSupported && !patchResult.callOriginal) {
                        MethodBeat.o(5996);
                        return;
                    }
                }

                // parentPosition is passed through so onReplySuccess can find the row to attach
                // the reply to.
                presenter.addComment(videoId, finalParentCommentId, position, content, parentPosition, finalIsRootComment);
                MethodBeat.o(5996);
            }

            @Override
            public void onAction(String content) {
                MethodBeat.i(5997);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 1720, this, new Object[]{content}, Void.TYPE);
                    if (patchResult.isSupported && !patchResult.callOriginal) {
                        MethodBeat.o(5997);
                        return;
                    }
                }

                // Keeps the unsent text as a draft. Empty text deletes it, and otherwise it is
                // stored, e.g. "hi" on a root comment is stored under videoId and restored next
                // time.
                if (TextUtils.isEmpty(content)) {
                    if (finalIsRootComment) {
                        StringCache.remove(videoId);
                    } else {
                        StringCache.removeEntry(finalParentCommentId);
                    }
                } else {
                    if (finalIsRootComment) {
                        StringCache.put(videoId, content);
                    } else {
                        StringCache.putEntry(videoId, finalParentCommentId, content);
                    }
                }
                MethodBeat.o(5997);
            }
        });
        inputDialog.show();
        MethodBeat.o(5983);
    }

    @Override
    public void onLoadMore() {
        MethodBeat.i(5984);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1705, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5984);
                return;
            }
        }

        // Requests the next page only while more may exist. The loading footer is shown before the
        // request starts.
        if (!noMore) {
            adapter.showLoading();
            getPresenter().loadMoreComments(videoId, parentCommentId, position);
        } else {
            adapter.showLoadFinished();
        }
        MethodBeat.o(5984);
    }


    /**
     * 信息状态显示loading(0)、empty(1)、error(2)
     */
    private void showState(int state) {
        MethodBeat.i(5985);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1708, this, new Object[]{state}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5985);
                return;
            }
        }

        // Gives the status view weight 1 and the list weight 0 and GONE, so the status fills the
        // area. showList swaps these back.
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusView.getLayoutParams();
            lp.weight = 1;
            statusView.setLayoutParams(lp);
            switch (state) {
                case 0:
                    statusView.showLoading();
                    break;
                case 1:
                    // With replies disabled, the empty text is replaced with "暂无评论" when that view
                    // exists. State values other than 0 to 2 only show the status view unchanged.
                    if (!replyEnabled) {
                        if (statusView.getEmptyView() != null && statusView.getEmptyView().findViewById(R.id.feed_empty_view_id) != null) {
                            ((TextView) statusView.getEmptyView().findViewById(R.id.feed_empty_view_id)).setText("暂无评论");
                        }
                    }
                    statusView.showEmpty();
                    break;
                case 2:
                    statusView.showError();
                    break;
            }
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.weight = 0;
            recyclerView.setLayoutParams(lp);
        }
        MethodBeat.o(5985);
    }

    private void showList() {
        MethodBeat.i(5986);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1709, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5986);
                return;
            }
        }

        if (statusView != null) {
            statusView.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusView.getLayoutParams();
            lp.weight = 0;
            statusView.setLayoutParams(lp);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            lp.weight = 1;
            recyclerView.setLayoutParams(lp);
        }
        MethodBeat.o(5986);
    }

    @Override
    public void onReplySuccess(CommentItemModel response, String content, int parentPosition, boolean isRootComment) {
        MethodBeat.i(5987);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1710, this, new Object[]{response, content, parentPosition, isRootComment}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5987);
                return;
            }
        }

        // Closes the input first. A nonzero parentCommentId means this is a reply-thread instance
        // and goes to onRootReplySuccess; the top-level list goes to onChildReplySuccess.
        inputDialog.dismiss();
        if (parentCommentId != 0) {
            onRootReplySuccess(response, content, parentPosition, isRootComment);
        } else {
            onChildReplySuccess(response, content, parentPosition, isRootComment);
        }
        MethodBeat.o(5987);
    }

    private void onRootReplySuccess(CommentItemModel response, String content, int parentPosition, boolean isRootComment) {
        MethodBeat.i(5988);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1711, this, new Object[]{response, content, parentPosition, isRootComment}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5988);
                return;
            }
        }

        // The pending header goes in first so that it sits at position 0. The new reply then lands
        // at 1 just below it, or at 0 when adapter.getItem(0) yields null.
        insertPendingComment();
        if (adapter.getItem(0) == null) {
            adapter.addData(0, response);
        } else {
            adapter.addData(1, response);
        }
        // Raises the parent's reply count and posts it, so a top-level instance, whose
        // currentComment is null, rebinds that row's nested reply list.
        if (currentComment != null) {
            currentComment.addTotalCountChildComments(1);
            FeedLogger.log("mCurrentComment change @" + Integer.toString(currentComment.hashCode()), this);
            EventBus.getDefault().post(new CommentHolder(currentComment));
        }
        showList();
        // Drops the draft for this parent and scrolls to the top so the new reply, just under the
        // header, is visible.
        StringCache.removeEntry(parentCommentId);
        recyclerView.scrollToPosition(0);
        MethodBeat.o(5988);
    }

    private void onChildReplySuccess(CommentItemModel response, String content, int parentPosition, boolean isRootComment) {
        MethodBeat.i(5989);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1712, this, new Object[]{response, content, parentPosition, isRootComment}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5989);
                return;
            }
        }

        // A root comment goes to the top, clears the video's draft and raises the video's count.
        // The count is posted as VideoItemHolder, and the title is refreshed, e.g. "12条评论" becomes
        // "13条评论".
        if (isRootComment) {
            adapter.addData(0, response);
            showList();
            StringCache.remove(videoId);
            recyclerView.scrollToPosition(0);
            if (shortVideoItem != null) {
                shortVideoItem.addCommentCount(1);
                FeedLogger.log("mShortVideoItemModel change @" + Integer.toString(shortVideoItem.hashCode()), this);
                EventBus.getDefault().post(new VideoItemHolder(shortVideoItem));
            }
            updateTitle();
        } else {
            // A reply to a row: its draft is removed, force-refresh is set so opening its thread
            // reloads, the reply is added to its children and only that row is rebound.
            CommentItemModel currentItem = (CommentItemModel) adapter.getItem(parentPosition);
            if (currentItem != null) {
                StringCache.removeEntry(currentItem.getCommentId());
                currentItem.setForceRefreshComment(true);
                currentItem.addChildComments(response);
                adapter.notifyItemChanged(parentPosition);
            }
        }
        MethodBeat.o(5989);
    }

    private void insertPendingComment() {
        MethodBeat.i(5990);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 1713, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5990);
                return;
            }
        }

        if (hasPendingComment && currentComment != null) {
            // A copy is marked with view type 1, so the header type does not change the parent
            // comment object that is still in the top-level list.
            CommentItemModel pendingComment = CommentItemModel.copy(currentComment);
            pendingComment.setItemViewType(1);
            adapter.addData(0, pendingComment);
            adapter.setViewMode(1);
            hasPendingComment = false;
        }
        MethodBeat.o(5990);
    }

    /**
     * 实例化评论Fragment
     *
     * @param feed     短视频model
     * @param position 当前位置
     */
    public static CommunityCommentFragment newInstanceForVideo(ShortVideoItemModel feed, int position) {
        MethodBeat.i(5991);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 1714, null, new Object[]{feed, position}, CommunityCommentFragment.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                CommunityCommentFragment patched = (CommunityCommentFragment) patchResult.result;
                MethodBeat.o(5991);
                return patched;
            }
        }

        // Parent id 0 makes this a top-level list, and the video and its list position are kept
        // for titles, counts and presenter calls.
        CommunityCommentFragment fragment = newInstance(feed.getGid(), 0, feed.getCommentCount());
        fragment.shortVideoItem = feed;
        fragment.position = position;
        MethodBeat.o(5991);
        return fragment;
    }

    public static CommunityCommentFragment reuseOrCreate(ShortVideoItemModel feed, CommunityCommentFragment fragment, boolean forceLatest) {
        MethodBeat.i(5992);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 1715, null, new Object[]{feed, fragment, forceLatest}, CommunityCommentFragment.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                CommunityCommentFragment patched = (CommunityCommentFragment) patchResult.result;
                MethodBeat.o(5992);
                return patched;
            }
        }

        // With either argument null the given fragment is returned untouched, which may itself be
        // null.
        if (fragment == null || feed == null) {
            MethodBeat.o(5992);
            return fragment;
        }
        // 本次和上次不一致 || 强刷
        if (feed.getGid() != fragment.videoId || forceLatest) {
            // Repoints the live instance and shows loading. refreshing makes the next page replace
            // the old rows and scroll to top. For example, the same gid with forceLatest false
            // keeps the current list.
            fragment.videoId = feed.getGid();
            fragment.totalCount = feed.getCommentCount();
            fragment.shortVideoItem = feed;
            fragment.refreshing = true;
            fragment.showState(0);
            fragment.loadComments();
            fragment.updateTitle();
        }
        MethodBeat.o(5992);
        return fragment;
    }

    /**
     * Last CommentHolder event accepted by shortVideoDataChanged.
     */
    private CommentHolder changedEvent;

    /**
     * Delivered on the main thread, so the adapter and row views are touched on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shortVideoDataChanged(CommentHolder event) {
        MethodBeat.i(5993);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 1716, this, new Object[]{event}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(5993);
                return;
            }
        }

        CommentItemModel currentComment = this.currentComment;
        // 子评论不刷新
        if (event == null || currentComment != null) {
            MethodBeat.o(5993);
            return;
        }
        changedEvent = event;

        // MAX_VALUE marks that no search ran. Otherwise indexOf finds the posted model by equals,
        // giving -1 when absent. In both cases each item's hash code is logged for comparison.
        int pos = Integer.MAX_VALUE;
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            FeedLogger.log("event.getData() @" + Integer.toString(event.getModel().hashCode()), this);
            pos = adapter.getData().indexOf(event.getModel());
        }
        if (pos == Integer.MAX_VALUE || pos == -1) {
            for (Object item : adapter.getData()) {
                FeedLogger.log("item @" + Integer.toString(item.hashCode()), this);
            }
        }
        if (adapter != null) {
            if (adapter.getItem(pos) != null) {
                // Finds the nested reply list inside the row at pos. getViewByPosition returns
                // null when that row has no bound view, and then nothing is refreshed.
                RecyclerView childRv = (RecyclerView) adapter.getViewByPosition(pos, R.id.feed_comment_2_replay_container);
                if (childRv != null && childRv.getAdapter() != null) {
                    RecyclerView.Adapter replyAdapter = childRv.getAdapter();
                    // Rebinds the whole nested list so the changed reply count and children on the
                    // shared model are shown.
                    replyAdapter.notifyDataSetChanged();
                }
            }
        }
        MethodBeat.o(5993);
    }
}
