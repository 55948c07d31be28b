/*
 * Shows a recommended-video list that opens with the item passed in its route arguments. initViews
 * parses that item and finishes the host activity if it is missing. It then creates the presenter,
 * inserts the item at index 0 of the presenter's item list, which the adapter shares, and
 * configures the recycler with pull-to-refresh turned off. Scroll listeners set up playback of the
 * item near the top when scrolling stops and let the presenter decide on loading more. Presenter
 * callbacks update the recycler's load-more state and the isLoadingMore flag. Back presses,
 * whether from the activity or the iv_back icon, go through tryLazyLoad and persistExtras.
 */
package com.norvarel.qukan.content.feed.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.router.support.RouteParams;
import com.norvarel.qkbase.main.utils.Sp;
import com.norvarel.qkbase.view.FixBugLinearLayoutManager;
import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.feed.base.FeedBaseFragment;
import com.norvarel.qukan.content.feed.recommend.contract.RecommendContract;
import com.norvarel.qukan.content.feed.recommend.item.RecommendVideoHolder;
import com.norvarel.qukan.content.feed.recommend.presenter.RecommendPresenter;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.item.play.VideoPlayHost;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.objectreader.json.QkJsonElement;
import com.norvarel.qukan.objectreader.object.QkJsonReader;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.impl.ReportSenders;
import com.norvarel.qukan.ui.recycler.AdvancedRecyclerView;
import com.norvarel.qukan.videoplayer.QkVideoView;

@Route("feed://app/feed/recommend_fragment")
public class RecommendVideoFragment extends FeedBaseFragment implements RecommendContract.RecommendViewContract, View.OnClickListener {
    // Hot-patch hook; when set, each method may be redirected through it.
    public static MethodTrampoline sMethodTrampoline;

