/*
 * Supplies a grid view with one 40dp-tall cell per entry of a list passed in through setEmojis,
 * and each cell shows the drawable that EmojiUtils.loadEmojiImage finds for that entry. Every
 * method except the constructor first passes its call to the static sMethodTrampoline when one is
 * set. When the result has b set and d clear, the method skips its own body and returns result c
 * where it returns a value. setEmojis must run before the grid asks for a count or a view, because
 * the list starts out null.
 */
package com.norvarel.feed.video.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvarel.feed.video.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

/**
 * Emoji Grid Adapter
 *
 */
public class EmojiGridAdapter extends BaseAdapter {

    /**
     * Shared by all instances; while it stays null, every method runs only its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    private Context context;
    /**
     * Each entry is passed to loadEmojiImage as a drawable resource id, so the values here are
     * resource ids and not character codes.
     */
    private List<Integer> emojiCodes;

    public EmojiGridAdapter(Context context) {
        this.context = context;
    }

    public void setEmojis(List<Integer> emojis) {
        MethodBeat.i(6807);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2575, this, new Object[]{emojis}, Void.TYPE);
            if (result.b && !result.d) {
                MethodBeat.o(6807);
                return;
            }
        }
        // The caller's list is kept as given, not copied, so later changes the caller makes to it
        // are seen here.
        this.emojiCodes = emojis;
        MethodBeat.o(6807);
    }

    @Override
    public int getCount() {
        MethodBeat.i(6808);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2576, this, new Object[0], Integer.TYPE);
            if (result.b && !result.d) {
                int intValue = (Integer) result.c;
                MethodBeat.o(6808);
                return intValue;
            }
        }
        // Throws NullPointerException if setEmojis has not yet supplied a list.
        int size = emojiCodes.size();
        MethodBeat.o(6808);
        return size;
    }

    @Override
    public Object getItem(int i) {
        MethodBeat.i(6809);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2577, this, new Object[]{new Integer(i)}, Object.class);
            if (result.b && !result.d) {
                Object object = (Object) result.c;
                MethodBeat.o(6809);
                return object;
            }
        }
        // Returns the position itself, boxed, rather than the list entry, so getItem(5) gives 5.
        Integer valueOf = Integer.valueOf(i);
        MethodBeat.o(6809);
        return valueOf;
    }

    @Override
    public long getItemId(int i) {
        MethodBeat.i(6810);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2578, this, new Object[]{new Integer(i)}, Long.TYPE);
            if (result.b && !result.d) {
                long longValue = (Long) result.c;
                MethodBeat.o(6810);
                return longValue;
            }
        }
        // The id is the position, so ids are stable only while the list keeps its order.
        long itemId = (long) i;
        MethodBeat.o(6810);
        return itemId;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MethodBeat.i(6811);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2579, this, new Object[]{new Integer(i), view, viewGroup}, View.class);
            if (result.b && !result.d) {
                View patched = (View) result.c;
                MethodBeat.o(6811);
                return patched;
            }
        }
        ViewGroup viewGroup2;
        // A recycled view is reused as is, which assumes it came from this adapter and is a
        // ViewGroup holding an R.id.image child.
        if (view == null) {
            viewGroup2 = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.feed_comment_input_emoji_grid_item, null);
            // Inflating with a null parent leaves the cell without layout params, so they are set
            // here. The height is 40dp rounded to the nearest pixel: at density 2.75 it is 40 ×
            // 2.75 + 0.5 = 110.5, truncated to 110 px.
            viewGroup2.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ((40.0f * this.context.getResources().getDisplayMetrics().density) + 0.5f)));
        } else {
            viewGroup2 = (ViewGroup) view;
        }
        // Always reloads the image, so a recycled cell is overwritten unless loadEmojiImage
        // returns early.
        EmojiUtils.loadEmojiImage((ImageView) viewGroup2.findViewById(R.id.image), emojiCodes.get(i));
        MethodBeat.o(6811);
        return viewGroup2;
    }
}
