/*
 * Creates a BigPicNewsItemHolder for NewsItemModel rows and restyles it: the TextView from
 * onFeedRefreshed gets a 17 dip, non-bold look, and the TplNewsBottomBar from getVideoView gets a
 * 26 dp height with its read tips, delete and time entries switched off. The static
 * MethodTrampoline is consulted first, and a result it supplies skips all of this styling.
 */
package com.norvarel.qukan.content.feed.template.factories;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.item.BigPicNewsItemHolder;
import com.norvarel.qukan.content.feed.widgets.TplNewsBottomBar;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ConfiguredNewsItemFactory implements ItemFactory<NewsItemModel> {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public BaseFeedItem createItem(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        MethodTrampoline sMethodTrampoline = ConfiguredNewsItemFactory.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // an installed hot patch may supply the result instead
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17913, this,
                    new Object[]{layoutInflater, parent, new Integer(viewType)}, BaseFeedItem.class);
            if (patchResult.handled && !patchResult.ignoreResult) {
                return (BaseFeedItem) patchResult.result;
            }
        }
        BigPicNewsItemHolder holder = new BigPicNewsItemHolder(layoutInflater, parent, viewType);
        TextView tplTitle = holder.onFeedRefreshed();
        // COMPLEX_UNIT_DIP scales with screen density, so 17 becomes 34 px at density 2.0 and 51
        // px at density 3.0.
        tplTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // Clears the paint's synthetic bold flag, so the title is drawn without the faked heavier
        // stroke.
        tplTitle.getPaint().setFakeBoldText(false);

        TplNewsBottomBar tplNewsBottomBar = holder.getVideoView();

        ViewGroup.LayoutParams params = tplNewsBottomBar.getLayoutParams();
        params.height = ScreenUtil.dp2px(26f);
        // Setting the params back is what asks the view to lay out again; editing the height field
        // alone does not.
        tplNewsBottomBar.setLayoutParams(params);

        TplNewsBottomBar.BarConfig bottomBarConfig = tplNewsBottomBar.getConfig();

        bottomBarConfig.setReadTipsVisible(false);
        bottomBarConfig.setDeleteVisible(false);
        bottomBarConfig.setTimeVisible(false);

        return holder;
    }

}
