/*
 * Provides a plain, data-free divider row in the feed: a 6dp-tall view spanning the list's width
 * with a light grey background. Binding changes nothing, so the same look serves every position,
 * and only an installed MethodTrampoline can act on onBind.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class SpacerItem extends BaseFeedItem {
    public static MethodTrampoline sMethodTrampoline;

    public SpacerItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        super(parent, new View(inflater.getContext()), viewType);
        // -1 is MATCH_PARENT, so the strip spans the full width of the list; its height is 6dp
        // converted to pixels.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, ScreenUtil.dp2px(6.0f)));
        // Opaque light grey; the top byte ff is full alpha.
        itemView.setBackgroundColor(0xfff5f5f5);
    }

    @Override
    protected void onBind(NewsItemModel newsItemModel, int position) {
        MethodTrampoline trampoline = SpacerItem.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(4, 18100, this,
                    new Object[]{newsItemModel, new Integer(position)}, void.class);
            if (result.hasInvoked && !result.callOriginal) {
                return;
            }
        }
    }
}
