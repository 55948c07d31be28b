/*
 * Builds a news feed item by constructing a MorePicItem and restyling it. The TextView returned by
 * onFeedRefreshed gets 17dp non-bold text. The bottom bar is set to 26dp tall, with its read tips,
 * delete and time elements hidden. Before any of this, createItem checks the static
 * sMethodTrampoline. If a trampoline is installed and reports the call handled without
 * fall-through, its result is returned and nothing is built here.
 */
package com.norvarel.qukan.content.feed.template.factories;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.ItemFactory;
import com.norvarel.qukan.content.feed.template.item.MorePicItem;
import com.norvarel.qukan.content.feed.widgets.TplNewsBottomBar;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.patch.MethodTrampoline;

public class CompactTextNewsItemFactory implements ItemFactory<NewsItemModel> {
    /**
     * While this is null, createItem always takes the built-in construction path.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public BaseFeedItem createItem(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // hot-patch hook: an installed patch may supply the result instead
        MethodTrampoline sMethodTrampoline = CompactTextNewsItemFactory.sMethodTrampoline;
        // The static is copied to a local first, so the null check and the invoke call use the
        // same reference even if the field is reassigned between them.
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17915, this,
                    new Object[]{inflater, parent, new Integer(viewType)}, BaseFeedItem.class);
            // The patch result is used only when handled is true and fallThrough is false. In
            // every other case its value is ignored and construction continues below.
            if (patchResult.handled && !patchResult.fallThrough) {
                return (BaseFeedItem) patchResult.result;
            }
        }
        MorePicItem morePicItem = new MorePicItem(inflater, parent, viewType);
        TextView tplTxt = morePicItem.onFeedRefreshed();
        // COMPLEX_UNIT_DIP makes 17 a density-independent size, so the pixel size on screen scales
        // with display density.
        tplTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        tplTxt.getPaint().setFakeBoldText(false);
        TplNewsBottomBar bar = morePicItem.getBottomBar();
        // The existing params object is changed and passed back through setLayoutParams, because
        // that call is what makes the view request a layout with the new height.
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // LayoutParams.height is in pixels, so 26dp is converted for the current screen first.
        params.height = ScreenUtil.dip2px(26.0f);
        bar.setLayoutParams(params);
        TplNewsBottomBar.BarConfig config = bar.getConfig();
        config.setReadTipsVisible(false);
        config.setDeleteVisible(false);
        config.setTimeVisible(false);

        return morePicItem;
    }
}
