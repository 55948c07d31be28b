/*
 * Bottom action bar under a recommended video, with a coin reward view, comment, like and share
 * controls, and an optional background. bindItem stores the feed item and pushes its like state
 * and author avatar into the views. Later clicks, reward results and the end of the like animation
 * all read the item stored at the moment they fire. Comment, like and share clicks run their
 * action and then report an analytics event whose extra JSON has the same five keys, with a
 * different eventType for each. The end of the like animation marks the item liked, and detaching
 * from the window flushes the shared video event reporter.
 */
package com.norvarel.qukan.content.feed.recommend.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.item.LikeStateHandler;
import com.norvarel.qukan.content.feed.template.item.ShareHandler;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.widgets.GlobalRewardAnimationView;
import com.norvarel.qukan.widgets.RewardAnimationCallback;
import com.norvarel.qukan.widgets.lottie.NetworkLottieView;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendVideoBottom extends LinearLayout implements View.OnClickListener {
    // hot-patch hook, checked at the start of each method
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The reward animation view. bindCoin sets it up for each item, and its clicks go through
     * CoinClickListener.
     */
    private GlobalRewardAnimationView coinView;
    private TextView commentView;
    private View likeView;
    private NetworkLottieView likeIcon;
    private TextView likeCountView;
    private TextView shareView;
    private View bottomBackground;

    /**
     * The currently bound item. It stays null until bindItem receives a non-null item, and every
     * handler in this class that reads it checks for null first.
     */
    private BaseFeedItem feedItem;
    /**
     * Receives comment clicks. While it is null, a comment click neither calls anything nor
     * reports an event.
     */
    private OnCommentClickListener commentListener;

    public RecommendVideoBottom(Context context) {
        this(context, null);
    }

    public RecommendVideoBottom(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendVideoBottom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's children descendants of this view,
        // so findViewById in initViews can find them. initViews must run before bindListeners,
        // which dereferences the fields it sets.
        LayoutInflater.from(context).inflate(R.layout.view_recommend_video_bottom, this, true);
        initViews();
        bindListeners();
    }

    private void initViews() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17688, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        coinView = (GlobalRewardAnimationView) findViewById(R.id.grav_coin);
        commentView = (TextView) findViewById(R.id.tv_comment);
        likeView = findViewById(R.id.ll_like);
        likeIcon = (NetworkLottieView) findViewById(R.id.iv_like);
        likeCountView = (TextView) findViewById(R.id.tv_like);
        shareView = (TextView) findViewById(R.id.tv_share);
        bottomBackground = findViewById(R.id.bottom_bg);
    }

    public void setBgVisibility(boolean bgVisible) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17689, this,
                    new Object[]{new Boolean(bgVisible)}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (bottomBackground != null) {
            // GONE rather than INVISIBLE, so a hidden background takes up no layout space.
            bottomBackground.setVisibility(bgVisible ? VISIBLE : GONE);
        }
    }

    private void bindListeners() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17690, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Coin and comment clicks go through small listener classes that forward to this bar's
        // onClick.
        coinView.setOnClickListener(new CoinClickListener(this));
        commentView.setOnClickListener(new CommentClickListener(this));
        likeView.setOnClickListener(new RecommendVideoBottomClickListener(this));
        shareView.setOnClickListener(new RecommendVideoBottomLinkClickListener(this));

        // The like is committed to the item only when the like animation ends, not at the moment
        // of the click.
        likeIcon.addAnimatorListener(new AnimatorListenerAdapter() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onAnimationEnd(Animator animation) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17708, this,
                            new Object[]{animation}, void.class);
                    if (trampolineResult.handled && !trampolineResult.callOriginal) {
                        return;
                    }
                }
                super.onAnimationEnd(animation);
                // The item may have been rebound while the animation ran, so feedItem is read
                // again here. The like flag is set on whichever item is bound when the animation
                // ends.
                if (feedItem == null || feedItem.getItemData() == null) return;
                feedItem.getItemData().setLike(true);
                updateLikeState(feedItem.getItemData());
            }
        });
    }

    public void bindItem(BaseFeedItem item) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17691, this, new Object[]{item}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // A null item is ignored, and any earlier binding stays in place.
        if (item == null) return;
        // Stored before the views are updated, so the reward, animation and click handlers all see
        // the new item from now on.
        feedItem = item;
        updateLikeState(item.getItemData());
        bindCommentCount(item.getItemData());
        bindCoin(item.getItemData());
    }

    private void bindCoin(NewsItemModel model) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17692, this, new Object[]{model}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The author avatar comes from the item's avatar field, set before the reward is
        // configured.
        coinView.setAuthorHeadPic(model.avatar);

        // A callback is installed on each bind. It does not use the model parameter; it reads
        // feedItem when a result arrives, so the result counts for whichever item is bound at that
        // time.
        coinView.initReward(1, 0, 888)
                .preloadImages()
                .setCallBack(new RewardAnimationCallback() {
                    public static MethodTrampoline sMethodTrampoline;

                    // Nothing is reported when rewardTimes is zero or less, or when no item data
                    // is bound. Otherwise the reward goes both to VideoEventReporter and out as a
                    // reward analytics event.
                    @Override
                    public void onResult(boolean sucess, int rewardTimes, long curAmount) {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17709, this,
                                    new Object[]{new Boolean(sucess), new Integer(rewardTimes), new Long(curAmount)},
                                    void.class);
                            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                                return;
                            }
                        }
                        // 上报 奖励统计
                        if (rewardTimes <= 0 || feedItem == null || feedItem.getItemData() == null) return;
                        NewsItemModel model = feedItem.getItemData();
                        VideoEventReporter.getInstance().report(model.getId(), rewardTimes,
                                String.valueOf(model.getAuthorId()), 63, false);

                        // If a put throws, the JSONException is swallowed and the keys already
                        // added are still sent.
                        JSONObject extra = new JSONObject();
                        try {
                            extra.put("eventType", "reward");
                            extra.put("content_id", feedItem.getItemData().getId());
                            extra.put("author_id", feedItem.getItemData().getAuthorId());
                            extra.put("from", "100");
                            extra.put("fp", 72);
                        } catch (JSONException e) {
                        }
                        ReportHelper.reportEventWithThreeExtras(16681058, 101, String.valueOf(63), model.getId(), extra.toString());
                    }

                    @Override
                    public void onTick(int clickCount) {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17710, this,
                                    new Object[]{new Integer(clickCount)}, void.class);
                            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                                return;
                            }
                        }
                    }
                });
    }

    private void updateLikeState(NewsItemModel model) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17693, this, new Object[]{model}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // When the item is liked, the still liked icon is set only if no animation is running, so
        // a like animation in progress is not cut short. The count text turns the liked colour.
        if (model.isLike()) {
            if (!likeIcon.isAnimating()) {
                likeIcon.setImageResource(R.mipmap.icon_recommend_video_liked);
            }
            likeCountView.setTextColor(ContextCompat.getColor(getContext(), R.color.content_color_B84D4D));
        } else {
            // When the item is not liked, any running animation is stopped before the plain icon
            // is set, so the icon shows the unliked state.
            if (likeIcon.isAnimating()) {
                likeIcon.stopAnimation();
            }
            likeIcon.setImageResource(R.mipmap.icon_recommend_video_like);
            likeCountView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        // The like count string is parsed to an int and passed to setCountText, which shows the
        // given label instead of a number when the count is zero or less.
        int likeNum = ConvertUtils.parseInt(model.getLikeNum());
        setCountText(likeCountView, "点赞", likeNum);
    }

    private void bindCommentCount(NewsItemModel model) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17694, this, new Object[]{model}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (model == null) return;

    }

    private void setCountText(TextView view, String defaultText, int count) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17695, this,
                    new Object[]{view, defaultText, new Integer(count)}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Counts of zero or less show the label and counts from 1 to 9999 show the plain number.
        // Larger counts are divided by 10000 and given the 万 suffix in the double's default string
        // form: 20000 gives "2.0万" and 12345 gives "1.2345万".
        if (count <= 0) {
            view.setText(defaultText);
        } else if (count > 9999) {
            view.setText((double) count * 1.0d / 10000d + "万");
        } else {
            view.setText(String.valueOf(count));
        }
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17696, this, new Object[]{v}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The empty-string defaults let the events below be reported even when no item is bound.
        String contentId = "";
        Object authorId = "";
        if (feedItem != null && feedItem.getItemData() != null) {
            contentId = feedItem.getItemData().getId();
            authorId = feedItem.getItemData().getAuthorId();
        }
        // clicks on the coin view are not reported here
        if (v.getId() == R.id.tv_comment) {
            // The comment event is reported only when a listener is set, and only after that
            // listener has run.
            if (commentListener != null) {
                commentListener.onCommentClick();

                JSONObject extra = new JSONObject();
                try {
                    extra.put("eventType", "comment");
                    extra.put("content_id", contentId);
                    extra.put("author_id", authorId);
                    extra.put("from", "100");
                    extra.put("fp", 72);
                } catch (JSONException e) {
                }
                ReportHelper.reportEventWithThreeExtras(16681058, 101, String.valueOf(63), contentId, extra.toString());
            }
        } else if (v.getId() == R.id.ll_like) {
            // Like and share run their action first and then report in every case, even though
            // both actions return early when no item is bound.
            onLikeClicked();
            JSONObject extra = new JSONObject();
            try {
                extra.put("eventType", "like");
                extra.put("content_id", contentId);
                extra.put("author_id", authorId);
                extra.put("from", "100");
                extra.put("fp", 72);
            } catch (JSONException e) {
            }
            ReportHelper.reportEventWithThreeExtras(16681058, 101, String.valueOf(63), contentId, extra.toString());
        } else if (v.getId() == R.id.tv_share) {
            onShareClicked(v);
            JSONObject extra = new JSONObject();
            try {
                extra.put("eventType", "share");
                extra.put("content_id", contentId);
                extra.put("author_id", authorId);
                extra.put("from", "100");
                extra.put("fp", 72);
            } catch (JSONException e) {
            }
            ReportHelper.reportEventWithThreeExtras(16681058, 101, String.valueOf(63), contentId, extra.toString());
        }
    }

    private void onLikeClicked() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17697, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (feedItem == null) return;

        // A new LikeStateHandler is built around the current item on each click. The isLike check
        // below runs after bindWithLoginCheck, so it sees whatever state that call leaves behind.
        LikeStateHandler likeStateHandler = new LikeStateHandler(feedItem);
        likeStateHandler.bindWithLoginCheck(feedItem);

        // animate only for an item that is not liked yet
        if (feedItem.getItemData() != null && !feedItem.getItemData().isLike()
                && likeStateHandler.needsLogin(feedItem)) {
            // The animation starts only when the item is not yet liked and needsLogin returns true
            // for it. The like flag itself is set by the animator listener once the animation
            // ends.
            playLikeAnimation();
        }
    }

    private void playLikeAnimation() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17698, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (likeIcon == null) return;
        likeIcon.loadComposition("https://cdn.example/temp/recommend_video_like.json");
    }

    private void onShareClicked(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 17699, this, new Object[]{v}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (feedItem == null) return;
        // A new ShareHandler is built per click for the bound item, and the clicked view is passed
        // along with the flag and the code as they stand.
        ShareHandler shareHandler = new ShareHandler(feedItem);
        shareHandler.doShare(v, false, 201225101);
    }

    public void setOnCommentClickListener(OnCommentClickListener commentListener) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 17687, this,
                    new Object[]{commentListener}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Replaces any earlier listener. Passing null turns off both comment handling and comment
        // reporting.
        this.commentListener = commentListener;
    }

    /**
     * Called on a comment click, before the comment event is reported.
     */
    public interface OnCommentClickListener {
        void onCommentClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 17703, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // super runs first. Then the shared VideoEventReporter that the reward callback reports to
        // is flushed, each time the bar leaves the window.
        super.onDetachedFromWindow();
        VideoEventReporter.getInstance().flush();
    }
}
