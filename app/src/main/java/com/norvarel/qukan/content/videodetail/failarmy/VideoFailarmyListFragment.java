/*
 * Shows a video collection as a list in a bottom sheet, between a presenter that loads the
 * collection and an outside listener that plays the chosen video. onCreate builds the presenter
 * and registers this fragment as its list view and its select listener. onCreateView inflates and
 * wires the views, then onViewCreated asks the presenter to load the collection. The presenter
 * calls back through the list-view methods to replace, prepend, append or empty the list and to
 * move the highlighted row, while clicks, selections and dismissal are passed on to the listener.
 * Each method first offers its call to the static sMethodTrampoline and returns the trampoline's
 * result instead when it reports the call intercepted and not to run the original body.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 集锦列表 fragment
 */
public class VideoFailarmyListFragment extends BottomSheetDialogFragment
        implements FailarmyInterceptor, NewsItemSelectListener,
        FailarmyContract.FailarmyListView, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    private static final String LOG_TAG = "VideoFailarmyListFragment";
    /**
     * Gates every Log.d call in this class, so no logging happens when it is false.
     */
    private static final boolean DEBUG = com.airbnb.lottie.L.DBG;

    /**
     * Stores the height in the fragment arguments under "key_max_peek_height", so it survives
     * recreation; adjustPeekHeight reads it back from there.
     */
    public static VideoFailarmyListFragment newInstance(int maxPeekHeight) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(9, 21321, null, new Object[]{new Integer(maxPeekHeight)}, VideoFailarmyListFragment.class);
            // If the call was intercepted but runOriginal is true, the body below still runs and
            // the trampoline's result is ignored; the same holds in every method here.
            if (patch.intercepted && !patch.runOriginal) {
                return (VideoFailarmyListFragment) patch.result;
            }
        }
        VideoFailarmyListFragment fragment = new VideoFailarmyListFragment();
        Bundle args = new Bundle();
        args.putInt("key_max_peek_height", maxPeekHeight);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in onCreate and set to null in onDestroyView, which is why every use is
     * null-checked.
     */
    private FailarmyContract.FailarmyPresenter presenter;
    /**
     * May stay null; every outbound call through it is guarded, so clicks and dismissals are then
     * simply not reported.
     */
    private FailarmyListener listener;

    private TextView exceptionView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Exists only between initView and onDestroyView, so the callbacks check it before touching
     * the list.
     */
    private VideoFailarmyAdapter adapter;

    private String initialId;

    /**
     * Starts true, so isShowing returns false before the first show; show clears it and onDismiss
     * sets it again.
     */
    private boolean dismissed = true;

    // fragment 外部设置监听器
    public void setListener(FailarmyListener listener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21323, this, new Object[]{listener}, Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        // Read on each item click, selection and dismissal, so a listener set later still receives
        // the events that follow.
        this.listener = listener;
    }


    // 自动播放下一个视频
    public void autoPlayNextVideo() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21324, this, new Object[0], Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(LOG_TAG, "autoPlayNextVideo() ");
        }
        // After onDestroyView the presenter is null and this call does nothing.
        if (presenter != null) {
            presenter.autoPlayNextVideo();
        }
    }

    // 查看当前 fragment 是否显示
    public boolean isShowing() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21325, this, new Object[0], Boolean.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return (Boolean) patch.result;
            }
        }
        return !dismissed;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21326, this, new Object[]{manager, tag}, Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        // The flag is cleared only after super.show returns, so isShowing reports true from then
        // on.
        super.show(manager, tag);
        dismissed = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21327, this, new Object[]{savedInstanceState}, Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // The style is set here because a DialogFragment applies setStyle only if it is called
        // before its dialog is created.
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
        presenter = new VideoFailarmyPresenter();
        // The casts pick the view and select-listener interfaces explicitly, since this fragment
        // implements several callback interfaces.
        presenter.attachView((FailarmyContract.FailarmyListView) this);
        presenter.setSelectListener((NewsItemSelectListener) this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21328, this, new Object[]{inflater, container, savedInstanceState}, View.class);
            if (patch.intercepted && !patch.runOriginal) {
                return (View) patch.result;
            }
        }
        View view = inflater.inflate(R.layout.fragment_video_failarmy_list, container);
        // Posted rather than run now, so the runnable sees the view after it has been added to a
        // parent.
        view.post(new FailarmyViewRunnable(this, view));
        initView(view);
        return view;
    }

    /**
     * Gives the sheet's parent a fixed height and, for a BottomSheetBehavior, the same peek
     * height, so the sheet opens at that height. If the parent is null, nothing changes.
     */
    final void adjustPeekHeight(View view) {
        View parent = (View) view.getParent();
        if (parent != null) {
            // Fallback used only when the arguments or the key are missing; a 1920 px tall screen
            // gives 960 px.
            int maxPeekHeight = ScreenUtil.getScreenHeight(getContext()) / 2;
            if (getArguments() != null) {
                maxPeekHeight = getArguments().getInt("key_max_peek_height", maxPeekHeight);
            }
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            // The parent's height equals the peek height, so the sheet's full height is the peek
            // height.
            if (marginParams != null) marginParams.height = maxPeekHeight;
            if (params instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams cParams = (CoordinatorLayout.LayoutParams) params;
                CoordinatorLayout.Behavior behavior = cParams.getBehavior();
                // Only a BottomSheetBehavior gets the peek height; other behaviors keep only the
                // height change above.
                if (behavior instanceof BottomSheetBehavior) {
                    ((BottomSheetBehavior) behavior).setPeekHeight(maxPeekHeight);
                }
            }
        }
    }

    private void initView(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 21329, this, new Object[]{view}, Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        exceptionView = view.findViewById(R.id.failarmy_list_fragment_exception_view);
        titleView = view.findViewById(R.id.failarmy_list_fragment_title);
        recyclerView = view.findViewById(R.id.failarmy_list_fragment_content);
        refreshLayout = view.findViewById(R.id.failarmy_list_fragment_content_parent);
        // Header and footer height in pixels, fixed at 80 dp.
        int height = ScreenUtil.dp2px(80.0f);
        EmptyRefreshView headerView = new EmptyRefreshView(getContext());
        refreshLayout.setRefreshHeader((com.scwang.smartrefresh.layout.api.RefreshHeader) headerView, -1, height);
        EmptyRefreshView footerView = new EmptyRefreshView(getContext());
        refreshLayout.setRefreshFooter((com.scwang.smartrefresh.layout.api.RefreshFooter) footerView, -1, height);
        refreshLayout.setHeaderMaxDragRate(0.0f);
        refreshLayout.setFooterMaxDragRate(0.0f);
        refreshLayout.setNestedScrollingEnabled(false);
        // Registers this fragment for the onRefresh and onLoadMore callbacks below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new VideoFailarmyAdapter();
        // Registers this fragment with the adapter; intercept below is one of the callbacks this
        // fragment supplies.
        adapter.setFailarmyListener(this);
        recyclerView.setAdapter(adapter);
        CenterLinearLayoutManager layoutManager = new CenterLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        ImageView closeView = view.findViewById(R.id.failarmy_list_fragment_close);
        closeView.setOnClickListener(new FailarmyClickListener(this));
    }

    /**
     * dismissAllowingStateLoss lets the tap close the sheet even after the state has been saved,
     * where dismiss() would throw. The dialog's dismissal then reaches onDismiss, which sets the
     * flag and reports to the listener.
     */
    final void onCloseClick(View v) {
        if (DEBUG) {
            Log.d(LOG_TAG, "initView() click to close fragment");
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21330, this, new Object[]{view, savedInstanceState}, Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            // Loading starts only after initView has filled in the views that the presenter's
            // results are written to.
            presenter.loadCollection(initialId);
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21331, this, new Object[]{refreshLayout}, Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(LOG_TAG, "onRefresh() ");
        }
        // Stops the presenter and ends the refresh with no delay, so the header closes at once.
        if (presenter != null) {
            presenter.stop();
        }
        if (this.refreshLayout != null) this.refreshLayout.finishRefresh(0);
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21332, this, new Object[]{refreshLayout}, Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(LOG_TAG, "onLoadMore() ");
        }
        // Calls presenter.refresh, then ends the load-more with no delay so the footer closes at
        // once.
        if (presenter != null) {
            presenter.refresh();
        }
        if (this.refreshLayout != null) this.refreshLayout.finishLoadMore(0);
    }

    @Override
    public void clearItems() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21333, this, new Object[0], Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(LOG_TAG, "showEmptyView() ");
        }
        // No context means the fragment is detached; getResources would throw, so nothing is
        // drawn.
        if (getContext() == null) return;
        if (exceptionView != null) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_empty_lm);
            int iconHeight = ScreenUtil.dp2px(60.0f);
            // Width is the height times 1.9796: if 60 dp maps to 180 px, the bounds are 356 by
            // 180. Bounds must be set because setCompoundDrawables draws each drawable at its own
            // bounds.
            drawable.setBounds(0, 0, (int) (iconHeight * 1.9796f), iconHeight);
            exceptionView.setCompoundDrawables(null, drawable, null, null);
            exceptionView.setText("暂无数据，请稍后重试！");
            exceptionView.setVisibility(View.VISIBLE);
        }
        // Hiding the list leaves the empty-state view as the only content.
        if (refreshLayout != null) refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemsLoaded(
            int position, @NonNull String titleName, @NonNull List<NewsItemModel> newsItemModelList) {
        // Replaces all rows, sets the title and shows the list in place of any empty-state view.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21334, this, new Object[]{new Integer(position), titleName, newsItemModelList}, Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(LOG_TAG, "updateData() titleName== " + titleName + " newsItemModelList size== " + newsItemModelList.size());
        }
        if (getContext() == null) return;
        if (adapter != null) adapter.updateItems(newsItemModelList);
        if (titleView != null) titleView.setText(titleName);
        if (exceptionView != null) exceptionView.setVisibility(View.GONE);
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            // A negative position means no row to scroll to; otherwise the scroll runs 100 ms
            // later, after the list has been made visible.
            if (position >= 0) {
                refreshLayout.postDelayed(new FailarmyPositionRunnable(this, position), 100);
            }
        }
    }

    /**
     * Does nothing until initView has assigned recyclerView.
     */
    final void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void setItems(@NonNull List<NewsItemModel> newsItemModelList) {
        // Puts the given items ahead of the current rows via prependItems and makes the list
        // visible again.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21335, this, new Object[]{newsItemModelList}, Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(LOG_TAG, "showMoreDataForward() newsItemModelList size== " + newsItemModelList.size());
        }
        if (getContext() == null) return;
        if (adapter != null) {
            adapter.prependItems(newsItemModelList);
        }
        if (exceptionView != null) exceptionView.setVisibility(View.GONE);
        if (refreshLayout != null) refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendItems(@NonNull List<NewsItemModel> newsItemModelList) {
        // Adds the given items after the current rows and makes the list visible again.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21336, this, new Object[]{newsItemModelList}, Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(LOG_TAG, "showMoreDataBackwards() newsItemModelList size== " + newsItemModelList.size());
        }
        if (getContext() == null) return;
        if (adapter != null) {
            adapter.appendItems(newsItemModelList);
        }
        if (exceptionView != null) exceptionView.setVisibility(View.GONE);
        if (refreshLayout != null) refreshLayout.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public List<NewsItemModel> getItems() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21337, this, new Object[0], List.class);
            if (patch.intercepted && !patch.runOriginal) {
                return (List<NewsItemModel>) patch.result;
            }
        }
        // Null before initView runs and after onDestroyView.
        return adapter == null ? null : adapter.getNewsItemModelList();
    }

    @Override
    public void notifyRangeInserted(int currentPosition, int previousPosition) {
        // Rebinds the old and new rows so their look can change, then scrolls to the new one.
        // Moving from 2 to 3 rebinds rows 2 and 3 and scrolls to 3; -1 for either skips that side.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21338, this, new Object[]{new Integer(currentPosition), new Integer(previousPosition)}, Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(LOG_TAG, "updatePlayState() currentPosition== " + currentPosition + " previousPosition== " + previousPosition);
        }
        if (getContext() == null) return;
        if (adapter == null) return;
        if (previousPosition >= 0) {
            adapter.notifyItemChanged(previousPosition);
        }
        if (currentPosition >= 0) {
            adapter.notifyItemChanged(currentPosition);
            if (recyclerView != null) recyclerView.smoothScrollToPosition(currentPosition);
        }
    }

    // 消息拦截（这里用于拦截 item 的外部点击事件）
    @Override
    public boolean intercept(@Nullable RvBaseFeedItem<NewsItemModel> item, @Nullable NewsItemModel newsItemModel) {
        // Tells the listener about the click first, then hands the presenter the item and the
        // adapter's full list. It then reports a dismissal without closing the sheet, so the
        // listener can get onFailarmyDismiss once per click and once more when the sheet is
        // dismissed.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21339, this, new Object[]{item, newsItemModel}, Boolean.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return (Boolean) patch.result;
            }
        }
        if (DEBUG) {
            Log.d(LOG_TAG, "onFailarmyClick() newsItemModel title== " + (newsItemModel == null ? null : newsItemModel.title));
        }
        if (listener != null) listener.onFailarmyClick(newsItemModel);
        if (presenter != null && adapter != null) {
            presenter.onItemClicked(item, newsItemModel, adapter.getNewsItemModelList());
            reportDismiss();
        }
        // Returns true even when listener, presenter or adapter is null, marking the click as
        // consumed.
        return true;
    }


    // 装载下一个视频
    @Override
    public void onSelected(@NonNull NewsItemModel newsItemModel) {
        // The presenter calls this through the select listener set in onCreate; the chosen item is
        // only forwarded to the listener.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21340, this, new Object[]{newsItemModel}, Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        if (DEBUG) {
            Log.d(LOG_TAG, "setNextPlayData() title== " + newsItemModel.title);
        }
        if (listener != null) listener.onFailarmyNextVideo(newsItemModel);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21341, this, new Object[]{dialog}, Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        // The flag is set after super.onDismiss, and the listener is then told the collection
        // name.
        super.onDismiss(dialog);
        dismissed = true;
        if (DEBUG) {
            Log.d(LOG_TAG, "onDismiss() ");
        }
        reportDismiss();
    }

    /**
     * Sends the presenter's collection name to the listener, or "" when the presenter is gone.
     */
    private void reportDismiss() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 21342, this, new Object[0], Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        String collectionName = "";
        if (presenter != null) {
            collectionName = presenter.getCollectionName();
        }
        if (listener != null) listener.onFailarmyDismiss(collectionName);
    }

    @Override
    public void onDestroyView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 21343, this, new Object[0], Void.TYPE);
            if (patch.intercepted && !patch.runOriginal) {
                return;
            }
        }
        // Releases the presenter and sets it to null, so later view callbacks, autoPlayNextVideo
        // and onRefresh become no-ops.
        super.onDestroyView();
        if (DEBUG) {
            Log.d(LOG_TAG, "onDestroyView() ");
        }
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        // Detaching the adapter drops the RecyclerView's reference to it; the field is then
        // cleared so the callbacks skip list updates.
        recyclerView.setAdapter(null);
        adapter = null;
    }

    /**
     * Static, so one trampoline is shared by all instances and by newInstance; when it is null,
     * each method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
}
