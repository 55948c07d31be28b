/*
 * Builds a news feed item from NewsRightPicItem and restyles it: the title is 17dp and not bold,
 * and the bottom bar is 26dp tall with read tips, delete and time hidden. It also turns off the
 * item's play icon. Before that, the static sMethodTrampoline hook is checked, and it can replace
 * the whole result. It does so only when it reports the call handled without fall-through.
 */
package com.norvarel.qukan.content.feed.template.factories;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.item.NewsRightPicItem;
import com.norvarel.qukan.content.feed.widgets.TplNewsBottomBar;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.patch.MethodTrampoline;

public class ExpandableTextNewsItemFactory implements ItemFactory<NewsItemModel> {
    /**
     * When null, no patch is consulted and createItem always builds the item itself.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public BaseFeedItem createItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // hot-patch hook: an installed patch may supply the result instead
        MethodTrampoline sMethodTrampoline = ExpandableTextNewsItemFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17916, this,
                    new Object[]{inflater, parent, new Integer(viewType)}, BaseFeedItem.class);
            // Both flags must agree before the patch's object is returned. If they don't, the
            // built-in construction below runs as if no hook were installed.
            if (patchResult.handled && !patchResult.fallThrough) {
                return (BaseFeedItem) patchResult.result;
            }
        }

        NewsRightPicItem newsRightPicItem = new NewsRightPicItem(inflater, parent, viewType);
        TextView tplTxt = newsRightPicItem.onFeedRefreshed();
        tplTxt.getPaint().setFakeBoldText(false);
        tplTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        // On this item, getVideoView is the accessor that returns the TplNewsBottomBar. Its height
        // and BarConfig are then adjusted in the same way as in the compact factory.
        TplNewsBottomBar bar = newsRightPicItem.getVideoView();
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // dip2px converts 26dp to pixels, because LayoutParams.height is measured in pixels.
        params.height = ScreenUtil.dip2px(26f);
        bar.setLayoutParams(params);
        TplNewsBottomBar.BarConfig config = bar.getConfig();
        config.setReadTipsVisible(false);
        config.setDeleteVisible(false);
        config.setTimeVisible(false);
        // This step is unique to this factory: the play icon is disabled on the item before it is
        // returned.
        newsRightPicItem.setPlayIconEnabled(false);

        return newsRightPicItem;
    }
}