    private RecommendPresenter presenter;
    private AdvancedRecyclerView recyclerView;
    private RecommendAdapter adapter;
    private ImageView backButton;
    private NewsItemModel newsItem;
    /**
     * Set to true by onFeedRefreshed and false by onFeedStateChanged; while true, onLoadMore does
     * nothing.
     */
    private boolean isLoadingMore = false;
    private FixBugLinearLayoutManager layoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17497, this, new Object[]{savedInstanceState}, void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Writes this flag to the BASE preferences on every fragment creation, whatever value it
        // held before.
        Sp.BASE.setBoolean("is_first_play", true);
    }

    @Override
    protected int getLayoutId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(4, 17498, this, new Object[0], int.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (Integer) patched.result;
            }
        }
        return R.layout.fragment_recommend_video;
    }

    @Override
    protected void initViews() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(4, 17499, this, new Object[0], void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        // Skips setup when the fragment is not attached, leaving every view field and the
        // presenter null; the later null checks rely on this.
        if (!isAdded()) {
            return;
        }
        newsItem = QkJsonReader.fromQkJsonObject(RouteParams.getInstance(getArguments()).getObject("field_news_item_element", QkJsonElement.class), NewsItemModel.class);
        if (newsItem == null) {
            // Without a parsable item the screen has nothing to show, so the host activity is
            // closed.
            isActive().finish();
            return;
        }
        // Overrides whatever template id came with the parsed item.
        newsItem.setTplId(101301);
        presenter = new RecommendPresenter();
        presenter.bindView(this);
        presenter.requestFeed();
        presenter.isViewAttached();
        // The item is added after requestFeed, and it is the same list instance handed to the
        // adapter below, so the adapter shows it first.
        presenter.getItems().add(0, newsItem);
        backButton = contentView.findViewById(R.id.iv_back);
        recyclerView = contentView.findViewById(R.id.recommend_video_rv);
        recyclerView.setRefreshEnabled(
                false);
        recyclerView.setEndVisible(false);
        adapter = new RecommendAdapter(getActivity(), presenter.getItems(), presenter);
        layoutManager = new FixBugLinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getStateView();
        adapter.setPageSize(0);
        recyclerView.setAdapter(adapter);
        // Listeners are attached only after the adapter and layout manager exist, because both are
        // read inside them.
        collectExtras();
    }

    private void collectExtras() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(2, 17500, this, new Object[0], void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        backButton.setOnClickListener(this);
        recyclerView.setOnLoadMoreListener(new AdvancedRecyclerView.OnLoadMoreListener() {
            // Each anonymous listener has its own hook field, separate from the fragment's.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onLoadMore() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 17515, this, new Object[0], void.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return;
                    }
                }
                // Removal is skipped while isLoadingMore is true, which is after onFeedRefreshed
                // and before the next onFeedStateChanged.
                if (presenter != null && !isLoadingMore) {
                    presenter.removeItem(newsItem);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static MethodTrampoline sMethodTrampoline;

            // 60dp converted to pixels once, when the listener is created.
            int offsetPx = ScreenUtil.dp2px(60.0F);

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 17516, this, new Object[]{recyclerView, newState}, void.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return;
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so this work runs only when scrolling
                // stops.
                if (newState == 0) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
                        int offset = (int) Math.abs(view.getY());
                        // If the first visible view has scrolled more than 60dp past the top, the
                        // next item is taken as the current one. For example, at 3x density
                        // offsetPx is 180, so a view at y=-200 moves the choice to the next
                        // position, while a view at y=-100 keeps it.
                        if (offset > offsetPx) {
                            firstVisibleItemPosition++;
                        }
                        if (adapter != null && adapter.pageProvider != null && firstVisibleItemPosition != -1) {

                            RvBaseFeedItem item = adapter.pageProvider.findItem(firstVisibleItemPosition);
                            if (item instanceof BaseFeedItem && item instanceof VideoPlayHost) {
                                VideoPlayHost playHost = ((VideoPlayHost) item);
                                // Playback is set up when the item's video exists and is not
                                // playing, or when the host reports it is visible to the user.
                                if (playHost.getVideoView() != null && !playHost.getVideoView().isPlaying() ||
                                        playHost.isVisibleToUser()) {
                                    playHost.setupView((BaseFeedItem) item, true, false);
                                }
                            }
                        }
                        // Flushes pending reports on every idle stop, whether or not a video was
                        // set up.
                        ReportSenders.flushAll();

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 17517, this, new Object[]{recyclerView, dx, dy}, void.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return;
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
                if (presenter != null) {
                    // Passes whether the list is scrolling down (dy > 0) so the presenter can
                    // decide on loading more.
                    presenter.checkLoadMore(recyclerView, newsItem, dy > 0);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(4, 17501, this, new Object[0], void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        // Does nothing until initViews has created the presenter.
        if (presenter == null) {
            return;
        }
        presenter.requestFeed();
    }

    @Override
    public void onResume() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17502, this, new Object[0], void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        super.onResume();

    }

    /**
     * Looks up the holder at the adapter position given by presenter.getPage(). If it is a video
     * holder whose video is muted, enters full screen and returns false, so the activity treats
     * the back press as used. It also returns false before the views or presenter exist; otherwise
     * it returns true.
     */
    public boolean tryLazyLoad() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17503, this, new Object[0], boolean.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (Boolean) patched.result;
            }
        }
        if (recyclerView == null) {
            return false;
        }
        if (presenter == null) {
            return false;
        }
        int page = presenter.getPage();
        RecyclerView.ViewHolder viewHolder = recyclerView.getRecyclerView().findViewHolderForAdapterPosition(page);
        if (viewHolder instanceof RecommendVideoHolder) {
            QkVideoView videoView = ((RecommendVideoHolder) viewHolder).videoView;
            if (videoView != null && videoView.isMuted()) {
                videoView.enterFullScreen();
                return false;
            }
        }
        return true;
    }

    /**
     * Closes the host activity and returns true; returns false when the fragment is detached, so
     * the activity falls back to default back handling.
     */
    public boolean persistExtras() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17504, this, new Object[0], boolean.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (Boolean) patched.result;
            }
        }
        final Activity activity = getActivity();
        if (activity == null) return false;
        activity.finish();
        return true;
    }

    @Override
    public void onDestroy() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17505, this, new Object[0], void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        super.onDestroy();
        if (presenter != null) {
            // Stops any loading the presenter has in progress once the fragment is destroyed.
            presenter.cancelLoading();
        }
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17506, this, new Object[]{v}, void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        if (v.getId() == R.id.iv_back) {
            // The on-screen back icon closes the activity directly, without the muted-video check
            // done on a system back press.
            persistExtras();
        }
    }

    @Override
    public void onFeedStateChanged(int state) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17507, this, new Object[]{state}, void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        if (recyclerView == null || presenter == null) return;
        isLoadingMore = false;
        // Each state change turns load-more back on, hides any refresh indicator and reports the
        // current item count with the state.
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setRefreshing(false);
        int size = presenter.getItems().size();
        recyclerView.notifyMoreLoaded(size, state);
    }

    @Override
    public void onFeedRefreshed() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17508, this, new Object[0], void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        if (recyclerView == null) {
            return;
        }
        // Ends the load-more indicator and blocks further onLoadMore removals until the next state
        // change.
        recyclerView.finishLoadMore();
        isLoadingMore = true;
    }

    @Override
    public void onDataLoadFailed(String errorMessage) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17510, this, new Object[]{errorMessage}, void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        if (recyclerView == null) return;
        // On failure the load-more indicator is only stopped; isLoadingMore keeps its value.
        recyclerView.finishLoadMore();
    }

    public Activity isActive() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17513, this, new Object[0], Activity.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (Activity) patched.result;
            }
        }
        // Returns the host activity, or null when detached; initViews calls finish() on it
        // directly.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 17514, this, new Object[0], void.class);
            if (patched.intercepted && !patched.callOriginal) {
                return;
            }
        }
        super.onDestroyView();
    }
}
