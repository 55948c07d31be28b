/*
 * Binds a list of game models into fixed-width tiles, each showing a rounded icon and a name.
 * BaseQuickAdapter calls convert for every bound row, and convert hands off to bindGameItem.
 * bindGameItem sizes the tile from the itemWidth computed once in the constructor, reports a show
 * event and attaches a new GameItemClickListener. That listener calls back into onGameItemClick,
 * which opens the game's url and reports a click with the same map used for the show event.
 */
package com.norvarel.person.head;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.ScreenUtils;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.person.R;
import com.norvarel.person.model.GameItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.List;

public class GameListAdapter extends BaseQuickAdapter {

    public static MethodTrampoline sMethodTrampoline;
    private Context context;
    /**
     * Tile width in pixels, set once in the constructor and applied to every tile in bindGameItem.
     */
    private int itemWidth;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes the list holds only GameItemModel or null; any other item type throws
        // ClassCastException.
        MethodBeat.i(8036); bindGameItem(helper, (GameItemModel) item);
        MethodBeat.o(8036); }

    public GameListAdapter(Context context, @Nullable List<GameItemModel> list) {
        super(R.layout.item_game, list);
        MethodBeat.i(8034);
        this.context = context;
        // Example: a 1080 px short side with 40 dp converting to 120 px gives 960, so itemWidth is
        // 240. Integer division drops any remainder, so 962 would also give 240.
        int width = ScreenUtils.getScreenShortSide(context) - ScreenUtils.dpToPx(40.0F);
        // four games per row
        itemWidth = width / 4;
        MethodBeat.o(8034);
    }

    protected void bindGameItem(BaseViewHolder helper, GameItemModel item) {
        MethodBeat.i(8035); MethodTrampoline methodTrampoline =GameListAdapter.sMethodTrampoline;
        if (methodTrampoline !=null) {
            com.norvarel.qukan.patch.TrampolineResult result = methodTrampoline.invoke(4,11655,this,new Object[]{helper,item},Void.TYPE);
            if (result.handled && !result.passThrough) {
                MethodBeat.o(8035);
                return;
            }
        }
        // A null item leaves the recycled view unchanged, with no resizing, content, listener or
        // report.
        if (item == null) {
            MethodBeat.o(8035);
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        params.width = itemWidth;
        helper.itemView.setLayoutParams(params);
        ((NetworkImageView) helper.getView(R.id.img_item_game)).setRoundingRadius(ScreenUtils.dpToPxApp(6.0F)).setImage(item.icon);
        ((TextView) helper.getView(R.id.tv_game_name)).setText(item.name);
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("type", "game");
        params2.put("content", item.appId);
        // A fresh listener replaces the one left by the view's previous item, so a click uses this
        // item's model and map.
        helper.itemView.setOnClickListener(new GameItemClickListener(this, item, params2));
        // This runs on every bind, so a tile that is rebound when it scrolls back into view
        // reports its show event again.
        DataReporter.trackViewShow("home_my", params2);
        MethodBeat.o(8035);
    }

    final void onGameItemClick(GameItemModel item, HashMap params, View v) {
        // TextUtils.isEmpty treats null and empty alike, so a game without a url neither opens
        // anything nor reports a click.
        MethodBeat.i(8037); if (!TextUtils.isEmpty(item.url)) {
            UrlRouter.openWebUrl(context, item.url);
            DataReporter.trackViewClickWithExtra("home_my", "game", params);
        }
        MethodBeat.o(8037);
    }
}
