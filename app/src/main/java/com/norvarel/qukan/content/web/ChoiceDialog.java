/*
 * Shows a string array as a tappable list in a cancelable dialog and reports which row was chosen.
 * The constructor stores the items, then builds a white vertical RecyclerView whose adapter reads
 * those items for its count and row text, and sizes the window to four fifths of the screen width.
 * A tap goes from the row's click listener through selectItem, which passes the row index to the
 * registered listener and then cancels the dialog. Back and outside touches cancel the dialog
 * without a selection. Each class here, the adapter and anonymous click listener included, carries
 * its own trampoline field that can take over its methods.
 */
package com.norvarel.qukan.content.web;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.recycler.decoration.DividerDecoration;

@Deprecated
public class ChoiceDialog extends BaseDialog {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Read at click time, so it may be set after construction; when it is null, taps only close
     * the dialog.
     */
    OnItemSelectedListener listener;
    /**
     * Row texts in display order; the index handed to the listener is an index into this array.
     */
    String[] items;

    public ChoiceDialog(Context context, String[] items) {
        // Uses the AlphaDialog style resource as the theme.
        this(context, R.style.AlphaDialog, items);
    }


    public ChoiceDialog(Context context, int theme, String[] items) {
        super(context, theme);
        // Assigned before initRecyclerView because the adapter created there reads this array.
        this.items = items;
        initRecyclerView();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initRecyclerView() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 21486, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setBackgroundColor(Color.WHITE);
        // Width matches the parent and height wraps the content, so the dialog grows with the
        // number of rows.
        setContentView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        recyclerView.setAdapter(new ItemAdapter());

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Multiplying before dividing keeps integer math from truncating 4/5 to 0: a 1080 px
        // screen gives 1080 * 4 = 4320, then 4320 / 5 = 864 px.
        layoutParams.width = ScreenUtil.getScreenWidth(getContext()) * 4 / 5;
        // The changed attributes are written back so the window takes the new width.
        getWindow().setAttributes(layoutParams);
    }

    private void selectItem(int position) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 21487, this, new Object[]{position}, void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        if (position >= 0 && position < items.length - 1) {
            if (listener != null) {
                listener.onItemSelected(position);
            }
            // Cancel comes after the callback, so the listener runs while the dialog is still
            // showing.
            cancel();
        } else {
            // Positions that fail the check above, such as the -1 a RecyclerView holder reports
            // once it is no longer bound, close the dialog without notifying.
            cancel();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21488, this, new Object[]{listener}, void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        this.listener = listener;
    }

    @Override
    public void cancel() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21489, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.failed) {
                return;
            }
        }
        // selectItem also closes the dialog through this override, so a trampoline installed here
        // intercepts those closes too.
        super.cancel();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * An inner class, not a static one, so it reads the dialog's items and calls its selectItem
     * directly.
     */
    class ItemAdapter extends RecyclerView.Adapter {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21490, this, new Object[]{parent, viewType}, RecyclerView.ViewHolder.class);
                if (trampolineResult.handled && !trampolineResult.failed) {
                    return (RecyclerView.ViewHolder) trampolineResult.result;
                }
            }
            TextView textView = new TextView(parent.getContext());
            // Each row is a fixed 50 dp tall, converted to pixels with the parent's context.
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(parent.getContext(), 50f)));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.selector_white_gray);
            // The empty anonymous subclass exists because RecyclerView.ViewHolder is abstract;
            // rows need no extra fields.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21491, this, new Object[]{holder, position}, void.class);
                if (trampolineResult.handled && !trampolineResult.failed) {
                    return;
                }
            }
            ((TextView) holder.itemView).setText(items[position]);
            // A new listener is set on every bind, replacing the one left from the view's previous
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onClick(View v) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21493, this, new Object[]{v}, void.class);
                        if (trampolineResult.handled && !trampolineResult.failed) {
                            return;
                        }
                    }
                    // Reads the position at click time instead of capturing the bound one, so the
                    // index stays current if rows shifted after binding.
                    selectItem(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 21492, this, new Object[0], int.class);
                if (trampolineResult.handled && !trampolineResult.failed) {
                    return ((Integer) trampolineResult.result).intValue();
                }
            }
            // One row per array entry; an empty array shows an empty list.
            return items.length;
        }

    }
}
