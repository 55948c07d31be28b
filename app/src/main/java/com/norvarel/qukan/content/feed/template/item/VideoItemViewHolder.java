/*
 * Binds one video feed item's author, follow, like, comment and share controls and routes their
 * taps back to the feed item. The constructor finds the child views, wraps them in ClickDebouncer
 * listeners and registers an animation-end callback. bind then fills the avatar, nickname, counts,
 * like icon and follow state from a NewsItemModel. Click handlers get the item through getReferent
 * and return quietly when it is null. Every method first asks the static sMethodTrampoline and
 * returns early when the trampoline intercepts without requesting the original body. The like flag
 * is only set after the praise animation ends.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.base.WeakHolder;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.CircleImageView;
import com.norvarel.qukan.utils.DimenUtils;
import com.norvarel.qukan.widgets.lottie.NetworkLottieView;

public class VideoItemViewHolder extends WeakHolder {
    /**
     * Shared by all instances. While it is null, each method runs its own body directly.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Both sizes are converted from dp once, at class initialisation, and shared by every holder.
     */
    private static final int drawablePadding = ScreenUtil.dpToPx(4.0f);
    private static final int avatarBorderWidth = ScreenUtil.dpToPx(1.0f);

    private final CircleImageView avatarView;

    private final TextView followView;
    private final NetworkImageView followProgressView;
    private final TextView nicknameView;
    private final NetworkLottieView praiseAnimView;
    private final TextView praiseCountView;
    private final TextView commentCountView;
    private final View shareView;
    private final View rootView;
    /**
     * Fixed for the holder's lifetime, from the ContentSwitch value read in the constructor.
     * setShareVisible checks it.
     */
    private final boolean shareSupported;

    /**
     * elapsedRealtime of the last accepted praise tap. It starts at 0 and throttles
     * onPraiseClicked.
     */
    private long lastPraiseClickTime;

    /**
     * Can stay null, and notifyListener checks for that before calling it.
     */
    private MoreActionListener listener;


    public interface MoreActionListener {
        void onMoreAction();
    }

    public void setListener(MoreActionListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18271, this, new Object[]{listener}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }

        this.listener = listener;
    }

    /**
     * Reached from onMoreClick. It does nothing when no listener has been set.
     */
    private void notifyListener(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18272, this, new Object[]{view}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        if (listener != null) {
            listener.onMoreAction();

        }
    }

    /**
     * A programmatic like goes through the same one-second throttle and login-checked path as a
     * tap. The praise count view stands in as the clicked view.
     */
    public void triggerPraise() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18273, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        onPraiseClicked(praiseCountView);
    }

    private void onAuthorClick(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18275, this, new Object[]{view}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        BaseFeedItem item = getReferent();
        // getReferent can return null, so the handler stops when the item or its data is gone.
        if (item == null || item.getItemData() == null) {
            return;
        }
        NewsItemModel model = item.getItemData();
        item.getFragment();
        String.valueOf(model.getAuthorId());
        model.getMemberId();
    }

    private void onFollowClick(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18276, this, new Object[]{view}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        BaseFeedItem item = getReferent();
        if (item != null) {
            // The follow controls are disabled and show the loading image before the login-checked
            // request starts. updateFollowState is what re-enables them on the next bind.
            showFollowLoading();
            new TemplateStateItem(item).bindWithLoginCheck(item);
        }
    }

    private void onPraiseClicked(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18277, this, new Object[]{view}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        long currentTimeMillis = SystemClock.elapsedRealtime();
        // Taps within 1000 ms of the last accepted one are ignored. For example, with the last tap
        // at 5000, a tap at 5800 is dropped and one at 6001 is accepted.
        if (currentTimeMillis - lastPraiseClickTime <= 1000L) {
            return;
        }
        // The time is recorded before the item check, so a tap with no item still starts a new
        // throttle window.
        lastPraiseClickTime = currentTimeMillis;

        BaseFeedItem item = getReferent();
        if (item == null) {
            return;
        }
        LikeStateHandler handler = new LikeStateHandler(item);
        handler.bindWithLoginCheck(item);
        // The animation plays only when the item was not liked before this tap and the handler
        // reports success. The like flag itself is set later, in onAnimationEnd.
        if (item.getItemData() != null && !item.getItemData().isLike()) {
            boolean likeSucceed = handler.isLikeSuccess(item);
            if (likeSucceed) {
                playLikeAnimation();
            }
        }
    }

    private void onCommentClicked(View view) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18278, this, new Object[]{view}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        BaseFeedItem item = getReferent();
        if (item == null) {
            return;
        }
        ShareHandler handler = new ShareHandler(item);
        // The comment view opens the ShareHandler flow with the tapped view, false, and a fixed
        // integer argument.
        handler.doShare(view, false, 201225101);
    }

    public VideoItemViewHolder(BaseFeedItem item, View view) {
        super(item);
        this.rootView = view;
        avatarView = view.findViewById(R.id.iv_header_tpl_vb);
        nicknameView = view.findViewById(R.id.tv_nickname_tpl_vb);
        followProgressView = view.findViewById(R.id.iv_follow_progress_tpl_vb);
        followView = view.findViewById(R.id.tv_follow_tpl_vb);
        praiseAnimView = view.findViewById(R.id.lav_praise_tpl_vb);
        praiseCountView = view.findViewById(R.id.tv_praise_tpl_vb);
        commentCountView = view.findViewById(R.id.tv_comment_tpl_vb);
        shareView = view.findViewById(R.id.iv_wechat_share_tpl_vb);
        View moreView = view.findViewById(R.id.iv_img_more_tpl_vb);

        // Each view's taps go through ClickDebouncer, which calls the wrapped listener's onClick.
        ClickDebouncer.of(avatarView).setClickListener(new AvatarClickListener(this));
        ClickDebouncer.of(nicknameView).setClickListener(new NicknameClickListener(this));
        ClickDebouncer.of(followView).setClickListener(new VideoPlayClickListener(this));
        ClickDebouncer.of(followProgressView).setClickListener(new PicCountClickListener(this));
        ClickDebouncer.of(praiseAnimView).setClickListener(new TitleClickListener(this));
        ClickDebouncer.of(praiseCountView).setClickListener(new CoverClickListener(this));
        ClickDebouncer.of(moreView).setClickListener(new DividerClickListener(this));
        //评论
        Context context = item.getContext().getApplicationContext();
        Drawable drawable = commentCountView.getResources().getDrawable(R.drawable.ic_feed_video_comment);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to an 18dp square
        // first. Without bounds the icon would not show.
        drawable.setBounds(0, 0, DimenUtils.dpToPx(context, 18), DimenUtils.dpToPx(context, 18));
        commentCountView.setCompoundDrawables(drawable, null, null, null);
        ClickDebouncer.of(commentCountView).setClickListener(new ChildCardClickListener(this));

        praiseAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 18296, this, new Object[]{animator}, Void.TYPE);
                    if (result.intercepted && !result.callOriginal) {
                        return;
                    }
                }
                super.onAnimationEnd(animator);
                BaseFeedItem item = getReferent();
                if (item == null || item.getItemData() == null) {
                    return;
                }
                NewsItemModel model = item.getItemData();
                model.setLike(true);
                updateLikeState(model);
            }
        });

        shareSupported = ContentSwitch.getInstance().isShareEnabled();
        // With sharing enabled the share view is made visible. Otherwise it keeps the visibility
        // from the layout.
        if (shareSupported) {
            shareView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These package-level entry points let the separate listener classes reach the private
     * handlers. The avatar and nickname listeners both call onAuthorClicked.
     */
    final void onPraiseClick(View view) {
        onPraiseClicked(view);
    }

    final void onCommentClick(View view) {
        onCommentClicked(view);
    }

    final void onMoreClick(View view) {
        notifyListener(view);
    }

    final void onAuthorClicked(View view) {
        onAuthorClick(view);
    }

    final void onFollowClicked(View view) {
        onFollowClick(view);
    }

    public void bind(NewsItemModel model, int position) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18279, this, new Object[]{model, new Integer(position)}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        bindAuthor(model);
        // The comment count goes in as a string so setCountText can handle the zero and
        // large-number formatting.
        setCountText(commentCountView, String.valueOf(model.getCommentCount()));
        // A count of 0 renders as empty text, so the icon padding is dropped to avoid a gap after
        // the icon.
        commentCountView.setCompoundDrawablePadding(model.getCommentCount() > 0 ? drawablePadding : 0);
        updateLikeState(model);
        updateFollowState(model.isFollow());
    }

    private void updateLikeState(NewsItemModel model) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18280, this, new Object[]{model}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        setCountText(praiseCountView, model.getLikeNum());
        if (model.isLike()) {
            // A running animation is left alone, so a refresh during playback does not overwrite
            // it with the static liked icon.
            if (!praiseAnimView.isAnimating()) {
                praiseAnimView.setImageResource(R.drawable.ic_feed_video_like_true);
            }
        } else {
            // Becoming unliked cancels any running animation before the unliked icon is shown.
            if (praiseAnimView.isAnimating()) {
                praiseAnimView.cancelAnimation();
            }
            praiseAnimView.setImageResource(R.drawable.ic_feed_video_like_false);
        }
    }

    private void bindAuthor(NewsItemModel model) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18281, this, new Object[]{model}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // An empty avatar URL loads the default avatar drawable directly. A non-empty URL uses
        // that drawable as placeholder and error image.
        if (!TextUtils.isEmpty(model.avatar)) {
            avatarView.setBorder(avatarBorderWidth, Color.parseColor("#0d000000")).setPlaceHolderAndError(R.drawable.icon_wemedia_avatar_default)
                    .setImage(model.avatar);
        } else {
            avatarView.setBorder(avatarBorderWidth, Color.parseColor("#0d000000")).setImage(R.drawable.icon_wemedia_avatar_default);
        }

        String nickname = model.nickname;

        // Names longer than 6 characters are cut and get an ellipsis, so "abcdefgh" shows as
        // "abcdef...". A null name is passed to setText unchanged.
        if (nickname != null && nickname.length() > 6) {
            nickname = nickname.substring(0, 6) + "...";
        }
        nicknameView.setText(nickname);

    }

    private void setCountText(TextView textView, String text) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18282, this, new Object[]{textView, text}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        if (textView == null) {
            return;
        }
        // Null or empty text is set as-is without parsing.
        if (TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            // Text that does not parse gets -1, which setFormattedCount shows as the raw text.
            int num = FeedUrlUtils.parseIntOrDefault(text, -1);
            this.setFormattedCount(textView, text, num);
        }
    }

    private void setFormattedCount(TextView textView, String text, int count) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18283, this, new Object[]{textView, text, new Integer(count)}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // Examples: -1 shows the original text, 0 shows empty, 12345 shows "1.2345" followed by
        // the ten-thousand suffix, and 250 shows "250".
        if (count < 0) {
            textView.setText(text);
        } else if (count == 0) {
            textView.setText("");
        } else if (count > 9999) {
            // The value is divided as a double, so the result is not rounded. 20000 gives "2.0".
            double total = (double) count * 1.0D;
            textView.setText(total / 10000.0D + "万");
        } else {
            textView.setText(text);
        }
    }

    private void updateFollowState(boolean followed) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18284, this, new Object[]{new Boolean(followed)}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // Both views must exist. The method re-enables them after showFollowLoading disabled them.
        if (this.followView != null && this.followProgressView != null) {
            Context context = this.followView.getContext();
            this.followView.setEnabled(true);
            this.followProgressView.setEnabled(true);
            if (followed) {
                this.followView.setText(context.getString(R.string.followed));
                this.followView.setTextColor(ContextCompat.getColor(context, R.color
                        .content_color_626665));
                // Both states keep the progress view visible, and only its icon and the text
                // differ.
                this.followProgressView.setVisibility(View.VISIBLE);
                this.followProgressView.setImageResource(R.drawable.icon_item_follow_pressed);
            } else {
                this.followProgressView.setVisibility(View.VISIBLE);
                this.followView.setText(context.getString(R.string.follow));
                this.followView.setTextColor(ContextCompat.getColor(context, R.color
                        .content_color_626665));
                this.followProgressView.setImageResource(R.drawable.icon_item_follow_normal);
            }

        }
    }

    public void setShareVisible(boolean visible) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18285, this, new Object[]{new Boolean(visible)}, Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        // When shareSupported is true, the call returns without changes. The visible flag only
        // takes effect when sharing is not supported.
        if (shareSupported) {
            return;
        }
        if (visible) {
            this.shareView.setVisibility(View.VISIBLE);
        } else {
            this.shareView.setVisibility(View.GONE);
        }

    }

    private void showFollowLoading() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18286, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        if (this.followProgressView != null && this.followView != null) {
            // Disabled views do not deliver clicks, so repeated follow taps are blocked while the
            // request is loading.
            this.followView.setEnabled(false);
            this.followProgressView.setEnabled(false);
            this.followProgressView.setVisibility(View.VISIBLE);
            this.followProgressView.asGif().setImage(R.drawable.icon_item_follow_loading);
        }
    }

    private void playLikeAnimation() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 18287, this, new Object[0], Void.TYPE);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        if (this.praiseAnimView == null) {
            return;
        }

        // The like animation composition is loaded from a remote JSON address. The listener added
        // in the constructor completes the like once the animation ends.
        praiseAnimView.loadComposition("https://static.assets.example/feed/video_feed_data_v2.json");
    }


}
