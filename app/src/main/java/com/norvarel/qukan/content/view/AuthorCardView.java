/*
 * Shows a horizontally scrolling row of author cards followed by one trailing "more" tile, and
 * reports an exposure event each time a card is bound and a click event when one is tapped.
 * setData fills the members list in place and appends a marker model. The adapter holds that same
 * list instance, so notifyDataSetChanged redraws it without any copy. The adapter picks each row's
 * type from the marker's member id. The algorithm id, host id, cid and cmd are read at bind or
 * click time, so they should be set before cards get bound.
 */
package com.norvarel.qukan.content.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qkui.view.QkFrameLayout;
import com.norvarel.qukan.content.ContentItemAnimator;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.model.WemediaMemberModel;
import com.norvarel.qukan.content.report.ContentReporter;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorCardView extends FrameLayout {

    private RecyclerView authorList;
    private AuthorAdapter adapter;
    /**
     * The adapter keeps a reference to this exact list, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<WemediaMemberModel> members = new ArrayList<>();

    /**
     * Event ids sent to ContentReporter; exposureId and clickId are read by the two report methods
     * at the end of this class.
     */
    public static class ReportMetric {
        private int exposureId = 716;
        private int clickId = 716;
        private int moreId = 718;
        private int position;
    }

    /**
     * Final, so getReportMetric hands every caller the same object.
     */
    private final ReportMetric reportMetric = new ReportMetric();
    public AuthorCardView(Context context) {
        this(context,null);
    }

    public AuthorCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout, and
     * it must happen first because setupList looks up author_list among them.
     */
    public AuthorCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_author_card,this,true);
        setupList();
    }

    public ReportMetric getReportMetric() {
        return reportMetric;
    }
    /**
     * These stay at 0 or null until their setters run, and they are read only when a card is bound
     * or clicked, so later changes affect only later bindings and clicks.
     */
    private int algorithmId;
    private String hostId;
    private int cid;
    private int cmd;

    public void setAlgorithmId(int algorithmId) {
        this.algorithmId = algorithmId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    private void setupList(){
        authorList = findViewById(R.id.author_list);
        authorList.setItemAnimator(new ContentItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        authorList.setLayoutManager(layoutManager);
        // Every item gets an 8dp gap on its right, including the trailing more tile.
        authorList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0,0, ScreenUtil.dp2px(8),0);
            }
        });
        // Passing members itself rather than a copy lets setData's in-place changes reach the
        // adapter.
        adapter = new AuthorAdapter(members);
        authorList.setAdapter(adapter);
    }

    public void setData(List<WemediaMemberModel> models){
        // Null or empty input returns before clearing, so the previous row stays on screen and
        // this method cannot empty it.
        if(models == null || models.isEmpty() ) return;
        // Clearing first makes repeated calls replace the content: two calls with 3 models each
        // leave 4 items, not 8.
        members.clear();
        // trailing placeholder item that is shown as the "more" entry
        WemediaMemberModel more = new WemediaMemberModel();
        // getItemViewType compares against this id, so any real author whose member id equals it
        // would also render as the more tile.
        more.setMemberId("type_more_id_100");
        members.addAll(models);
        // Added after the real models so the more tile is always the last position.
        members.add(more);
        // A full refresh rebinds every visible card, and each rebind reports that card's exposure
        // again.
        adapter.notifyDataSetChanged();
    }

    private  class AuthorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private List<WemediaMemberModel> models;

        public AuthorAdapter(List<WemediaMemberModel> models) {
            this.models = models;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Type 2 is the more tile; any other type gets a card holder.
            if(viewType == 2){
                return new MoreViewHolder(inflater.inflate(R.layout.item_author_more,parent,false));
            }
            return new CardViewHolder(inflater.inflate(R.layout.item_author_card,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // The type is recomputed with the same method that chose the holder in
            // onCreateViewHolder, so each cast matches the holder's real class.
            int itemType = this.getItemViewType(i);
            switch (itemType){
                case 1:
                    bindCard((CardViewHolder) viewHolder,i);
                    break;
                case 2:
                    bindMore((MoreViewHolder) viewHolder,i);
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if(models == null || models.isEmpty() || TextUtils.equals("type_more_id_100",models.get(position).getMemberId())){
                return 2;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            return models != null?models.size():0;
        }

        private void bindCard(CardViewHolder holder, int position){
            if (models == null || models.isEmpty()) return;
            WemediaMemberModel model = models.get(position);
            if(model == null) return;
            // The tag is hidden explicitly in the else branch because holders are recycled and
            // would otherwise keep a previous item's visibility.
            if(TextUtils.equals(model.getType(),"live")){
                holder.liveTag.setVisibility(VISIBLE);
            }else{
                holder.liveTag.setVisibility(GONE);
            }
            // A 1dp translucent black border, with the default avatar used both while loading and
            // when loading fails.
            holder.avatar.setBorder(ScreenUtil.dp2px(1), ContextCompat.getColor(getContext(),R.color.content_black_alpha_30))
                    .setError(R.mipmap.icon_userhome_avatar_default)
                    .setPlaceHolder(R.mipmap.icon_userhome_avatar_default)
                    .setImage(model.getAvatar());
            holder.title.setText(model.getNickname());

            holder.desc.setText(model.getDescription());
            holder.verifyIcon.setVisibility(model.isVerified()?VISIBLE:GONE);
            holder.attentionLayout.setVisibility(VISIBLE);
            setFollowState(holder,model.isFollow());

            // A new listener is set on each bind so a recycled holder acts on its current model;
            // the click is reported first, and only "live" authors then open their land link.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportAuthorClick(model);
                    if(TextUtils.equals(model.getType(),"live")){
                        FeedUrlUtils.reloadPlugin(v.getContext(),model.getLandLink());
                    }
                }
            });
            holder.attentionLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Reported on every bind, so a card that scrolls off and back into view is counted
            // again.
            reportAuthorExposure(model);
        }

        /**
         * The progress bar is hidden and the text shown first, then the button is styled: followed
         * means gray pressed color, gray text and no icon; not followed means green pressed color,
         * white text and an add icon on the left.
         */
        public void setFollowState(final CardViewHolder holder, boolean isAttention) {
            holder.attentionText.setVisibility(View.VISIBLE);
            holder.attentionProgress.setVisibility(View.GONE);
            if (isAttention) {
                holder.attentionLayout.getHelper().setPressedColor(ContextCompat.getColor(getContext(),R.color.gray_F5F5F5));
                holder.attentionText.setText(R.string.followed);
                holder.attentionText.setTextColor(ContextCompat.getColor(getContext(), R.color.content_color_626665));
                holder.attentionText.setCompoundDrawables(null,null,null,null);
            } else {
                holder.attentionLayout.getHelper().setPressedColor(ContextCompat.getColor(getContext(),R.color.color_00C882));
                holder.attentionText.setText(R.string.follow);
                holder.attentionText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_add_follow);
                // setCompoundDrawables draws using the drawable's existing bounds, so they are set
                // here to its minimum size; with bounds left at zero the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.attentionText.setCompoundDrawables(drawable, null, null, null);
            }
        }

        private void bindMore(MoreViewHolder holder, int position){
            // The more tile is bound only with a click listener on its text.
            holder.moreText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView avatar;
        public ImageView verifyIcon;
        public TextView title;
        public TextView desc;
        public QkFrameLayout attentionLayout;
        public TextView attentionText;
        public ProgressBar attentionProgress;
        public View liveTag;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar_iv);
            verifyIcon = itemView.findViewById(R.id.verify_iv);
            title = itemView.findViewById(R.id.title_tv);
            desc = itemView.findViewById(R.id.desc_tv);
            attentionLayout = itemView.findViewById(R.id.attention_layout);
            attentionText = itemView.findViewById(R.id.attention_tv);
            attentionProgress = itemView.findViewById(R.id.attention_progress_bar);
            liveTag = itemView.findViewById(R.id.v_att_live_tag);

            // After inflation with a parent, the layout params are present, and the card height is
            // forced to 168dp over whatever the item layout declares.
            itemView.getLayoutParams().height = ScreenUtil.dp2px(168);

            // The avatar is fixed at 54dp by 54dp.
            avatar.getLayoutParams().height = ScreenUtil.dp2px(54);
            avatar.getLayoutParams().width = ScreenUtil.dp2px(54);
        }
    }

    static class MoreViewHolder extends RecyclerView.ViewHolder {
        public TextView moreText;
        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.author_more_tv);
        }
    }

    /**
     * putOpt leaves out a key whose value is null, so an author with no type sends no author_type
     * field.
     */
    private void reportAuthorExposure(WemediaMemberModel model){
        if(model == null) return;
        JSONObject extend = new JSONObject();
        try {
            // The key names here differ from the click event's: authorid and al_id, with no
            // content id.
            extend.putOpt("al_id",algorithmId);
            extend.putOpt("authorid",model.getAuthorId());
            extend.putOpt("author_type",model.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cid goes in as a string, and an empty string fills the fourth argument.
        ContentReporter.reportFailure(cmd,
                reportMetric.exposureId,
                String.valueOf(cid),
                "",
                extend.toString());
        Log.e("author_card","作者卡片曝光, 作者ID："+model.getAuthorId());
    }
    private void reportAuthorClick(WemediaMemberModel model){
        if(model == null) return;
        JSONObject extend = new JSONObject();
        try {
            // The click payload carries author_id and the host id as content_id, but no algorithm
            // id.
            extend.putOpt("author_id",model.getAuthorId());
            extend.putOpt("content_id",hostId);
            extend.putOpt("author_type",model.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ContentReporter.reportDetailed(cmd,
                reportMetric.clickId,
                String.valueOf(cid),
                "",
                extend.toString());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
