/*
 * Shows a horizontal strip of short-video cards inside a feed. bindData copies the items and
 * routing context into fields, and the inner adapter reads those fields to inflate, fill and count
 * the cards. Tapping a card bundles the whole list with the tapped position, opens the short-video
 * detail route and reports a click; each bind also reports an exposure. Most methods first pass
 * the call to a static MethodTrampoline and return early when it handles the call without asking
 * for the original body. layoutStyle chooses both the card layout and the gap between cards.
 */
package com.norvarel.qukan.content.feed.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.objectreader.object.QkJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小视频插入
 */
public class ShortVideoRecommendView extends LinearLayout {

    RecyclerView recyclerView;
    /**
     * Nothing shown reassigns this, so it stays 2. Value 1 selects the big card layout and 2 the
     * middle one, both with an 8dp gap; any other value selects the default card with a 2dp gap.
     */
    int layoutStyle = 2;

    /**
     * Created lazily by the first bindData call; it stays null until then.
     */
    ShortVideoAdapter adapter;
    /**
     * A private copy of the bound list, or null before any bind, in which case getItemCount
     * returns 0.
     */
    ArrayList<NewsItemModel> newsItems;
    /**
     * A value of 1 routes the detail page as 2001/"video"; any other value routes it as
     * 1001/"news".
     */
    int fromType;
    /**
     * The recommendId from bindData, forwarded unchanged to the detail page.
     */
    String hostId;
    SpringbackLayout springBackLayout;
    /**
     * Forwarded in the click bundle under short_video_from_channel_id.
     */
    private int fromChannelId;

    public ShortVideoRecommendView(Context context) {
        this(context, null);

    }

    public ShortVideoRecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortVideoRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated children become children of this LinearLayout.
        // This must happen before initViews, whose findViewById calls would otherwise return null.
        LayoutInflater.from(context).inflate(R.layout.view_short_video_recommend, this, true);


