package com.norvarel.home.shortVideo.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.home.R;
import com.norvarel.home.shortVideo.model.HomeTopModel;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

import java.util.List;

/**
 * The grid of entries on the home page: an icon with an optional corner mark, and a title.
 */
public class HomeTopAdapter extends BaseQuickAdapter<HomeTopModel, BaseViewHolder> {

    private final Context context;
    /** Page the entries are shown on. */
    private final String pageName;

    public HomeTopAdapter(Context context, List<HomeTopModel> data, String pageName) {
        super(R.layout.item_home_top, data);
        this.context = context;
        this.pageName = pageName;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTopModel item) {
        helper.setText(R.id.tv_home_top_title, item.title);
        NetworkImageView icon = helper.getView(R.id.img_home_top_icon);
        if (!TextUtils.isEmpty(item.imageUrl)) {
            icon.setImage(item.imageUrl);
        }
        NetworkImageView corner = helper.getView(R.id.img_home_top_corner);
        if (TextUtils.isEmpty(item.cornerMarkUrl)) {
            corner.setVisibility(View.GONE);
        } else {
            corner.setVisibility(View.VISIBLE);
            corner.setImage(item.cornerMarkUrl);
        }
    }
}
