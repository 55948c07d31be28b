/*
 * RecyclerView adapter for the person page's card list: each PersonPureItemModel is bound to one
 * card that shows its title. Rows keyed "update" or "about" get click listeners that call back
 * into checkUpdate or openAboutPage. setItems replaces the list and refreshes every row, and
 * setShowUpdateDot stores a flag that is read later by the upgrade check. Each public entry point
 * first offers the call to the static sMethodTrampoline and skips its own body when that call
 * intercepts without pass-through.
 */
package com.norvarel.person;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.framework.router.Router;
import com.norvarel.open.common.upgrade.UpgradeManager;
import com.norvarel.person.model.PersonPureItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class PersonAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Used twice: to build the inflater in the constructor, and later as the context for both the
     * upgrade check and the about-page route.
     */
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Holds the caller's list by reference and stays null until setItems is called; getItemCount
     * reports that null state as zero rows.
     */
    private List<PersonPureItemModel> items;
    /**
     * Defaults to false and is read only when the update row is clicked, so a new value applies to
     * the next click without rebinding any row.
     */
    private boolean showUpdateDot;

    public PersonAdapter2(Activity activity) {
        MethodBeat.i(7928);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        MethodBeat.o(7928);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MethodBeat.i(7929);
        MethodTrampoline sMethodTrampoline = PersonAdapter2.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11577, this,
                    new Object[]{parent, new Integer(viewType)}, RecyclerView.ViewHolder.class);
            // An intercepting trampoline supplies the holder itself, cast from its result, and no
            // layout is inflated.
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) trampolineResult.result;
                MethodBeat.o(7929);
                return viewHolder;
            }
        }
        // viewType is ignored, so every row uses the same card layout; attachToRoot is false
        // because RecyclerView adds the view to the parent itself.
        ItemViewHolder itemViewHolder = new ItemViewHolder(inflater.inflate(R.layout.item_person_card, parent, false));
        MethodBeat.o(7929);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MethodBeat.i(7930);
        MethodTrampoline sMethodTrampoline = PersonAdapter2.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11578, this,
                    new Object[]{holder, new Integer(position)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7930);
                return;
            }
        }
        // position comes from RecyclerView and is below getItemCount, so items is non-null here; a
        // null entry returns early and leaves the holder as it was, including any title and
        // listener left over from an earlier row.
        PersonPureItemModel model = items.get(position);
        if (model == null) {
            MethodBeat.o(7930);
            return;
        }

        ((ItemViewHolder) holder).titleView.setText(model.title);
        // TextUtils.equals treats a null key as no match. Only "update" and "about" set a
        // listener; other keys clear the view's current listener.
        if (TextUtils.equals("update", model.key)) {
            // A fresh listener is built on every bind. It holds only the adapter and not the
            // model, so a recycled holder never calls back with stale row data.
            holder.itemView.setOnClickListener(new UpdateClickListener(this));
        } else if (TextUtils.equals("about", model.key)) {
            holder.itemView.setOnClickListener(new AboutClickListener(this));
        } else {
            holder.itemView.setOnClickListener(null);
        }
        MethodBeat.o(7930);
    }

    final void checkUpdate(View v) {
        MethodBeat.i(7935);
        // The activity is passed both to getInstance and as the first checkUpgrade argument, with
        // true and the stored showUpdateDot flag after it.
        UpgradeManager.getInstance(this.activity).checkUpgrade(this.activity, true, this.showUpdateDot);
        MethodBeat.o(7935);
    }

    final void openAboutPage(View v) {
        MethodBeat.i(7934);
        // Opens the about page by route URI, started from the held activity.
        Router.build("rz_browser://com.norvarel.browserq/activity/about_us").go(activity);
        MethodBeat.o(7934);
    }

    public void setItems(List<PersonPureItemModel> items) {
        MethodBeat.i(7931);
        MethodTrampoline sMethodTrampoline = PersonAdapter2.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11579, this, new Object[]{items},
                    void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7931);
                return;
            }
        }
        this.items = items;
        // Every row is refreshed because no diff is computed; passing null is allowed and results
        // in an empty list.
        this.notifyDataSetChanged();
        MethodBeat.o(7931);
    }

    public void setShowUpdateDot(boolean flag) {
        MethodBeat.i(7932);
        MethodTrampoline sMethodTrampoline = PersonAdapter2.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11580, this,
                    new Object[]{new Boolean(flag)}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                MethodBeat.o(7932);
                return;
            }
        }
        this.showUpdateDot = flag;
        MethodBeat.o(7932);
    }

    @Override
    public int getItemCount() {
        MethodBeat.i(7933);
        MethodTrampoline sMethodTrampoline = PersonAdapter2.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11581, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                // The boxed Integer from the trampoline is unboxed here, so its result must be a
                // non-null Integer.
                int intValue = (Integer) trampolineResult.result;
                MethodBeat.o(7933);
                return intValue;
            }
        }
        if (items == null) {
            MethodBeat.o(7933);
            return 0;
        }
        int size = items.size();
        MethodBeat.o(7933);
        return size;
    }

    /**
     * Caches the title TextView so that binding does not repeat the lookup; the card layout must
     * contain item_title as a TextView, or the cast in the constructor fails.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        ItemViewHolder(View itemView) {
            super(itemView);
            MethodBeat.i(7938);
            this.titleView = (TextView) itemView.findViewById(R.id.item_title);
            MethodBeat.o(7938);
        }
    }
}
