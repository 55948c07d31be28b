/*
 * Supplies a RecyclerView feed of NewsItemModel entries and answers the click, show and report
 * callbacks of RecyclerViewProvider. Each method first asks the shared static sMethodTrampoline.
 * When it returns handled without fallThrough, that result replaces the method's own logic.
 * Otherwise a click counts as consumed when the item is playing or the injected
 * FailarmyInterceptor claims it. Show and click reports send a JSON payload through ReportHelper,
 * and fall back to the superclass report when data is null or building or sending fails.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.norvarel.qukan.content.base.service.template.RecyclerViewProvider;
import com.norvarel.qukan.content.base.service.template.RvBaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * Feed Provider
 */

public class FailArmyFeedProvider extends RecyclerViewProvider<NewsItemModel> {

    private static final String TAG = "i";
    /**
     * Shared by every instance. While it is null, each method runs only its own body; any non-null
     * value is consulted first on every call.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Only gates the Log.d calls in the two report methods.
     */
    private static final boolean DEBUG = com.airbnb.lottie.L.DBG;
    /**
     * Optional second check in isPlayingItem. It stays null until setItemChecker runs, and until
     * then only the isPlaying flag decides.
     */
    private FailarmyInterceptor itemChecker;

    @Override
    public void commitInterests(NewsItemModel newsItemModel) {
        commitModel(newsItemModel);
    }

    @Override
    public boolean onItemClick(RvBaseFeedItem<NewsItemModel> item, NewsItemModel data) {
        // Delegates to isPlayingItem, so a click counts as handled when the item is playing or the
        // interceptor claims it.
        return isPlayingItem(item, data);
    }

    @Override
    public boolean reportDataShow(RvBaseFeedItem<NewsItemModel> item, NewsItemModel data, int position, int tabId) {
        return reportAlbumShow(item, data, position, tabId);
    }

    @Override
    public boolean reportItemClick(RvBaseFeedItem<NewsItemModel> item, NewsItemModel data, int position) {
        return reportAlbumClick(item, data, position);
    }

    public FailArmyFeedProvider(RecyclerView itemProvider) {
        super(itemProvider);
    }

