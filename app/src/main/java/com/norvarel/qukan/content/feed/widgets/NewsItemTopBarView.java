/*
 * Top strip of a feed item that shows the author avatar, nickname, relative time and a follow
 * button, and passes taps on to a TopBarClickListener. The constructor picks one of two layouts
 * from the tpl_top_bar_opt attribute. It then resolves the views and registers this class as their
 * click handler, in that order, since the listeners need the views. setData binds a NewsItemModel
 * and ends in updateFollowState, which a caller can also call alone once a follow request
 * finishes; setProgressVisibility puts the button into a busy state in between. Each method first
 * lets the static sMethodTrampoline intercept the call and return early.
 */
package com.norvarel.qukan.content.feed.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.qkui.view.QkFrameLayout;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.utils.RelativeTimeUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

import java.util.Date;

public class NewsItemTopBarView extends RelativeLayout implements View.OnClickListener {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Kept for the ContextCompat color lookups in updateFollowState.
     */
    private Context context;
    /**
     * Last model passed to setData, stored even when that model is null.
     */
    private NewsItemModel model;
    /**
     * May be null, in which case onClick ignores every tap.
     */
    private TopBarClickListener listener;
    public NetworkImageView avatarView;
    public TextView nicknameView;
    public TextView timeView;
    public QkFrameLayout followLayout;
    public TextView followView;
    public ProgressBar progressBar;    // 取消关注、关注的时候 显示进度圈

    public NewsItemTopBarView(Context context) {
        this(context, null);
    }

    public NewsItemTopBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsItemTopBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewsItemTopBarView);
        boolean tpl_top_bar_opt = typedArray.getBoolean(R.styleable.NewsItemTopBarView_tpl_top_bar_opt, false);
        // Recycled right after reading its one boolean; initViews receives the raw attrs, not this
        // array.
        typedArray.recycle();
        // The optional layout must define the same view ids as the default one, because initViews
        // looks up the same six ids in either case.
        int layoutId = tpl_top_bar_opt ? R.layout.view_news_item_top_bar_opt_ui_optimize
                : R.layout.view_news_item_top_bar_ui_optimize;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        initViews(attrs);
        setClickListeners();
    }

    private void initViews(AttributeSet attrs) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 19206, this, new Object[]{attrs}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        avatarView = findViewById(R.id.icon_header);
        nicknameView = findViewById(R.id.tv_nickname);
        timeView = findViewById(R.id.tv_time);
        followLayout = findViewById(R.id.ll_follow);
        followView = findViewById(R.id.tv_follow);
        progressBar = findViewById(R.id.progress_bar);
    }


    private void setClickListeners() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 19207, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        nicknameView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        followLayout.setOnClickListener(this);
    }

    public void setListener(TopBarClickListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19205, this, new Object[]{listener}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        this.listener = listener;
    }

    public void setData(NewsItemModel model) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19208, this, new Object[]{model}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        this.model = model;
        if (model == null) {
            return;
        }

        // The nickname line shows the model's source, the same value the bottom bar uses for its
        // source text.
        avatarView.setImage(model.avatar);
        nicknameView.setText(model.getSource());
        // active类型词条右上角时间直接显示tips
        if ("active".equals(model.getType())) {
            timeView.setText(model.getTips());
        } else {
            // showTime is in seconds and becomes milliseconds, e.g. 90 becomes 90000; a non-empty
            // publishTime is already milliseconds and wins.
            Date showTime = new Date(model.getShowTime() * 1000L);
            if (!TextUtils.isEmpty(model.publishTime)) {
                showTime = new Date(Long.valueOf(model.publishTime));
            }
            timeView.setText(RelativeTimeUtils.formatRelativeTime(new Date(), showTime));
        }

        updateFollowState(model);
    }


    /**
     * 更新关注状态
     */
    public void updateFollowState(NewsItemModel model) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19209, this, new Object[]{model}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        if (model == null) {
            return;
        }
        // Undoes the busy state left by setProgressVisibility: the button is clickable again and
        // the spinner is hidden.
        followLayout.setEnabled(true);
        progressBar.setVisibility(GONE);
        // Both branches style the button, but the lines after them hide the follow text and its
        // container on every call, so this styling stays hidden for as long as those lines run.
        if (model.isFollow()) {
            followView.setCompoundDrawables(null, null, null, null);
            followView.setText(R.string.followed);
            followLayout.getHelper().setShadowColor(ContextCompat.getColor(context, R.color.color_C8CCCB));
            followView.setTextColor(ContextCompat.getColor(context, R.color.color_C8CCCB));
        } else {
            Drawable d = getResources().getDrawable(R.mipmap.icon_add);
            // setCompoundDrawables draws nothing without bounds, so the icon is first given its
            // minimum width and height.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            followView.setCompoundDrawables(d, null, null, null);
            followView.setText(R.string.follow);
            followLayout.getHelper().setShadowColor(ContextCompat.getColor(context, R.color.color_00c781));
            followView.setTextColor(ContextCompat.getColor(context, R.color.color_00c781));
        }
        // 隐藏follow view
        followView.setVisibility(GONE);
        // 隐藏关注的
        followLayout.setVisibility(GONE);
    }

    /**
     * Used while a follow change is pending: the button is disabled, loses its icon and text, and
     * the spinner shows only if visible is true; only updateFollowState restores clickability,
     * icon and text.
     */
    public void setProgressVisibility(boolean visible) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19210, this, new Object[]{visible}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        // 一个三态：
        followLayout.setEnabled(false); // 1.可点击状态 -> 取消关注 不可点击
        followView.setCompoundDrawables(null, null, null, null);
        progressBar.setVisibility(visible ? VISIBLE : GONE); // 2.显示或隐藏进度圈
        followView.setText("");// 3.不显示文字
    }

    public void hide() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19211, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19213, this, new Object[]{view}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        // Avatar and nickname share the profile action; taps on any other view do nothing.
        if (view.getId() == R.id.icon_header || view.getId() == R.id.tv_nickname) {
            if (listener != null) {
                listener.onProfileClick();
            }
        } else if (view.getId() == R.id.ll_follow) {
            if (listener != null) {
                listener.onFollowClick();
            }
        }
    }

    /**
     * Implemented by whoever owns the item to react to taps, and attached with setListener.
     */
    public interface TopBarClickListener {

        void onProfileClick();

        void onFollowClick();
    }
}