        initViews();

    }

    private void initViews() {
        // When the trampoline reports handled without callOriginal, the body is skipped. The same
        // guard opens most methods below.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 19253, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal)
                return;
        }



        springBackLayout = findViewById(R.id.springBackLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // Horizontal and not reversed, so cards run left to right in list order.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // This anonymous class declares its own static trampoline, which shadows the outer
            // one, so getItemOffsets checks this field rather than ShortVideoRecommendView's.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19256, this, new Object[]{outRect, view, parent, state}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.callOriginal)
                        return;
                }

                super.getItemOffsets(outRect, view, parent, state);
                // Only a right-hand gap is set; the top, left and bottom stay 0. With the default
                // layoutStyle of 2, each card gets an 8dp right offset.
                if (layoutStyle == 1 || layoutStyle == 2)
                    outRect.set(0, 0, ScreenUtil.dip2px(8.0F), 0);
                else
                    outRect.set(0, 0, ScreenUtil.dip2px(2.0F), 0);
            }
        });


    }

    public void bindData(List<NewsItemModel> newsItemModels, String recommendId, int fromtype, int fromChannelId) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19254, this, new Object[]{newsItemModels, recommendId, new Integer(fromtype), new Integer(fromChannelId)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal)
                return;
        }

        // A null list returns at once and leaves the earlier items, ids and adapter untouched.
        if (newsItemModels == null)
            return;

        this.fromType = fromtype;
        this.fromChannelId = fromChannelId;
        // Copying means later changes to the caller's list are not seen until the next bindData
        // call.
        this.newsItems = new ArrayList<>(newsItemModels);
        this.hostId = recommendId;
        // The first call creates and attaches the adapter; every later call keeps it and refreshes
        // all rows with the new fields.
        if (adapter == null) {
            adapter = new ShortVideoAdapter();
            recyclerView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so it reads newsItems, layoutStyle, hostId, fromType and
     * fromChannelId straight from the enclosing view.
     */
    class ShortVideoAdapter extends RecyclerView.Adapter {
        /**
         * Shadows the outer static field, so the adapter's methods check this trampoline instead.
         */
        public static MethodTrampoline sMethodTrampoline;
        private LayoutInflater inflater;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((VideoViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public VideoViewHolder inflateHolder(ViewGroup parent, int viewType) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult;
                trampolineResult = sMethodTrampoline.invoke(1, 19257, this, new Object[]{parent, new Integer(viewType)}, VideoViewHolder.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal)
                    return (VideoViewHolder) trampolineResult.result;

            }

            // Cached from the first parent's context and reused for every later holder.
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            int itemRes = R.layout.item_short_video_recommend;

            if (layoutStyle == 1) {
                itemRes = R.layout.item_short_video_recommend_big;
            } else if (layoutStyle == 2) {
                itemRes = R.layout.item_short_video_recommend_middle;
            }

            return new VideoViewHolder(inflater.inflate(itemRes, parent, false));

        }

        public void bindItem(VideoViewHolder holder, int position) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19258, this, new Object[]{holder, new Integer(position)}, Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal)
                    return;
            }


            // position comes from RecyclerView and stays below getItemCount, which is
            // newsItems.size().
            NewsItemModel item = newsItems.get(position);
            holder.likeNum.setText(item.getLikeNumShow());
            int likeCount = ConvertUtils.parseInt(item.getLikeNum());

            // Counts above 9999 are formatted in units of ten thousand, so 25000 passes 2.5.
            // Counts up to 9999 are shown as plain digits; for example, 9999 shows "9999".
            if (likeCount > 9999) {
                holder.likeNum.setText(String.format(Locale.getDefault(), "", likeCount * 1.0d / 10000));
            } else {
                holder.likeNum.setText(String.valueOf(likeCount));
            }

            int likedResId = R.mipmap.icon_short_video_recommend_like_red;
            int unlikeResId = R.mipmap.icon_short_video_recommend_like;
            if (item.isLike()) {
                holder.likeIcon.setImageResource(likedResId);
            } else {
                holder.likeIcon.setImageResource(unlikeResId);
            }

            // An empty title, or one equal to the short_video_empty_title resource, leaves the
            // description blank.
            if (TextUtils.isEmpty(item.title) || TextUtils.equals(item.title, holder.description.getContext().getString(R.string.short_video_empty_title)))
                holder.description.setText("");
            else
                holder.description.setText(item.title);

            String[] covers = item.getCover();

            // Only the first cover is loaded, and only when the array is non-null and non-empty.
            if (covers != null && covers.length > 0) {
                holder.cover.noDefaultLoadImage()
                        .setImage(covers[0]);
            }

            // A new listener replaces the old one on each bind. It captures this bind's position
            // and item, so a tap uses the values from the latest bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onClick(View v) {

                    if (sMethodTrampoline != null) {
                        TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19262, this, new Object[]{v}, Void.TYPE);
                        if (trampolineResult.handled && !trampolineResult.callOriginal)
                            return;
                    }


                    // The detail page receives the whole list plus the tapped index, not only the
                    // tapped item.
                    Bundle bundle = new Bundle();
                    bundle.putInt("field_short_video_position", position);
                    bundle.putString("field_short_video_host_id", hostId);
                    bundle.putParcelable("field_short_video_element", QkJsonWriter.toQkJsonArray(newsItems));
                    bundle.putInt("short_video_from_channel_id", fromChannelId);
                    // For example, fromType 1 sends 2001 and "video", and fromType 0 sends 1001
                    // and "news".
                    if(fromType == 1) {
                        bundle.putInt("field_short_video_from", 2001);
                        bundle.putString("short_video_from_bottom", "video");
                    }else {
                        bundle.putInt("field_short_video_from", 1001);
                        bundle.putString("short_video_from_bottom", "news");
                    }
                    // Opened from the card's own context once the bundle is complete.
                    Router.build("qkan://app/small_video_detail")
                            .with(bundle)
                            .go(holder.itemView.getContext());
                    // If putOpt throws, the stack trace is printed and the report still goes out
                    // with whatever fields were added.
                    JSONObject object = new JSONObject();
                    try {
                        object.putOpt("", item.fromPvId);
                        object.putOpt("", item.algorithmId);
                        object.putOpt("position", position);
                        object.putOpt("content_type", item.contentType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The event code is 1001 when fromType is 0 and 2001 otherwise, and the item
                    // id goes with the JSON extras.
                    ReportHelper.reportEventWithThreeExtras( fromType == 0?1001:2001, 242, "", item.id, object.toString());

                }
            });

			// Runs on every bind, so a card that scrolls back into view and is bound again reports
			// another exposure.
			reportExposure(item, position);

        }

        private void reportExposure(NewsItemModel item, int position) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 19260, this, new Object[]{item, new Integer(position)}, Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal)
                    return;
            }


			// A null item sends no exposure report.
			if (item == null) return;
			JSONObject object = new JSONObject();
			try {
				object.putOpt("", item.fromPvId);
				object.putOpt("", item.algorithmId);
				// The exposure extras use refresh_position, where the click extras use position.
				object.putOpt("refresh_position", position);
				object.putOpt("content_type", item.contentType);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ReportHelper.reportClickEventWithExtra(fromType == 0?1001:2001, 603, "255", item.getId(), object.toString());
		}


		@Override
        public int getItemCount() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19261, this, new Object[0], Integer.TYPE);
                if (trampolineResult.handled && !trampolineResult.callOriginal) return (int) trampolineResult.result;
            }
            // Returns 0 until bindData has supplied a list.
            return newsItems != null ? newsItems.size() : 0;
        }

    }

    /**
     * Looks up the four child views once per inflated card. Every card layout must define these
     * ids, or the fields will be null.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView cover;
        public TextView likeNum;
        public TextView description;
        public ImageView likeIcon;

        public VideoViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            likeNum = itemView.findViewById(R.id.tv_like_num);
            description = itemView.findViewById(R.id.tv_description);
            likeIcon = itemView.findViewById(R.id.iv_like_icon);

        }
    }
    /**
     * The outer view's trampoline. While it is null, every guarded method in the outer class runs
     * its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
}
