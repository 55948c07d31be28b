/*
 * Backs a RecyclerView with an in-memory list of NewsItemModel entries. updateItems replaces the
 * list, appendItems and prependItems insert at either end, and each change calls the matching
 * RecyclerView notify method so rows refresh. getItemViewType picks a view type, the template
 * service turns it into a feed item holder, and each holder it supplies is wired to one shared
 * FailArmyFeedProvider whose item checker is set through setFailarmyListener. Every method except
 * the constructor first consults the static sMethodTrampoline hook; when the hook reports the call
 * intercepted without pass-through, its result replaces the method body.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.qukan.content.base.service.template.ITemplateService;
import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;

public class VideoFailarmyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * While this is null, each method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Read once when the class initializes; it gates every Log.d call here.
     */
    private static final boolean DEBUG = com.airbnb.lottie.L.DBG;
    /**
     * getItemCount, getItemViewType and onBindViewHolder all read this list, so every change to it
     * must be followed by a notify call.
     */
    private List<NewsItemModel> newsItemModelList;

    /**
     * Assigned only in onAttachedToRecyclerView, so it is null until the adapter is attached.
     */
    private RecyclerView recyclerView;
    /**
     * One instance, passed to every holder created in onCreateViewHolder and given the checker
     * from setFailarmyListener.
     */
    private FailArmyFeedProvider dispatcher;
    /**
     * Taken from ITemplateService.INSTANCE and used to turn a view type into a holder.
     */
    private ITemplateService<NewsItemModel> templateService;

    public VideoFailarmyAdapter() {
        super();
        if (DEBUG) {
            Log.d("VideoFailarmyAdapter", "VideoFailarmyAdapter() ");
        }
        this.newsItemModelList = new ArrayList<>();
        this.dispatcher = new FailArmyFeedProvider(recyclerView);
        this.templateService = ITemplateService.INSTANCE;
    }

    public void setFailarmyListener(FailarmyInterceptor eventChecker) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21311, this, new Object[]{eventChecker}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        // The adapter keeps no reference to the checker; it is stored only on the shared provider.
        dispatcher.setItemChecker(eventChecker);
    }

    public void updateItems(@NonNull List<NewsItemModel> itemModelList) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21312, this, new Object[]{itemModelList}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        if (DEBUG) {
            Log.d("VideoFailarmyAdapter", "updateNewsItemModelList() newsItemModelList size== " + itemModelList.size());
        }
        // Elements are copied into the adapter's own list, so later changes to the argument list
        // do not reach the adapter. notifyDataSetChanged then rebinds every visible row.
        newsItemModelList.clear();
        newsItemModelList.addAll(itemModelList);
        notifyDataSetChanged();
    }

    public void appendItems(@NonNull List<NewsItemModel> itemModelList) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21313, this, new Object[]{itemModelList}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        // Captured before addAll because the old size is the first new index. With 5 items and 3
        // appended, rows 5 through 7 are reported as inserted.
        int positionStart = newsItemModelList.size();
        if (DEBUG) {
            Log.d("VideoFailarmyAdapter", "addNewsItemModelListBackward() positionStart== "
                    + positionStart + " newsItemModelList size== " + itemModelList.size());
        }
        newsItemModelList.addAll(itemModelList);
        notifyItemRangeInserted(positionStart, itemModelList.size());
    }

    public void prependItems(@NonNull List<NewsItemModel> itemModelList) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21314, this, new Object[]{itemModelList}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        // Here the value is the count of added items, not an index, because new rows always start
        // at 0. With 5 existing items and 2 prepended, rows 0 and 1 are inserted and the old rows
        // shift to 2 through 6.
        int positionStart = itemModelList.size();
        if (DEBUG) {
            Log.d("VideoFailarmyAdapter", "addNewsItemModelListForward() newsItemModelList size== "
                    + positionStart + " newsItemModelList size== " + itemModelList.size());
        }
        newsItemModelList.addAll(0, itemModelList);
        notifyItemRangeInserted(0, positionStart);
    }

    @NonNull
    public List<NewsItemModel> getNewsItemModelList() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21315, this, new Object[0], List.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (List<NewsItemModel>) trampolineResult.result;
            }
        }
        // Returns the live backing list, not a copy. Edits made through it bypass the notify
        // calls, so the RecyclerView has to be told about them separately.
        return newsItemModelList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21316, this, new Object[]{recyclerView}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Stored after the superclass call. This is the only place the field is set.
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21317, this, new Object[]{parent, viewType}, RecyclerView.ViewHolder.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (RecyclerView.ViewHolder) trampolineResult.result;
            }
        }
        if (DEBUG) {
            Log.d("VideoFailarmyAdapter", "onCreateViewHolder() viewType== " + viewType);
        }

        // Asks the template service for a holder matching the type from getItemViewType.
        // onItemCreated hands the holder the shared provider before RecyclerView receives it.
        RvBaseFeedItem<NewsItemModel> item = templateService.getItem(viewType, parent);
        if (item != null) {
            item.onItemCreated(dispatcher);
            return item;
        }
        // onCreateViewHolder must not return null. When no template exists for the type, it
        // returns a placeholder row around a bare View, which onBindViewHolder leaves unbound.
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21318, this, new Object[]{holder, position}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }
        if (DEBUG) {
            Log.d("VideoFailarmyAdapter", "onBindViewHolder() position== " + position);
        }
        // The model is fetched before the type check, so a position outside the list throws even
        // for a placeholder holder.
        NewsItemModel newsItemModel = newsItemModelList.get(position);
        // Only template holders receive data; the placeholder has nothing to bind.
        if (holder instanceof RvBaseFeedItem) {
            ((RvBaseFeedItem<NewsItemModel>) holder).bindData(newsItemModel, position);
        }
    }

    @Override
    public int getItemCount() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21319, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (int) trampolineResult.result;
            }
        }
        return newsItemModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 21320, this, new Object[]{position}, int.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (int) trampolineResult.result;
            }
        }
        // A position past the end of the list yields no model and falls back to type 0, the same
        // type as any item whose content type is not 3.
        NewsItemModel itemModel = position < newsItemModelList.size() ? newsItemModelList.get(position) : null;
        if (itemModel == null) {
            return 0;
        }
        // 内容类型为 3 的条目使用合辑专用模板
        return itemModel.getContentType() == 3 ? 101101 : 0;
    }

    /**
     * Placeholder holder used when the template service has no holder for a view type.
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
