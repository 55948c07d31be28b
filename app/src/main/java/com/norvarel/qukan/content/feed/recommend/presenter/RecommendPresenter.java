/*
 * Drives the recommend feed screen. requestFeed builds a RecommendFeedRepository whose callback
 * feeds onFeedLoaded, which merges new unique items into the presenter's list and tells the
 * attached view how many arrived, or that loading failed or finished. checkLoadMore calls
 * removeItem at most once per growth in the adapter's item count, and onItemExposed, removeItem
 * and cancelLoading forward to the current repository, doing nothing until requestFeed has run.
 * Each method except attachView, which delegates to bindView, first offers the call to the static
 * trampoline.
 */
package com.norvarel.qukan.content.feed.recommend.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.framework.common.mvp.MvpView;
import com.norvarel.qukan.content.feed.recommend.callback.NewsListCallback;
import com.norvarel.qukan.content.feed.recommend.contract.RecommendContract;
import com.norvarel.qukan.content.feed.recommend.contract.RecommendContract.RecommendViewContract;
import com.norvarel.qukan.content.feed.recommend.repository.RecommendFeedRepository;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.NewsListModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

public class RecommendPresenter extends BasePresenter implements
        RecommendContract.RecommendPresenterContract {
    // Hot-patch hook; when set, a patch may handle calls in place of the methods below.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Reached only through getPage and setPage; onFeedLoaded consults repository.getPage() instead
     * of this field.
     */
    private int page;

    /**
     * All items accepted so far, in arrival order, and the list onFeedLoaded de-duplicates
     * against.
     */
    private List<NewsItemModel> items = new ArrayList<>();
    private String pvId = null;
    private RecommendFeedRepository repository;

    /**
     * Highest adapter item count recorded by checkLoadMore; a load is armed only when the count
     * goes above it.
     */
    public int maxItemCount = 0;

    public int getPage() {
        MethodTrampoline sMethodTrampoline = RecommendPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17669, this,
                    new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (Integer) patchResult.value;
            }
        }
        return page;
    }

    public void setPage(int page) {
        MethodTrampoline sMethodTrampoline = RecommendPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17670, this,
                    new Object[]{new Integer(page)}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        this.page = page;
    }

    /**
     * attachView routes here, so a patch on this method also covers attachView; the attach itself
     * is done by BasePresenter.
     */
    public void bindView(RecommendContract.RecommendViewContract view) {
        MethodTrampoline sMethodTrampoline = RecommendPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17671, this,
                    new Object[]{view}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        super.attachView(view);
    }

    @Override
    public void attachView(MvpView view) {
        bindView((RecommendContract.RecommendViewContract) view);
    }

    @Override
    public void requestFeed() {
        // The bare name here means the presenter's hook; inside the anonymous callback the same
        // name refers to the callback's own field, which shadows it.
        MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
        if (sMethodTrampoline1 != null) {
            TrampolineResult patchResult = sMethodTrampoline1.invoke(1, 17672, this,
                    new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        // Each call replaces the previous repository, so later onItemExposed, removeItem and
        // cancelLoading calls reach only the newest one.
        repository = new RecommendFeedRepository(new NewsListCallback() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onNewsListLoaded(boolean success, int page, NewsListModel newsListModel) {
                MethodTrampoline sMethodTrampoline1 = sMethodTrampoline;
                if (sMethodTrampoline1 != null) {
                    TrampolineResult patchResult = sMethodTrampoline1.invoke(1, 17681, this,
                            new Object[]{new Boolean(success), new Integer(page), newsListModel},
                            void.class);
                    if (patchResult.intercepted && !patchResult.passThrough) {
                        return;
                    }
                }
                onFeedLoaded(success, page, newsListModel);
            }
        });
    }

    private void onFeedLoaded(boolean success, int page, NewsListModel newsListModel) {
        MethodTrampoline sMethodTrampoline = RecommendPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 17674, this,
                    new Object[]{new Boolean(success), new Integer(page), newsListModel},
                    void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        // The callback can arrive after the view has detached; returning here keeps getView() from
        // being used without a view.
        if (!isViewAttached()) return;
        // Only a successful response for page 0 is merged; a failure, or a success for any other
        // page, goes to the last branch.
        if (isFirstPageResult(success, page)) {
            if (newsListModel != null) {
                // pvId is taken only while still empty, so a later response cannot overwrite a
                // non-empty value.
                if (TextUtils.isEmpty(pvId)) {
                    pvId = newsListModel.getPvId();
                }
                List<NewsItemModel> news = newsListModel.getData();
                // Emptiness is tested before de-duplication, so a page made only of known items
                // still takes this branch and reports 0 new items rather than a failure.
                if (!news.isEmpty()) {
                    // drop items that are already loaded
                    news.removeAll(items);
                    // Example: items holds A and B and the response carries A and C; removeAll
                    // (matching via equals) leaves C, items becomes A, B, C and the view is told
                    // 1.
                    items.addAll(news);
                    ((RecommendViewContract) getView()).onFeedStateChanged(news.size());
                    return;
                }
                // For an empty page-0 response, a repository page of 1 is reported as a failure
                // with an empty message, and any other repository page as a finished refresh.
                if (repository.getPage() == 1) {
                    ((RecommendViewContract) getView()).onDataLoadFailed("");
                } else {
                    ((RecommendViewContract) getView()).onFeedRefreshed();
                }

            } else {
                if (repository.getPage() == 1) {
                    ((RecommendViewContract) getView()).onDataLoadFailed("");
                } else {
                    ((RecommendViewContract) getView()).onFeedRefreshed();
                }
            }
        } else {
            // A successful response for a page other than 0 adds no items here; the view gets
            // onDataLoadFailed when the repository's page is 1 and onFeedRefreshed otherwise.
            if (repository.getPage() == 1) {
                ((RecommendViewContract) getView()).onDataLoadFailed("");
            } else {
                ((RecommendViewContract) getView()).onFeedRefreshed();
            }
        }

    }

    private boolean isFirstPageResult(boolean success, int page) {
        MethodTrampoline sMethodTrampoline = RecommendPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 17673, this,
                    new Object[]{new Boolean(success), new Integer(page)}, boolean.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (Boolean) patchResult.value;
            }
        }
        // Example: (true, 0) gives true; (true, 1) and (false, 0) give false.
        return success && page == 0;
    }

    public String getPvId() {
        MethodTrampoline sMethodTrampoline = RecommendPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17675, this,
                    new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (String) patchResult.value;
            }
        }
        return pvId;
    }

    public void onItemExposed(NewsItemModel model) {
        MethodTrampoline sMethodTrampoline = RecommendPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17676, this,
                    new Object[]{model}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        // Before requestFeed there is no repository and the exposure is dropped; otherwise the
        // model is passed on with the fixed value 2.
        if (repository != null) {
            repository.requestPage(model, 2);
        }
    }


    public void removeItem(NewsItemModel model) {
        MethodTrampoline sMethodTrampoline = RecommendPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17677, this,
                    new Object[]{model}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        // Nothing is taken out of items here; the call only asks the repository for its next page
        // using model.
        if (repository != null) {
            repository.loadNextPage(model);
        }
    }


    int visibleItemCount;
    int totalItemCount;
    int firstVisiblePosition;

    /**
     * True while waiting for the item count to grow; set to false when a larger count is seen and
     * back to true after removeItem is triggered.
     */
    private boolean canLoadMore = true;

    public void checkLoadMore(RecyclerView recyclerView, NewsItemModel itemModel, boolean canLoad) {
        MethodTrampoline sMethodTrampoline = RecommendPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17678, this,
                    new Object[]{recyclerView, itemModel, new Boolean(canLoad)}, void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        // A null model, canLoad false, a null RecyclerView or a missing layout manager each return
        // before any counter or flag changes.
        if (itemModel == null)
            return;

        if (!canLoad) {
            return;
        }

        if (recyclerView == null)
            return;

        // The cast requires a LinearLayoutManager or subclass; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager == null) {
            return;
        }

        visibleItemCount = recyclerView.getChildCount();

        totalItemCount = layoutManager.getItemCount();

        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        // Arming step: a count larger than any seen before clears the flag and records the new
        // maximum.
        if (canLoadMore) {
            if (totalItemCount > maxItemCount) {
                canLoadMore = false;
                maxItemCount = totalItemCount;
            }
        }

        if (canLoadMore) {
            return;
        }

        // Fires when the items not on screen number no more than firstVisiblePosition plus 3.
        // Example: 20 items, 5 children, first visible 12 gives 15 <= 15, so removeItem runs; at
        // first visible 11, 15 <= 14 fails and the check waits for more scrolling.
        if ((totalItemCount - visibleItemCount) <= (firstVisiblePosition + 3)) {
            removeItem(itemModel);
            // Re-armed right after the request; with maxItemCount now 20, nothing more fires until
            // the adapter reports more than 20 items.
            canLoadMore = true;
        }
    }

    public List<NewsItemModel> getItems() {
        MethodTrampoline sMethodTrampoline = RecommendPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17679, this,
                    new Object[0], List.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return (List) patchResult.value;
            }
        }
        // Returns the live list, not a copy, so changes made by callers affect later
        // de-duplication in onFeedLoaded.
        return items;
    }

    public void cancelLoading() {
        MethodTrampoline sMethodTrampoline = RecommendPresenter.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17680, this,
                    new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.passThrough) {
                return;
            }
        }
        if (repository != null) {
            repository.cancel();
        }
    }
}
