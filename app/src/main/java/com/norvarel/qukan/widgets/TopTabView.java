/*
 * Horizontal topic tab strip built on a RecyclerView. bindData takes a parent item, keeps its
 * topic id as the selection and feeds its short-video list to the inner adapter. The adapter sizes
 * each cell so four fit across the screen, marks the cell whose topic id matches the selection,
 * and reports an exposure event on every bind. Clicking a different tab asks the
 * OnTopicClickListener; only if it returns true does the selection change, the list redraw and a
 * click event get reported. Many methods first let an installed static trampoline handle the call.
 */
package com.norvarel.qukan.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportEvent;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.report.impl.ReportSenders;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopTabView extends RelativeLayout {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Number of cells that fit across the screen; it is the divisor in createItemViewHolder's
     * width formula.
     */
    private final int visibleCount = 4;
    private RecyclerView recyclerView;
    private TabAdapter adapter;
    private LinearLayoutManager layoutManager;
    private OnTopicClickListener topicClickListener;
    /**
     * Position of the cell last bound with the selected topic id; selectTopic uses it to ignore
     * clicks on the current tab. It starts at 0, so if no bound cell matches, a click on position
     * 0 is ignored.
     */
    private int selectedIndex;
    /**
     * Set by bindData and changed by selectTopic only after the listener accepts the new topic.
     */
    private String selectedTopicId;
    /**
     * Pixel sizes read by createItemViewHolder for cell width; itemSpacing is also each cell's
     * right offset.
     */
    private int leftMargin;
    private int rightMargin;
    private int itemSpacing;
    /**
     * Every constructor calls init, so views built from XML or in code get the same setup.
     */
    public TopTabView(Context context) {
        super(context);
        init(context);
    }

    public TopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 26904, this, new Object[]{context}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }

        // These sizes must be set before any cell is created, because createItemViewHolder reads
        // them.
        leftMargin = ScreenUtil.dpToPx(16F);
        rightMargin = ScreenUtil.dpToPx(16F);
        itemSpacing = ScreenUtil.dpToPx(9F);

        // Inflating with this view as the root attaches the layout's children directly, so
        // findViewById can reach the RecyclerView.
        LayoutInflater.from(context).inflate(R.layout.layout_toptab_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a fixed right gap after every cell.
        recyclerView.addItemDecoration(new SpaceItemDecoration(itemSpacing));
        adapter = new TabAdapter();
        recyclerView.setAdapter(adapter);

    }

    public void setOnItemClickListener(OnTopicClickListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26905, this, new Object[]{listener}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }

        topicClickListener = listener;
    }

    public void bindData(NewsItemModel item, int category) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26906, this, new Object[]{item, category}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }

        if (item == null) {
            return;
        }
        // The id is stored before the list check, so a null or empty list still updates the
        // selection while the adapter keeps its old items.
        selectedTopicId = item.getTopic_id();
        List<NewsItemModel> data = item.getShortVideoList();
        if (data == null || data.size() <= 0)
            return;

        // Category is set before items so the rebinds that setItems requests report exposure with
        // the new category.
        adapter.setCategory(category);
        adapter.setItems(data);
    }

    /** Same as {@link #bindData(NewsItemModel, int)}. */
    public void setData(NewsItemModel item, int category) {
        bindData(item, category);
    }

    /**
     * Returning true accepts the switch to topicId; selectedTopicId is the topic selected before
     * the click.
     */
    public interface OnTopicClickListener {
        boolean onTopicClick(String topicId, String selectedTopicId);
    }

    /**
     * Inner, non-static class, so it reads and writes TopTabView's selection, margins and
     * listener.
     */
    class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Held by reference as passed in; null until setItems is called, during which time
         * getItemCount reports 0.
         */
        private List<NewsItemModel> items;
        private LayoutInflater inflater;
        private int category;

        private TabAdapter() {}

        public void setCategory(int category) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26908, this, new Object[]{category}, void.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }

            this.category = category;
        }

        public void setItems(List<NewsItemModel> items) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26909, this, new Object[]{items}, void.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }

            this.items = items;
            // Requests a full rebind, which recomputes which cell is selected.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            // The binding logic lives in bindItem, which carries the trampoline check.
            bindItem(holder, position);
        }

        public void bindItem(TabViewHolder holder, int position) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26910, this, new Object[]{holder, position}, void.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // The RecyclerView only binds positions below getItemCount, so items is non-null here.
            final NewsItemModel item = items.get(position);
            if (item == null) {
                return;
            }
            // Text is set only for a non-empty title; otherwise the TextView keeps whatever it
            // already shows.
            if (!TextUtils.isEmpty(item.title)) {
                holder.titleView.setText(item.title);
            }
            // Selection is recomputed on every bind, and the matching position is recorded for
            // selectTopic. TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(selectedTopicId, item.getTopic_id())) {
                selectedIndex = position;
                holder.titleView.setSelected(true);
            } else {
                holder.titleView.setSelected(false);
            }

            // Each bind gives the recycled view a new listener, which captures this item and
            // position.
            holder.titleView.setOnClickListener(new TopTabClickListener(this, item, position));

            // Runs on every bind, so scrolling back or a full rebind reports the same tab again.
            reportExposure(item);
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public TabViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26911, this, new Object[]{parent, viewType}, TabViewHolder.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return (TabViewHolder) trampolineResult.result;
                }
            }

            // Created lazily from the first parent's context and reused for later cells.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            // attachToRoot is false because the RecyclerView adds the view itself; parent only
            // supplies the layout params.
            final View itemView = inflater.inflate(R.layout.item_top_tab, parent, false);
            final TabViewHolder holder = new TabViewHolder(itemView);
            final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Three gaps separate four cells. Example: screen 1080 with margins 48 and spacing 27
            // gives (1080 - 48 - 48 - 81) / 4 = 903 / 4, which integer division truncates to 225.
            lp.width = (ScreenUtil.getScreenWidth(holder.itemView.getContext()) - leftMargin - rightMargin - itemSpacing * 3) / visibleCount;
            return holder;
        }

        @Override
        public int getItemCount() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26912, this, new Object[0], int.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return (int) trampolineResult.result;
                }
            }

            // A null list counts as empty.
            return items != null ? items.size() : 0;
        }

        final void onItemClick(NewsItemModel item, int position, View itemView) {
            // Entry point from TopTabClickListener.
            selectTopic(item, position);
        }

        private void selectTopic(NewsItemModel item, int position) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 26913, this, new Object[]{item, position}, void.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // A click on the selected position does nothing and does not call the listener.
            if (selectedIndex == position) {
                return;
            }

            // switch only when a listener is set and accepts the new topic
            boolean ok = false;
            if (topicClickListener != null) {
                // The listener receives the new id and the current one before selectedTopicId
                // changes.
                ok = topicClickListener.onTopicClick(item.getTopic_id(), selectedTopicId);
            }
            if (!ok) {
                return;
            }

            // Only the id changes here; the rebind then moves the selected state and updates
            // selectedIndex in bindItem.
            selectedTopicId = item.getTopic_id();
            notifyDataSetChanged();

            JSONObject jsonObject = new JSONObject();
            try {
                // putOpt skips null values, so a null title or topic id is absent from the status
                // text.
                jsonObject.putOpt("icon_names", item.title);
                jsonObject.putOpt("topic_id", item.getTopic_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                final ReportEvent event = new ReportEvent
                        .ReportEventBuilder(1001, 2, 276)
                        .setChannel(String.valueOf(this.category))
                        .setStatusText(jsonObject.toString())
                        .build();
                ReportSenders.getInstance().report(1001, event.getParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void reportExposure(NewsItemModel item) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 26914, this, new Object[]{item}, void.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }

            if (item == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                // The key is icon_name here, while the click event uses icon_names.
                jsonObject.putOpt("icon_name", item.title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Category is sent as a string channel and the JSON as extra data; this runs for every
            // bound tab.
            ReportHelper.reportClickEventWithExtra(
                    1001,
                    278,
                    String.valueOf(category), null, jsonObject.toString());

        }
    }

    private static class TabViewHolder extends RecyclerView.ViewHolder {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Shows the tab title; bindItem sets its selected state and click listener.
         */
        private TextView titleView;

        TabViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Gives each cell the same right gap in pixels.
     */
    private static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public static MethodTrampoline sMethodTrampoline;
        private int spacing;

        SpaceItemDecoration(int space) {
            this.spacing = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 26907, this, new Object[]{outRect, view, parent, state}, void.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return;
                }
            }

            super.getItemOffsets(outRect, view, parent, state);
            // Replaces whatever super set with only a right gap, so the last cell gets one as
            // well.
            outRect.set(0, 0, this.spacing, 0);
        }
    }
}