    public void setItemChecker(FailarmyInterceptor itemChecker) {
        MethodTrampoline trampoline = FailArmyFeedProvider.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21355, this, new Object[]{itemChecker}, void.class);
            // A handled, non-fall-through result skips the assignment, so any earlier checker
            // stays in place.
            if (trampolineResult.handled && !trampolineResult.fallThrough) {
                return;
            }
        }
        this.itemChecker = itemChecker;
    }

    @Override
    protected List<NewsItemModel> dataList() {
        MethodTrampoline trampoline = FailArmyFeedProvider.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(4, 21356, this, new Object[0], List.class);
            if (trampolineResult.handled && !trampolineResult.fallThrough) {
                return (List<NewsItemModel>) trampolineResult.result;
            }
        }
        // Returns null when there is no adapter or it is not a VideoFailarmyAdapter, so callers of
        // dataList must cope with a null list.
        RecyclerView.Adapter adapter = getAdapter();
        List<NewsItemModel> list = null;
        if (adapter instanceof VideoFailarmyAdapter) {
            list = ((VideoFailarmyAdapter) adapter).getNewsItemModelList();
        }
        return list;
    }

    @Override
    @Nullable
    public Float getTitleSize() {
        MethodTrampoline trampoline = FailArmyFeedProvider.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21357, this, new Object[0], Float.class);
            if (trampolineResult.handled && !trampolineResult.fallThrough) {
                return (Float) trampolineResult.result;
            }
        }
        // Fixed title size used when the trampoline does not handle the call; the Nullable return
        // lets a trampoline result supply null.
        return 16.0f;
    }

    @Override
    public int getReportCmd() {
        MethodTrampoline trampoline = FailArmyFeedProvider.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21358, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.fallThrough) {
                return (Integer) trampolineResult.result;
            }
        }
        return 0;
    }

    public boolean isPlayingItem(RvBaseFeedItem<NewsItemModel> item, NewsItemModel data) {
        MethodTrampoline trampoline = FailArmyFeedProvider.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21360, this, new Object[]{item, data}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.fallThrough) {
                return (boolean) trampolineResult.result;
            }
        }
        // Checked in order: a playing item returns true without consulting the interceptor. Null
        // data skips this test and still reaches the interceptor, which then receives null.
        if (data != null && data.isPlaying) {
            return true;
        }
        if (itemChecker != null && itemChecker.intercept(item, data)) {
            return true;
        }
        return false;
    }

    public boolean reportAlbumShow(RvBaseFeedItem<NewsItemModel> item, NewsItemModel data, int position, int tabId) {
        MethodTrampoline trampoline = FailArmyFeedProvider.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21361, this, new Object[]{item, data, new Integer(position), new Integer(tabId)}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.fallThrough) {
                return (boolean) trampolineResult.result;
            }
        }
        boolean result = false;
        // Null data goes straight to the superclass report, before the debug log and payload code
        // that would dereference it.
        if (data == null) {
            return super.reportDataShow(item, data, position, tabId);
        }

        if (DEBUG) {
            Log.d(TAG, "reportDataShow() collection id== " + data.getCollectionId() + " content id== " + data.getId());
        }

        try {
            // Album fields are only added for items that belong to a collection
            JSONObject jsonObject = new JSONObject();
            // Example: collectionId 7 and id 42 produce
            // {"album_id":7,"album_position":"album_list","album_content_id":42}. A collectionId
            // of 0 or less sends an empty object "{}", which is still reported and returns true.
            if (data.getCollectionId() > 0) {
                jsonObject.put("album_id", data.getCollectionId());
                jsonObject.put("album_position", "album_list");
                jsonObject.put("album_content_id", data.getId());
            }
            String param = jsonObject.toString();
            ReportHelper.reportShow(2002, 753, null, param);
            result = true;
        } catch (Exception e) {
            // Any exception while building or sending the report hands the event to the
            // superclass, and its result is returned instead of true.
            result = super.reportDataShow(item, data, position, tabId);
        }
        return result;
    }

    public boolean reportAlbumClick(RvBaseFeedItem<NewsItemModel> item, NewsItemModel data, int position) {
        MethodTrampoline trampoline = FailArmyFeedProvider.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21362, this, new Object[]{item, data, new Integer(position)}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.fallThrough) {
                return (boolean) trampolineResult.result;
            }
        }
        boolean result = false;
        // Same rules as reportAlbumShow: null data falls back to the superclass, and the payload
        // is built the same way. Here it is sent through reportClick, which takes no extra null
        // argument.
        if (data == null) {
            return super.reportItemClick(item, data, position);
        }

        if (DEBUG) {
            Log.d(TAG, "reportItemClick() collection id== " + data.getCollectionId() + " content id== " + data.getId());
        }

        try {
            String param = null;
            JSONObject jsonObject = new JSONObject();
            if (data.getCollectionId() > 0) {
                jsonObject.put("album_id", data.getCollectionId());
                jsonObject.put("album_position", "album_list");
                jsonObject.put("album_content_id", data.getId());
            }
            param = jsonObject.toString();
            ReportHelper.reportClick(2002, 753, param);
            result = true;
        }catch (Exception e){
            result = super.reportItemClick(item,data,position);
        }
        return result;

    }

    public void commitModel(NewsItemModel data){
        // Reached from commitInterests; only a trampoline handler gives this method any effect.
        MethodTrampoline trampoline = FailArmyFeedProvider.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21359, this, new Object[]{data}, void.class);
            if (trampolineResult.handled && !trampolineResult.fallThrough) {
                return;
            }
        }
        // No interests are committed for this list
    }
}
