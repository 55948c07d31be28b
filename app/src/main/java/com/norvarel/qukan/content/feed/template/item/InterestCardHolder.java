/*
 * Shows a feed card where the user picks interests from a four-column grid and confirms them with
 * a done button. onBind takes the item's interest list, colors the done button from
 * model.existInterest() and hands the list to InterestTabAdapter. Tab taps toggle an interest, and
 * the adapter calls back so the done button recolors; a refresh cell refills the list. The done
 * tap commits the selection through the page provider. Bind, toggle, refresh and done each send a
 * report built from a small JSON object, and most methods first offer the call to their class's
 * static trampoline, which may end it early.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.qkui.view.QkTextView;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.InterestModel;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.utils.GridSpacingItemDecoration;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.utils.DimenUtils;
import com.norvarel.qukan.widgets.centerDrawable.CenterDrawableTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed item holder. The done view and the grid are looked up once in the constructor and reused
 * across binds.
 */
public class InterestCardHolder extends BaseFeedItem {
    public static MethodTrampoline sMethodTrampoline;
    private TextView interestDoneView;
    private RecyclerView interestRecyclerView;

    public InterestCardHolder(LayoutInflater inflater, ViewGroup parent, int position) {
        // attachToRoot is false because the RecyclerView adds the item view itself. The third
        // argument is passed to BaseFeedItem unchanged.
        super(parent, inflater.inflate(R.layout.tpl_interests_card, parent, false), position);

        this.interestDoneView = this.getItemView().findViewById(R.id.interest_tv_done);
        this.interestRecyclerView = this.getItemView().findViewById(R.id.interest_rv_content);

        // Four columns with 8 dp gaps, so nine interests lay out as rows of 4, 4 and 1. The
        // decoration is added once here because adding it on every bind would stack the offsets.
        GridLayoutManager layoutManager = new GridLayoutManager(App.get(), 4);
        interestRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DimenUtils.dpToPx(App.get(), 8), false));
        interestRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onBind(NewsItemModel model, int position) {
        // With a trampoline installed, the call goes to it first. If it reports the call
        // intercepted without asking for the original, the bind is skipped entirely.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 18111, this, new Object[]{model, new Integer(position)}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // A null model or an empty interest list returns before any listener or adapter is
        // replaced and before the report. A recycled holder then keeps what its previous bind set.
        if (model == null) {
            return;
        }

        List<InterestModel> interests = model.getRealDatas();
        if (interests == null || interests.isEmpty()) {
            return;
        }

        // Green with white text when model.existInterest() is true, grey otherwise.
        // onSelectionChanged repeats the same styling, so a change to one must be made in both.
        if (model.existInterest()) {
            this.interestDoneView.setTextColor(ContextCompat.getColor(App.get(), R.color.white));
            this.interestDoneView.setBackground(this.getContext().getResources().getDrawable(R.drawable.corner_4_00c882_bg));
        } else {
            this.interestDoneView.setTextColor(ContextCompat.getColor(App.get(), R.color.color_969998));
            this.interestDoneView.setBackground(this.getContext().getResources().getDrawable(R.drawable.corner_4_d8d8d8_bg));
        }

        // A new listener per bind captures this model, so a tap on a recycled holder acts on the
        // current item.
        interestDoneView.setOnClickListener(new DoneClickListener(this, model));

        // The adapter is built per bind with this model and the same list reference. Its listener
        // captures model, letting callbacks read the latest selection state.
        InterestTabAdapter tabAdapter = new InterestTabAdapter(model, interests, this.getContext());
        tabAdapter.setSelectionListener(new InterestTabAdapter.SelectionListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onSelectionChanged() {
                // The adapter calls this after each tab toggle, so the done button follows the
                // selection without rebinding the card.
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 18114, this, new Object[0], void.class);
                    if (result.intercepted && !result.callOriginal) {
                        return;
                    }
                }
                if (model.existInterest()) {
                    interestDoneView.setTextColor(ContextCompat.getColor(App.get(), R.color.white));
                    interestDoneView.setBackground(getContext().getResources().getDrawable(R.drawable.corner_4_00c882_bg));
                } else {
                    interestDoneView.setTextColor(ContextCompat.getColor(App.get(), R.color.color_969998));
                    interestDoneView.setBackground(getContext().getResources().getDrawable(R.drawable.corner_4_d8d8d8_bg));
                }
            }

            @Override
            public void onInterestsUpdated(List<InterestModel> interests) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 18115, this, new Object[]{interests}, void.class);
                    if (result.intercepted && !result.callOriginal) {
                        return;
                    }
                }
                // After a refresh, the new list is reported with the same event id that a bind
                // uses.
                reportInterests(model, interests, 701);
            }
        });
        interestRecyclerView.setAdapter(tabAdapter);

        // Sent on every bind, including rebinding a recycled holder.
        this.reportInterests(model, interests, 701);
    }

    /**
     * Called from DoneClickListener after its trampoline check. With model.existInterest() false,
     * it only shows a toast: there is no commit and no report.
     */
    final void onDoneClick(NewsItemModel model, View view) {
        if (!model.existInterest()) {
            MsgUtils.showToast(
                App.get(),
                App.get().getString(R.string.please_select_your_interest)
            );
            return;
        }
        // Without a page provider the selection is not committed, but the 704 event is still
        // reported.
        if (this.getPageProvider() != null) {
            this.getPageProvider().commitInterests(model);
        }
        // putOpt skips the key when getSelectInterests() returns null, so the report can carry an
        // empty object.
        JSONObject object = new JSONObject();
        try {
            object.putOpt("chosenword", model.getSelectInterests());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        ReportHelper.reportEventWithTypes(
                1001,
                1,
                704,
                String.valueOf(this.getLabelCid()), null, object.toString());
    }

    /**
     * Reports a list of interests. op and page are added only when non-null, and wordpkg holds
     * model.getKVInterests(interests). A JSONException is printed, and the partly filled object is
     * still sent under the given event id with the card's label cid as a string.
     */
    public void reportInterests(NewsItemModel model, List<InterestModel> interests, int eventId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18112, this, new Object[]{model, interests, new Integer(eventId)}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.putOpt("op", model.getOp());
            object.putOpt("page", model.getPage());
            object.put("wordpkg", model.getKVInterests(interests));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        ReportHelper.reportEventWithTypes(
                1001,
                7,
                eventId, String.valueOf(this.getLabelCid()), null, object.toString());
    }

    /**
     * Views for one grid cell: a text tab, a refresh button and a selected icon. bindTabHolder
     * shows either the tab or the refresh button.
     */
    public static class InterestTabHolder extends RecyclerView.ViewHolder {
        public static MethodTrampoline sMethodTrampoline;
        private QkTextView tabView;
        private ImageView selectedIcon;
        private CenterDrawableTextView refreshView;

        /**
         * Private, so holders are built only inside InterestCardHolder, and there only by
         * createTabHolder.
         */
        private InterestTabHolder(View itemView) {
            super(itemView);

            this.tabView = itemView.findViewById(R.id.tab);
            this.refreshView = itemView.findViewById(R.id.tab_refresh);
            this.selectedIcon = itemView.findViewById(R.id.icon_selected);
        }
    }

    /**
     * Grid adapter over the item's interests. Selection state lives on each InterestModel, and the
     * adapter redraws every cell with notifyDataSetChanged after a toggle or a refresh.
     */
    static class InterestTabAdapter extends RecyclerView.Adapter {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Source of refreshed lists and of the cid sent with tab and refresh reports.
         */
        private NewsItemModel itemModel;
        private List<InterestModel> interests;
        private LayoutInflater inflater;
        /**
         * Null until set. A toggle then skips only the callback, but a refresh also skips its 703
         * report.
         */
        private SelectionListener selectionListener;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Delegates to createTabHolder so that the trampoline check there applies.
            return createTabHolder(viewGroup, i);
        }

        public interface SelectionListener {
            void onSelectionChanged();
            void onInterestsUpdated(List<InterestModel> interests);
        }

        /**
         * Holds a single listener, so a later call replaces the earlier one.
         */
        public void setSelectionListener(SelectionListener listener) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18116, this, new Object[]{listener}, void.class);
                if (result.intercepted && !result.callOriginal) {
                    return;
                }
            }
            this.selectionListener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds as long as createTabHolder, or a trampoline returning in its place,
            // yields an InterestTabHolder.
            bindTabHolder((InterestTabHolder) viewHolder,i);
        }

        /**
         * Keeps the given list by reference. The refresh handler's clear and addAll therefore
         * change the caller's list as well.
         */
        public InterestTabAdapter(NewsItemModel itemModel, List<InterestModel> interests, Context context) {
            this.itemModel = itemModel;
            this.interests = interests;
            this.inflater = LayoutInflater.from(context);
        }

        @NonNull
        public InterestTabHolder createTabHolder(@NonNull ViewGroup viewGroup, int i) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18117, this, new Object[]{viewGroup, new Integer(i)}, InterestTabHolder.class);
                if (result.intercepted && !result.callOriginal) {
                    return (InterestTabHolder) result.returnValue;
                }
            }

            // attachToRoot is false because the RecyclerView attaches holder views itself.
            return new InterestTabHolder(inflater.inflate(R.layout.item_interest_tab, viewGroup, false));
        }

        public void bindTabHolder(@NonNull InterestTabHolder holder, int i) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18118, this, new Object[]{holder, new Integer(i)}, void.class);
                if (result.intercepted && !result.callOriginal) {
                    return;
                }
            }
            // A position past the end, or a null entry, returns early and leaves the recycled
            // holder's old text and listeners in place.
            if (interests == null || interests.isEmpty() || i >= interests.size()) {
                return;
            }

            InterestModel interest = interests.get(i);
            if (interest == null) {
                return;
            }
            // id 为 1000 的条目显示为换一批按钮
            if (interest.getId() == 1000) {
                holder.refreshView.setVisibility(View.VISIBLE);
                holder.tabView.setVisibility(View.GONE);
            } else {
                holder.tabView.setVisibility(View.VISIBLE);
                holder.refreshView.setVisibility(View.GONE);

                holder.tabView.setText(interest.getName());

                // A selected tab gets green text, a green stroke background and the visible icon.
                // An unselected tab gets dark text on white with the icon hidden.
                if (interest.isSelected()) {
                    holder.tabView.setTextColor(ContextCompat.getColor(App.get(), R.color.color_00C882));
                    holder.tabView.setBackgroundResource(R.drawable.corner_4_00c882_bg_stroke_);
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.tabView.setTextColor(ContextCompat.getColor(App.get(), R.color.color_313332));
                    holder.tabView.setBackgroundResource(R.drawable.corner_4_white_bg);
                    holder.selectedIcon.setVisibility(View.GONE);
                }
            }

            // Set on every holder, including ones showing a normal tab where refreshView is
            // hidden.
            holder.refreshView.setOnClickListener(new View.OnClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onClick(View view) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 18121, this, new Object[]{view}, void.class);
                        if (result.intercepted && !result.callOriginal) {
                            return;
                        }
                    }
                    // Refills the adapter's list with what the model returns now and redraws. It
                    // then calls onInterestsUpdated, which sends the card's 701 report, and adds a
                    // 703 report of its own. Both run only when a listener is set.
                    List<InterestModel> newInterests = InterestTabAdapter.this.itemModel.getRealDatas();
                    InterestTabAdapter.this.interests.clear();
                    InterestTabAdapter.this.interests.addAll(newInterests);
                    InterestTabAdapter.this.notifyDataSetChanged();
                    if (selectionListener != null) {
                        selectionListener.onInterestsUpdated(newInterests);

                        JSONObject object = new JSONObject();
                        try {
                            // wordpkg is computed from the adapter's list after the refill.
                            object.put("wordpkg", InterestTabAdapter.this.itemModel.getKVInterests(InterestTabAdapter.this.interests));
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        ReportHelper.reportEventWithTypes(
                                1001,
                                1,
                                703,
                                String.valueOf(InterestTabAdapter.this.itemModel.getCid()), null, object.toString());
                    }
                }
            });
            // A new TabClickListener per bind ties this tab to the interest at this position.
            holder.tabView.setOnClickListener(new TabClickListener(this, interest));
        }

        /**
         * Flips the interest's selection and redraws all cells, then lets the card recolor its
         * done button. Example: tapping a selected tab named X turns it off and reports word X
         * with option 0. Called from TabClickListener after its trampoline check.
         */
        final void onTabClick(InterestModel interest, View view) {
            interest.setSelected(!interest.isSelected());
            this.notifyDataSetChanged();

            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }

            JSONObject object = new JSONObject();
            try {
                object.putOpt("word", interest.getName());
                object.putOpt("option", interest.isSelected() ? 1 : 0);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            ReportHelper.reportEventWithTypes(
                    1001,
                    1,
                    702,
                    this.itemModel.getCid(), null, object.toString());
        }

        @Override
        public int getItemCount() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult result = trampoline.invoke(1, 18119, this, new Object[0], int.class);
                if (result.intercepted && !result.callOriginal) {
                    return (int) result.returnValue;
                }
            }

            // Zero for a null or empty list, otherwise its size. For example, nine interests give
            // nine cells, and any entry with id 1000 among them renders as the refresh button.
            return (interests == null || interests.isEmpty()) ? 0 : interests.size();
        }
    }
}
