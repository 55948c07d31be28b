/*
 * Header row above a recommended video, showing the author's avatar, nickname, a VIP badge and a
 * follow button. bindItem copies the item's avatar and nickname into the views, shows the badge
 * only when the item has author info, and hides the follow button on every bind. The constructors
 * inflate the layout, look up the views and attach click listeners to the avatar and nickname, in
 * that order. onClick handles avatar and nickname clicks: it reports a home analytics event for
 * the bound item and then asks the FeedObserverHub singleton to load more. Each method other than
 * the constructors first offers its call to the static hot-patch hook.
 */
package com.norvarel.qukan.content.feed.recommend.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.content.feed.recommend.observer.FeedObserverHub;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.view.FollowBtnView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendVideoHeader extends RelativeLayout implements View.OnClickListener {
    // hot-patch hook, checked at the start of each method
    public static MethodTrampoline sMethodTrampoline;

    private NetworkImageView avatarView;
    private ImageView vipIcon;
    private TextView nicknameView;
    private FollowBtnView followButton;
    private View headerBackground;

    /**
     * The bound item. It stays null until bindItem receives a non-null item, and onClick reads its
     * id and author id.
     */
    private NewsItemModel feedItem;

    public RecommendVideoHeader(Context context) {
        this(context, null);
    }

    public RecommendVideoHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendVideoHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout has to be attached and the views found before bindListeners runs, because it
        // calls setOnClickListener on the fields that initViews sets.
        LayoutInflater.from(context).inflate(R.layout.view_recommend_video_header, this, true);
        initViews();
        bindListeners();
    }

    private void initViews() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17715, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        avatarView = (NetworkImageView) findViewById(R.id.iv_avatar);
        vipIcon = (ImageView) findViewById(R.id.iv_auth_vip);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        followButton = (FollowBtnView) findViewById(R.id.btn_follow);
        headerBackground = findViewById(R.id.header_bg);
    }

    public void setBgVisibility(boolean bgVisible) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17716, this,
                    new Object[]{new Boolean(bgVisible)}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (headerBackground != null) {
            // GONE, so a hidden background takes up no layout space.
            headerBackground.setVisibility(bgVisible ? VISIBLE : GONE);
        }
    }

    private void bindListeners() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17717, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The avatar and the nickname get separate listener classes, and this view's own onClick
        // recognises both ids.
        avatarView.setOnClickListener(new RecommendVideoHeaderClickListener(this));
        nicknameView.setOnClickListener(new RecommendVideoHeaderLinkClickListener(this));
    }

    public void bindItem(NewsItemModel item) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17718, this, new Object[]{item}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // A null item is ignored, so the views keep showing the previous item.
        if (item == null) return;

        feedItem = item;
        avatarView.setImage(item.avatar);
        nicknameView.setText(item.nickname);

        // The VIP badge depends only on whether authorInfo is null or empty, which
        // TextUtils.isEmpty treats the same way, and not on what it contains.
        if (TextUtils.isEmpty(item.authorInfo)) {
            vipIcon.setVisibility(GONE);
        } else {
            vipIcon.setVisibility(VISIBLE);
        }

        // 关注态不展示
        followButton.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17719, this, new Object[]{v}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The avatar id and the nickname id lead to the same report and load-more request. Clicks
        // with any other view id are ignored.
        if (v.getId() == R.id.iv_avatar || v.getId() == R.id.tv_nickname) {
            JSONObject extra = new JSONObject();
            try {
                extra.put("eventType", "home");
                extra.put("content_id", feedItem.getId());
                extra.put("author_id", feedItem.getAuthorId());
                extra.put("from", "100");
                extra.put("fp", 72);
            } catch (JSONException e) {
            }
            ReportHelper.reportEventWithThreeExtras(16681058, 101, String.valueOf(63), feedItem.getId(), extra.toString());
            // The load-more notice goes out after the report, through the FeedObserverHub
            // singleton.
            FeedObserverHub.getInstance().notifyLoadMore();
        }
    }
}
