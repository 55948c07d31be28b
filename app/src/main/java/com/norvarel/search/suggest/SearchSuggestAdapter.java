/*
 * Shows search suggestion strings in a list. Each row's text is run through
 * SpanHighlighter.highlightText with the current keyword and one fixed colour, and the divider is
 * hidden on the first row. BaseQuickAdapter calls convert for each row, which casts the item to
 * String and passes it to bindSuggestItem. setKeyword changes the keyword that later binds use.
 */
package com.norvarel.search.suggest;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.open.common.utils.SpanHighlighter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.search.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class SearchSuggestAdapter extends BaseQuickAdapter {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Empty until setKeyword is called. Every bind reads it, and setKeyword itself requests no
     * rebind, so rows bound earlier keep their old highlighting until they are bound again.
     */
    private String keyword = "";

    public SearchSuggestAdapter(@Nullable List<String> data) {
        super(R.layout.item_search_suggest, data);
    }

    protected void bindSuggestItem(@NonNull BaseViewHolder helper, String item) {
        boolean dividerVisible = true;
        MethodBeat.i(8930);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 27138, this, new Object[]{helper, item}, Void.TYPE);
            if (patchResult.handled && !patchResult.proceedOriginal) {
                MethodBeat.o(8930);
                return;
            }
        }
        SpannableString highlightText = SpanHighlighter.highlightText(item, this.keyword, Color.parseColor("#FF5D646E"));
        // The highlighted SpannableString replaces whatever text tv_suggest held from a previous
        // bind of this recycled row.
        helper.setText(R.id.tv_suggest, highlightText);
        // dividerVisible is false only for the item at adapter position 0.
        int i = R.id.view_divider;
        // No divider above the first suggestion
        if (helper.getAdapterPosition() == 0) {
            dividerVisible = false;
        }
        // Example: position 0 gives false, so the divider is GONE; position 3 gives true, so it is
        // shown. A holder reporting RecyclerView's NO_POSITION (-1) also keeps the divider
        // visible.
        helper.setGone(i, dividerVisible);
        MethodBeat.o(8930);
    }

    /**
     * Returns this so the call can be chained, for example new
     * SearchSuggestAdapter(list).setKeyword(text).
     */
    public SearchSuggestAdapter setKeyword(String keyword) {
        MethodBeat.i(8931);
        if (sMethodTrampoline != null) {
            TrampolineResult mtdResult = sMethodTrampoline.invoke(1, 27139, this, new Object[]{keyword}, SearchSuggestAdapter.class);
            if (mtdResult.handled && !mtdResult.proceedOriginal) {
                SearchSuggestAdapter searchSuggestAdapter = (SearchSuggestAdapter) mtdResult.result;
                MethodBeat.o(8931);
                return searchSuggestAdapter;
            }
        }
        this.keyword = keyword;
        MethodBeat.o(8931);
        return this;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        MethodBeat.i(8932);
        bindSuggestItem(helper, (String) item);
        MethodBeat.o(8932);
    }
}
