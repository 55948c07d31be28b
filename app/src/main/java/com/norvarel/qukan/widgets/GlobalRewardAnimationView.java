/*
 * Drives an on-screen reward counter in which taps or a long press raise a count. Each step shows
 * the count as digit images, throws a burst of coin images along curved paths and, at growing
 * milestones, pops a tip picture. A Handler run by message codes spaces out the long-press steps
 * and ends a round. Ending a round reports the total through the callback, may slide an author
 * card across, and then calls reset. initReward must be called first, because it builds the
 * handler, screen metrics and listeners that the other methods rely on. Each method first offers
 * the call to sMethodTrampoline when it is set, and returns early when that result is handled and
 * does not ask for the original body.
 */
package com.norvarel.qukan.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.model.AuthorFeedBackTips;
import com.norvarel.qukan.content.model.RewardFreeNumConfigModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.ImageLoader;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GlobalRewardAnimationView extends ConstraintLayout {
    /**
     * When non-null, every guarded method passes its id, receiver and arguments here first, and
     * uses result.returnValue instead of its own body when the result is handled and callOriginal
     * is false.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Ten digit images indexed by the digit itself, so updateDigits can map '0' through '9'
     * straight to an entry.
     */
    public static final String[] goldImageUrls = new String[]{"http://static.cdn.example/image/sp/2020/03/19/9b3c4612e6ee2c9529ab6dba886f5cd1.png",
            "http://static.cdn.example/image/sp/2020/03/19/2b8dc2301881f88da469402e4655c94e.png",
            "http://static.cdn.example/image/sp/2020/03/19/b85f85e9cff17d373856b1ed2431fc2a.png",
            "http://static.cdn.example/image/sp/2020/03/19/942c1a4095e58aa3884f208f3ea2e9e1.png",
            "http://static.cdn.example/image/sp/2020/03/19/7535dc44b95907675de39e243a2324dd.png",
            "http://static.cdn.example/image/sp/2020/03/19/6d64232a274e65557374c51ccded5eee.png",
            "http://static.cdn.example/image/sp/2020/03/19/0d164b2dad51a4b725d12e3b3367b7e6.png",
            "http://static.cdn.example/image/sp/2020/03/19/15e799f3708ba5681a6b644d40bc9319.png",
            "http://static.cdn.example/image/sp/2020/03/19/f5a02d24e80be66ea89d37aba9157049.png",
            "http://static.cdn.example/image/sp/2020/03/19/3c5c5b3e383d71933bf7e40efa4db8d4.png"};
    /**
     * Four coin images, indexed by the size tier that getGoldAnimationView picks from 0 to 3.
     */
    public static final String[] coinImageUrls = new String[]{"http://static.cdn.example/image/sp/2020/03/19/8f54dd448608cb1570601ee9e7b53a4c.png",
            "http://static.cdn.example/image/sp/2020/03/19/db92e93721367a3de043a85be5764196.png",
            "http://static.cdn.example/image/sp/2020/03/19/8d7690b35bfc27e7638bf26e6bed96b6.png",
            "http://static.cdn.example/image/sp/2020/03/19/4a6284297558d350dbd5ddb786b93939.png"};
    private ViewGroup container;
    private RelativeLayout overlayLayer;
    /**
     * Holds the flying coin views; spawnCoins stops adding coins when this is null.
     */
    private RelativeLayout animLayer;
    private LinearLayout bottomBar;
    private RelativeLayout authorContainer;
    private LinearLayout countLayout;
    private NetworkImageView tipsImage;
    private View authorView;
    private RewardAnimationCallback callback;
    /**
     * Created in initReward; until then, taps and long presses queue no timed steps or endings.
     */
    Handler messageHandler;
    private RewardFreeNumConfigModel config;
    private Random random;
    private String defaultTipsPic = "http://static.cdn.example/image/sp/2020/03/19/ec0cd1c6d032ab63a5c0f8afc0f0b8e5.png";
    private String headPicUrl;
    private AnimatorSet tipsAnimator;
    private AnimatorSet authorAnimator;
    /**
     * 0 picks the bottom-bar author layout with large images, entering from the left; any other
     * value picks the right-aligned layout with small images, entering from the right.
     */
    private int style = 0;
    private int unitReward;
    private int maxCount;
    /**
     * 1 allows the long-press bonus mode; 2 counts only the first tap; 3 counts no taps and only
     * reports.
     */
    public int rewardType = 1;
    private boolean bonusMode = false;
    /**
     * True while finger actions keep the press alive; RewardHandler checks it to decide whether
     * the auto count goes on.
     */
    private boolean started;
    private boolean touchActive = false;
    /**
     * Set on each ACTION_DOWN and subtracted from the current time to give the elapsed time passed
     * to onResult.
     */
    private long touchDownTime;
    private int clickCount = 0;
    private int pendingCount = 0;
    /**
     * Added to coin start and target heights, so coins shift vertically by this amount; 0 leaves
     * them at their base positions.
     */
    private int verticalOffset = 0;
    private boolean tipsEnabled = true;
    private boolean authorEnabled = true;
    private String customTipsPic = "";
    /**
     * stepSize and nextMilestone set the tip schedule: each time clickCount reaches nextMilestone,
     * the gap grows by 2. From 3 and 3, tips fall at counts 3, 8, 15 and 24.
     */
    int stepSize = 3;
    int nextMilestone = 3;
    /**
     * Next position in tipsPics for bonus-mode tips; it wraps to 0 once it passes the end of the
     * list.
     */
    int tipsIndex = 0;
    /**
     * Built-in tip pictures; preloadImages clears them and refills the list from the config's
     * combo encourage items when a config with tips is present.
     */
    private List<String> tipsPics = new ArrayList<String>() {
        {
            this.add("http://static.cdn.example/image/sp/2020/03/20/51d1e4e329a6c16344b4ff5810c47e26.png");
            this.add("http://static.cdn.example/image/sp/2020/03/20/e3f8c34b533a7f72d107cc58bf136d54.png");
            this.add("http://static.cdn.example/image/sp/2020/03/20/241be631ac9f7d0d7d177ef85fc7e0dd.png");
            this.add("http://static.cdn.example/image/sp/2020/03/20/3886c80a2101f863d2fc1de58a3d0a04.png");
            this.add("http://static.cdn.example/image/sp/2020/03/20/a8ed14beda167d40d769f2381cda94d7.png");
            this.add("http://static.cdn.example/image/sp/2020/03/20/8b7cafb01c4f89463eb9e7ce2740b581.png");
            this.add("http://static.cdn.example/image/sp/2020/03/20/f8aebbfe5b5645bad9084704e876f887.png");
            this.add("http://static.cdn.example/image/sp/2020/03/20/bc6f0b87b4707fb2efbfeb2e6fa61d73.png");
            this.add("http://static.cdn.example/image/sp/2020/03/20/1397abdfe62293acdf2984d426bdb0e7.png");
            this.add("http://static.cdn.example/image/sp/2020/03/20/90ed265c0a5cc2a88373a4c2d85e63d1.png");
        }
    };
    /**
     * Metrics in pixels set by initReward. baseHeight is 580 dp, bottomOffset is 580 dp minus 380
     * dp, so 200 dp, and leftOffset is 40 dp.
     */
    private int baseHeight;
    int spacing;
    private int screenWidth;
    private int leftOffset;
    /**
     * Horizontal start for coins: 0 shifts the start right by leftOffset from the screen centre,
     * and any other value starts at the centre.
     */
    private int side = 1;
    private int bottomOffset;

    public GlobalRewardAnimationView(Context context) {
        super(context);
    }

    public GlobalRewardAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalRewardAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Changes only the mode that later taps and long presses read; the count already reached is
     * kept.
     */
    public void setRewardModel(int rewardType) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26865, this, new Object[]{rewardType}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        this.rewardType = rewardType;
    }

    public void setCallBack(RewardAnimationCallback callBack) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26872, this, new Object[]{callBack}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        this.callback = callBack;
    }

    /**
     * Stores the unit reward, cap and mode, and builds the handler and pixel metrics used by every
     * later step. It also makes the view clickable and binds the listeners, and clears config, so
     * preloadImages then loads only the built-in images until a config is present. Returns this
     * for chaining.
     */
    public GlobalRewardAnimationView initReward(int model, int num, int maxCount) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26873, this, new Object[]{model, num, maxCount}, GlobalRewardAnimationView.class);
            if (result.handled && !result.callOriginal) {
                return (GlobalRewardAnimationView) result.returnValue;
            }
        }

        this.unitReward = num;
        this.maxCount = maxCount;
        this.rewardType = model;
        this.messageHandler = new GlobalRewardAnimationView.RewardHandler(this);
        this.baseHeight = ScreenUtil.dp2px(580.0F);
        this.bottomOffset = this.baseHeight - ScreenUtil.dp2px(380.0F);
        this.spacing = ScreenUtil.dp2px(48.0F);
        this.screenWidth = ScreenUtil.getScreenWidth(this.getContext());
        this.leftOffset = ScreenUtil.dp2px(40.0F);
        this.setClickable(true);
        this.bindListeners();
        this.started = true;
        this.config = null;
        return this;
    }

    /**
     * Only stored here; it is read when the author card is inflated, so it should be set before a
     * round ends.
     */
    public GlobalRewardAnimationView setAuthorHeadPic(String headPic) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26874, this, new Object[]{headPic}, GlobalRewardAnimationView.class);
            if (result.handled && !result.callOriginal) {
                return (GlobalRewardAnimationView) result.returnValue;
            }
        }

        this.headPicUrl = headPic;
        return this;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void bindListeners() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 26877, this, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        this.setOnClickListener(this::onViewClicked);
        this.setOnLongClickListener(this::onViewLongClicked);
        this.setOnTouchListener(this::onViewTouched);
    }

    /**
     * Skips clicks that ClickUtil flags as a fast repeat for this view id within 300 ms, and
     * clicks that arrive while clickability is off during bonus mode or the author card.
     */
    final void onViewClicked(View v) {
        if (!ClickUtil.isFastDoubleClick(v.getId(), 300L)) {
            if (this.isClickable()) {
                this.onCountTapped();
            }
        }
    }

    /**
     * With a cap of 1 or less, a long press acts like a tap. Otherwise it enters bonus mode only
     * for reward type 1 with a positive unit, while the view is still clickable. It turns clicks
     * off, zeroes the count, sets the tip schedule to 3 and 3, and starts the auto count. It
     * returns true, consuming the press, only when the reward type is 1.
     */
    final boolean onViewLongClicked(View v) {
        this.getContext();
        if (this.maxCount <= 1) {
            this.onCountTapped();
        } else {
            if (this.rewardType != 1 || this.unitReward <= 0) {
                return false;
            }

            if (!this.isClickable()) {
                return false;
            }

            this.setClickable(false);
            this.clickCount = 0;
            this.bonusMode = true;
            this.stepSize = 3;
            this.nextMilestone = 3;
            this.tipsIndex = 0;
            this.scheduleAutoStep();
        }

        return this.rewardType == 1;
    }

    /**
     * Returns false so the normal click and long-click handling still runs after the touch is
     * recorded. Action codes outside the listed set, such as up and cancel, clear touchActive, and
     * that is what ends a held auto count.
     */
    final boolean onViewTouched(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchDownTime = System.currentTimeMillis();
        }

        // The finger still counts as held down for these raw action codes.
        this.touchActive = event.getAction() == 11 || event.getAction() == 0 || event.getAction() == 9 || event.getAction() == 255 || event.getAction() == 5 || event.getAction() == 2;
        return false;
    }

    /**
     * Does nothing once the cap is reached. The condition reads as: type 3, or a non-positive
     * unit, or type 2 after the first count. In that case the tap is only reported, as a non-bonus
     * result of one unit with onTick(1), and the count stays unchanged.
     */
    private void onCountTapped() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 26878, this, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        if (this.clickCount < this.maxCount) {
            if (this.rewardType == 3 || this.unitReward <= 0 || this.rewardType == 2 && this.clickCount >= 1) {
                if (this.callback != null) {
                    this.callback.onResult(false, this.unitReward, System.currentTimeMillis() - this.touchDownTime);
                    this.callback.onTick(1);
                }

                this.setClickable(true);
            } else {
                // Each counted tap queues message 101 for 1.5 s later. advanceCount first drops
                // any pending 100, 101 or 102, so the round ends 1.5 s after the last tap rather
                // than the first one.
                this.advanceCount();
                if (this.messageHandler != null) {
                    this.messageHandler.sendEmptyMessageDelayed(101, 1500L);
                }

            }
        }
    }

    /**
     * Counts one step and queues the next 100 message, with a gap that shortens as the count
     * grows: 500 ms up to count 2, then 450 ms, 400 ms, and 350 ms from count 5 on. RewardHandler
     * calls back here while the finger stays down.
     */
    private void scheduleAutoStep() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 26879, this, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        this.advanceCount();
        int delay = this.clickCount <= 2 ? 500 : (this.clickCount == 3 ? 450 : (this.clickCount == 4 ? 400 : 350));
        if (this.messageHandler != null) {
            this.messageHandler.sendEmptyMessageDelayed(100, (long) delay);
        }

    }

    /**
     * Clearing messages 100, 101 and 102 first keeps only one timer pending at a time, whichever
     * path calls this.
     */
    private void advanceCount() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 26880, this, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        if (this.messageHandler != null) {
            this.messageHandler.removeMessages(100);
            this.messageHandler.removeMessages(101);
            this.messageHandler.removeMessages(102);
        }

        ++this.clickCount;
        if (this.callback != null) {
            this.callback.onTick(this.clickCount);
        }

        this.updateDigits(this.clickCount, this.countLayout);
        this.spawnCoins();
        // After reset, stepSize and nextMilestone are both 1, so the first tap is a milestone. It
        // moves the schedule to 3 and 4, but playTipsAnimation skips it because the count is below
        // 3. The next milestones come at 4 and 9.
        if (this.clickCount == this.nextMilestone) {
            this.stepSize += 2;
            this.nextMilestone = this.clickCount + this.stepSize;
            this.playTipsAnimation();
        }

    }

    /**
     * Shows count as one image per decimal digit in layout. A negative count or a null layout
     * leaves the display unchanged.
     */
    private void updateDigits(final int count, final LinearLayout layout) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 26882, this, new Object[]{count, layout}, Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        if (layout != null) {
            if (count >= 0) {
                final String digits = String.valueOf(count);
                int length = digits.length();
                int position;
                // When the digit count changes, surplus views are dropped and new ones are
                // appended until there is one per digit. Going from one child to count 12, the
                // first append already reaches two children and the loop breaks.
                if (length != layout.getChildCount()) {
                    if (layout.getChildCount() > length) {
                        layout.removeAllViews();
                    }

                    for (position = 0; position < length; ++position) {
                        NetworkImageView imageView = new NetworkImageView(this.getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(19.0F), ScreenUtil.dp2px(28.0F));
                        layout.addView(imageView, params);
                        if (length == layout.getChildCount()) {
                            break;
                        }
                    }
                }

                int childIndex;
                // From count 2 on, the digits pulse from the bottom-left corner: they grow to 1.35
                // times in 100 ms, the new images are swapped in at the peak, and they shrink back
                // in 250 ms. Counts 0 and 1 change the images at once.
                if (count > 1) {
                    AnimatorSet pulseSet = new AnimatorSet();
                    layout.setPivotX(0.0F);
                    layout.setPivotY((float) layout.getHeight());
                    AnimatorSet growSet = new AnimatorSet();
                    growSet.play(ObjectAnimator.ofFloat(layout, View.SCALE_X, new float[]{1.0F, 1.35F})).with(ObjectAnimator.ofFloat(layout, View.SCALE_Y, new float[]{1.0F, 1.35F}));
                    growSet.setDuration(100L);
                    growSet.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            if (sMethodTrampoline != null) {
                                TrampolineResult result = sMethodTrampoline.invoke(1, 26898, this, new Object[]{animation}, Void.TYPE);
                                if (result.handled && !result.callOriginal) {
                                    return;
                                }
                            }

                            super.onAnimationEnd(animation);

                            for (int i = 0; i < layout.getChildCount(); ++i) {
                                NetworkImageView view = (NetworkImageView) layout.getChildAt(i);
                                int index = i + 1;
                                if (index <= digits.length()) {
                                    String positionString = digits.substring(i, index);
                                    int indexNumber = Integer.parseInt(positionString);
                                    // The tag holds the digit a view already shows, so only
                                    // changed positions load a new image. For 19 to 20, both
                                    // positions reload; for 20 to 21, only the second one does.
                                    if (view.getTag() == null || indexNumber != (Integer) view.getTag()) {
                                        view.noDefaultLoadImage().setImage(GlobalRewardAnimationView.goldImageUrls[indexNumber]);
                                        view.setTag(indexNumber);
                                    }
                                }
                            }

                        }
                    });
                    AnimatorSet shrinkSet = new AnimatorSet();
                    shrinkSet.play(ObjectAnimator.ofFloat(layout, View.SCALE_X, new float[]{1.35F, 1.0F})).with(ObjectAnimator.ofFloat(layout, View.SCALE_Y, new float[]{1.35F, 1.0F}));
                    shrinkSet.setDuration(250L);
                    pulseSet.playSequentially(growSet, shrinkSet);
                    pulseSet.start();
                } else {
                    for (childIndex = 0; childIndex < layout.getChildCount(); ++childIndex) {
                        NetworkImageView digitView = (NetworkImageView) layout.getChildAt(childIndex);
                        position = childIndex + 1;
                        if (position <= digits.length()) {
                            String digit = digits.substring(childIndex, position);
                            int digitValue = Integer.parseInt(digit);
                            if (digitView.getTag() == null || digitValue != (Integer) digitView.getTag()) {
                                digitView.noDefaultLoadImage().setImage(goldImageUrls[digitValue]);
                                digitView.setTag(digitValue);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Each step throws 14 to 17 coins. Each coin follows its own quadratic curve from its layout
     * position, with a random duration of 700 to 899 ms, and is removed from animLayer when its
     * animation ends or is cancelled.
     */
    private void spawnCoins() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 26883, this, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        if (this.random == null) {
            this.random = new Random();
        }

        if (this.clickCount > 0) {
            int randomNumber = this.random.nextInt(4) + 14;

            for (int i = 0; i < randomNumber; ++i) {
                if (this.animLayer == null) {
                    break;
                }

                NetworkImageView view = this.getGoldAnimationView();
                // The horizontal target falls between minus and plus half the screen width. The
                // vertical target is drawn from 0 up to baseHeight minus 80 dp, then lowered by
                // bottomOffset and shifted by verticalOffset, so with no offset it lies between
                // -200 dp and 300 dp.
                int offsetX = this.random.nextInt(this.screenWidth) - this.screenWidth / 2;
                int offsetY = this.random.nextInt(this.baseHeight - ScreenUtil.dp2px(80.0F)) - this.bottomOffset + this.verticalOffset;
                int delay = 0;
                if (this.bonusMode && this.clickCount > 1) {
                    delay = this.random.nextInt(600);
                }

                int duration = this.random.nextInt(200) + 700;
                // The path ends at (offsetX, -offsetY), so a positive offsetY moves the coin up.
                // With offsetX 100 and offsetY 200, the control point is (50, -150) and the end is
                // (100, -200), which bends the curve higher than a straight line.
                float controlX = offsetX == 0 ? 0.0F : (float) (offsetX / 2);
                int absX = Math.abs(offsetX);
                float controlY = (float) (-(absX + offsetY) / 2);
                Path path = new Path();
                path.quadTo(controlX, controlY, (float) offsetX, (float) (-offsetY));
                PathMeasure pathMeasure = new PathMeasure(path, false);
                // The animated value is a distance along the path rather than a fraction. The
                // decelerate interpolator makes coins start fast and slow down near the end.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, pathMeasure.getLength());
                valueAnimator.setDuration((long) duration);
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                valueAnimator.addUpdateListener(animation -> moveAlongPath(pathMeasure, view, animation));
                // The four keyframes keep the coin fully visible for the first two thirds of its
                // flight, then fade it out over the last third.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{1.0F, 1.0F, 1.0F, 0.0F});
                alpha.setDuration((long) duration);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setStartDelay((long) duration);
                animatorSet.playTogether(new Animator[]{valueAnimator, alpha});
                // The start delay that takes effect is this random one: up to 599 ms in bonus mode
                // after the first count, which staggers the burst, and 0 otherwise. Coins start at
                // alpha 0, so they stay hidden until their animation begins.
                animatorSet.setStartDelay((long) delay);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationCancel(Animator animation) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 26899, this, new Object[]{animation}, Void.TYPE);
                            if (result.handled && !result.callOriginal) {
                                return;
                            }
                        }

                        super.onAnimationCancel(animation);
                        if (GlobalRewardAnimationView.this.animLayer != null) {
                            GlobalRewardAnimationView.this.animLayer.removeView(view);
                        }

                    }

                    public void onAnimationEnd(Animator animation) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult result = sMethodTrampoline.invoke(1, 26900, this, new Object[]{animation}, Void.TYPE);
                            if (result.handled && !result.callOriginal) {
                                return;
                            }
                        }

                        super.onAnimationEnd(animation);
                        if (GlobalRewardAnimationView.this.animLayer != null) {
                            GlobalRewardAnimationView.this.animLayer.removeView(view);
                        }

                    }
                });
                animatorSet.start();
            }
        }

    }

    /**
     * Converts the animated distance into an x and y point on the curve with getPosTan. It applies
     * that point as a translation, so the coin moves relative to the place its layout margins set.
     */
    final static void moveAlongPath(PathMeasure measure, NetworkImageView animatedView, ValueAnimator animator) {
        float animatorValue = (Float) animator.getAnimatedValue();
        float[] positionTangent = new float[2];
        measure.getPosTan(animatorValue, positionTangent, (float[]) null);
        animatedView.setTranslationX(positionTangent[0]);
        animatedView.setTranslationY(positionTangent[1]);
    }

    /**
     * Builds one invisible coin and attaches it at the bottom of animLayer's drawing order, so
     * newer coins sit behind older ones. If anything throws, the exception is printed and the coin
     * is still returned, possibly unattached.
     */
    private NetworkImageView getGoldAnimationView() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 26884, this, new Object[0], NetworkImageView.class);
            if (result.handled && !result.callOriginal) {
                return (NetworkImageView) result.returnValue;
            }
        }

        if (this.random == null) {
            this.random = new Random();
        }

        NetworkImageView coinView = new NetworkImageView(this.getContext());

        try {
            // Out of 12 equal chances, tier 0 gets 4, tiers 1 and 2 get 3 each, and tier 3 gets 2.
            // The size is a fraction of a random base from 90 to 119: 20%, 16% or 10%. With a base
            // of 100, tier 0 is 20 dp.
            int randomValue = this.random.nextInt(12);
            int baseSize = this.random.nextInt(30) + 90;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            int index;
            int sizeDp;
            int sizeValue;
            if (randomValue < 4) {
                sizeValue = baseSize * 20 / 100;
                // The integer size is formatted with two decimals and parsed back to a float for
                // dp2px. For 20 this gives "20.00" and then 20.0; the integer division above has
                // already cut any fraction.
                sizeDp = ScreenUtil.dp2px(Float.parseFloat(decimalFormat.format((long) sizeValue)));
                index = 0;
            } else if (randomValue < 7) {
                sizeValue = baseSize * 16 / 100;
                sizeDp = ScreenUtil.dp2px(Float.parseFloat(decimalFormat.format((long) sizeValue)));
                index = 1;
            } else if (randomValue < 10) {
                sizeValue = baseSize * 16 / 100;
                sizeDp = ScreenUtil.dp2px(Float.parseFloat(decimalFormat.format((long) sizeValue)));
                index = 2;
            } else {
                sizeValue = baseSize * 10 / 100;
                sizeDp = ScreenUtil.dp2px(Float.parseFloat(decimalFormat.format((long) sizeValue)));
                index = 3;
            }

            coinView.setImage(GlobalRewardAnimationView.coinImageUrls[index]);
            coinView.setAlpha(0.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sizeDp, sizeDp);
            // The top margin takes away the view's current height, so the coin origin tracks where
            // the layout is drawn, and then moves down 10 dp.
            layoutParams.topMargin = this.baseHeight - this.getHeight() - this.bottomOffset + this.verticalOffset + ScreenUtil.dp2px(10.0F);
            if (this.side == 0) {
                layoutParams.leftMargin = this.screenWidth / 2 + this.leftOffset;
            } else {
                layoutParams.leftMargin = this.screenWidth / 2;
            }

            this.animLayer.addView(coinView, 0, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return coinView;
    }

    /**
     * Shows a tip only when tips are enabled, the tip view and handler exist, the count is at
     * least 3 and a picture is found. It runs 300 ms of overshooting pop-in from the bottom pivot,
     * 1 s of hold and 300 ms of shrink-out.
     */
    private void playTipsAnimation() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 26885, this, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        if (this.tipsEnabled && this.tipsImage != null && this.messageHandler != null) {
            if (this.clickCount < 3) {
                return;
            }

            String tipsPic = this.getTipsPic();
            if (TextUtils.isEmpty(tipsPic)) {
                return;
            }

            this.tipsImage.noDefaultLoadImage().setImage(tipsPic);
            this.tipsImage.setPivotX((float) ScreenUtil.dp2px(19.0F));
            this.tipsImage.setPivotY((float) this.tipsImage.getHeight());
            // The one shared tipsAnimator is cancelled and reused, so a new milestone cuts short a
            // tip that is still showing instead of stacking a second one.
            if (this.tipsAnimator == null) {
                this.tipsAnimator = new AnimatorSet();
            }

            if (this.tipsAnimator.isRunning()) {
                this.tipsAnimator.cancel();
            }

            AnimatorSet showSet = new AnimatorSet();
            showSet.play(ObjectAnimator.ofFloat(this.tipsImage, View.SCALE_X, new float[]{0.0F, 1.0F})).with(ObjectAnimator.ofFloat(this.tipsImage, View.SCALE_Y, new float[]{0.0F, 1.0F})).with(ObjectAnimator.ofFloat(this.tipsImage, View.ALPHA, new float[]{0.2F, 1.0F}));
            showSet.setInterpolator(new OvershootInterpolator());
            showSet.setDuration(300L);
            AnimatorSet holdSet = new AnimatorSet();
            holdSet.play(ObjectAnimator.ofFloat(this.tipsImage, View.ALPHA, new float[]{1.0F, 1.0F}));
            holdSet.setDuration(1000L);
            AnimatorSet hideSet = new AnimatorSet();
            hideSet.play(ObjectAnimator.ofFloat(this.tipsImage, View.SCALE_X, new float[]{1.0F, 0.0F})).with(ObjectAnimator.ofFloat(this.tipsImage, View.SCALE_Y, new float[]{1.0F, 0.0F})).with(ObjectAnimator.ofFloat(this.tipsImage, View.ALPHA, new float[]{1.0F, 0.0F}));
            hideSet.setDuration(300L);
            this.tipsAnimator.playSequentially(new Animator[]{showSet, holdSet, hideSet});
            this.tipsAnimator.start();
        }
    }

    /**
     * In bonus mode the last picture marks reaching the cap. Above 100 counts it alternates
     * between the third-last and second-last, using the tip view's tag as the toggle, and
     * otherwise it steps through the list in order. Outside bonus mode it picks at random. It
     * returns null on an empty list, and then no tip is shown.
     */
    private String getTipsPic() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 26886, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }

        if (this.bonusMode) {
            if (this.tipsPics != null && !this.tipsPics.isEmpty()) {
                int index = 0;
                if (this.clickCount >= this.maxCount) {
                    index = this.tipsPics.size() - 1;
                } else if (this.clickCount > 100 && this.tipsPics.size() >= 3) {
                    // Alternate between the two pictures before the last one.
                    if (this.tipsImage.getTag() == null) {
                        index = this.tipsPics.size() - 3;
                        this.tipsImage.setTag("1");
                    } else {
                        index = this.tipsPics.size() - 2;
                        this.tipsImage.setTag(null);
                    }
                } else {
                    // With ten pictures, tipsIndex runs 0 to 9 and then starts again at 0.
                    if (this.tipsIndex > this.tipsPics.size() - 1) {
                        this.tipsIndex = 0;
                    }

                    index = this.tipsIndex;
                    ++this.tipsIndex;
                }


                return this.tipsPics.get(index);
            } else {
                return null;
            }
        } else if (this.tipsPics.isEmpty()) {
            return null;
        } else {
            if (this.random == null) {
                this.random = new Random();
            }

            int randomValue = this.random.nextInt(this.tipsPics.size());
            return this.tipsPics.get(randomValue);
        }
    }

    /**
     * Starts loading every image a round may need, so digits, coins and tips can appear without
     * delay. Returns this for chaining.
     */
    public GlobalRewardAnimationView preloadImages() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26887, this, new Object[0], GlobalRewardAnimationView.class);
            if (result.handled && !result.callOriginal) {
                return (GlobalRewardAnimationView) result.returnValue;
            }
        }

        if (this.config != null && this.config.getAuthorFeedbackTipsNew() != null) {
            // A non-empty customTipsPic takes precedence over the config's amount picture.
            if (!TextUtils.isEmpty(this.customTipsPic)) {
                this.defaultTipsPic = this.customTipsPic;
            } else {
                this.defaultTipsPic = this.config.getAmountPicture();
            }

            // The list is cleared even when the config has no combo encourage items. That leaves
            // it empty, so getTipsPic then returns null and no tips appear.
            this.tipsPics.clear();
            if (this.config.getAuthorFeedbackTipsNew().getComboEncourageItems() != null && this.config.getAuthorFeedbackTipsNew().getComboEncourageItems().size() > 0) {
                for (AuthorFeedBackTips.ComboEncourageItem item : this.config.getAuthorFeedbackTipsNew().getComboEncourageItems()) {
                    this.tipsPics.add(item.getImg());
                }
            }

            if (this.config.getAuthorFeedbackTipsNew().getClickRandomAuthorItems() != null && this.config.getAuthorFeedbackTipsNew().getClickRandomAuthorItems().size() > 0) {
                for (AuthorFeedBackTips.ClickRandomAuthorItem item : this.config.getAuthorFeedbackTipsNew().getClickRandomAuthorItems()) {
                    ImageLoader.with(this.getContext()).load(item.getImg()).preload();
                    ImageLoader.with(this.getContext()).load(item.getSmlImg()).preload();
                }
            }

            if (this.config.getAuthorFeedbackTipsNew().getComboRandomAuthorItems() != null && this.config.getAuthorFeedbackTipsNew().getComboRandomAuthorItems().size() > 0) {
                for (AuthorFeedBackTips.ComboRandomAuthorItem item : this.config.getAuthorFeedbackTipsNew().getComboRandomAuthorItems()) {
                    ImageLoader.with(this.getContext()).load(item.getImg()).preload();
                    ImageLoader.with(this.getContext()).load(item.getSmlImg()).preload();
                }
            }
        }

        for (String url : goldImageUrls) {
            ImageLoader.with(this.getContext()).load(url).preload();
        }

        for (String url : coinImageUrls) {
            ImageLoader.with(this.getContext()).load(url).preload();
        }

        for (String url : this.tipsPics) {
            ImageLoader.with(this.getContext()).load(url).preload();
        }

        ImageLoader.with(this.getContext()).load(this.defaultTipsPic).preload();
        return this;
    }

    /**
     * Ends a round. It reports the bonus flag, the total of unitReward times clickCount (for
     * example 10 times 7 is 70) and the time since the last touch-down. Clicks stay off until
     * reset. With an author picture and the author card enabled, it plays the card. Without them,
     * a normal round resets at once, and a bonus round resets 1 s later through overlayLayer.
     */
    private void playAuthorAnimation() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 26888, this, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        if (this.callback != null) {
            this.callback.onResult(this.bonusMode, this.unitReward * this.clickCount, System.currentTimeMillis() - this.touchDownTime);
        }

        String authorPic = this.getAuthorPic();
        this.setClickable(false);
        if (!TextUtils.isEmpty(authorPic) && this.authorEnabled) {
            if (this.authorAnimator == null) {
                this.authorAnimator = new AnimatorSet();
            }

            if (this.authorAnimator.isRunning()) {
                this.authorAnimator.cancel();
            }

            if (this.authorContainer == null) {
                return;
            }

            this.authorContainer.removeAllViews();
            // reset sets authorView to null, so each round inflates a fresh card with the current
            // head picture and style.
            if (this.authorView == null) {
                this.authorView = View.inflate(this.getContext(), this.style == 0 ? R.layout.content_layout_bottom_bar_reward_author_item : R.layout.content_layout_reward_author_item, null);
                NetworkImageView picView = (NetworkImageView) this.authorView.findViewById(R.id.img_pic);
                this.authorView.setAlpha(0.0F);
                picView.setImage(authorPic);
                NetworkImageView headView = (NetworkImageView) this.authorView.findViewById(R.id.img_head_pic);
                headView.setImage(this.headPicUrl);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = params.rightMargin = ScreenUtil.dp2px(12.0F);
                if (this.style != 0) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }

                this.authorView.setLayoutParams(params);
            }

            float offsetX = this.style != 0 ? (float) (this.screenWidth / 2) : (float) (-this.screenWidth / 2);
            this.authorContainer.removeAllViews();
            // The card is detached from any earlier parent first, because a view that already has
            // a parent cannot be added again.
            if (this.authorView.getParent() != null) {
                ((RelativeLayout) this.authorView.getParent()).removeView(this.authorView);
            }

            this.authorContainer.addView(this.authorView);
            AnimatorSet hideBarSet = new AnimatorSet();
            hideBarSet.play(ObjectAnimator.ofFloat(this.bottomBar, View.ALPHA, new float[]{1.0F, 0.0F}));
            hideBarSet.setDuration(300L);
            AnimatorSet moveOutSet = new AnimatorSet();
            // A single-value ObjectAnimator starts from the current translation, so this 30 ms
            // step snaps the card half a screen off to the side before it slides in.
            moveOutSet.play(ObjectAnimator.ofFloat(this.authorView, View.TRANSLATION_X, new float[]{offsetX}));
            moveOutSet.setDuration(30L);
            AnimatorSet enterSet = new AnimatorSet();
            enterSet.play(ObjectAnimator.ofFloat(this.authorView, View.TRANSLATION_X, new float[]{0.0F})).with(ObjectAnimator.ofFloat(this.authorView, View.ALPHA, new float[]{0.0F, 1.0F}));
            enterSet.setInterpolator(new OvershootInterpolator());
            enterSet.setDuration(300L);
            AnimatorSet holdSet = new AnimatorSet();
            holdSet.play(ObjectAnimator.ofFloat(this.authorView, View.ALPHA, new float[]{1.0F, 1.0F}));
            holdSet.setDuration(1000L);
            AnimatorSet exitSet = new AnimatorSet();
            exitSet.play(ObjectAnimator.ofFloat(this.authorView, View.TRANSLATION_X, new float[]{offsetX})).with(ObjectAnimator.ofFloat(this.authorView, View.ALPHA, new float[]{1.0F, 0.0F}));
            exitSet.setDuration(300L);
            // The card sequence runs 300 ms of bottom-bar fade, 30 ms of move-out, 300 ms of
            // overshooting entry with fade-in, 1 s of hold and 300 ms of exit, about 1.93 s in
            // all. Bonus rounds wait another 500 ms before starting.
            this.authorAnimator.playSequentially(new Animator[]{hideBarSet, moveOutSet, enterSet, holdSet, exitSet});
            // Listeners from earlier rounds are removed, so only one reset runs when this card
            // animation ends or is cancelled.
            this.authorAnimator.removeAllListeners();
            this.authorAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 26901, this, new Object[]{animation}, Void.TYPE);
                        if (result.handled && !result.callOriginal) {
                            return;
                        }
                    }

                    super.onAnimationEnd(animation);
                    GlobalRewardAnimationView.this.reset();
                }

                public void onAnimationCancel(Animator animation) {
                    if (sMethodTrampoline != null) {
                        TrampolineResult result = sMethodTrampoline.invoke(1, 26902, this, new Object[]{animation}, Void.TYPE);
                        if (result.handled && !result.callOriginal) {
                            return;
                        }
                    }

                    super.onAnimationCancel(animation);
                    GlobalRewardAnimationView.this.reset();
                }
            });
            if (this.bonusMode) {
                this.authorAnimator.setStartDelay(500L);
            }

            this.authorAnimator.start();
        } else if (!this.bonusMode) {
            this.reset();
        } else if (this.overlayLayer != null) {
            this.overlayLayer.postDelayed(this::finishAnimation, 1000L);
        }

    }

    final void finishAnimation() {
        this.reset();
    }

    /**
     * Picks a random author picture: from the combo items in bonus mode, from the click items
     * otherwise. Style 0 takes the large image and other styles the small one. It returns an empty
     * string without a config or items, and then no card is shown.
     */
    private String getAuthorPic() {
        TrampolineResult result;
        if (sMethodTrampoline != null) {
            result = sMethodTrampoline.invoke(2, 26889, this, new Object[0], String.class);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }

        if (this.config != null && this.config.getAuthorFeedbackTipsNew() != null) {
            if (this.random == null) {
                this.random = new Random();
            }

            int index;
            List items;
            if (this.bonusMode) {
                if (this.config.getAuthorFeedbackTipsNew().getComboRandomAuthorItems() != null && this.config.getAuthorFeedbackTipsNew().getComboRandomAuthorItems().size() > 0) {
                    items = this.config.getAuthorFeedbackTipsNew().getComboRandomAuthorItems();
                    index = this.random.nextInt(items.size());
                    return this.style == 0 ? ((AuthorFeedBackTips.ComboRandomAuthorItem) items.get(index)).getImg() : ((AuthorFeedBackTips.ComboRandomAuthorItem) items.get(index)).getSmlImg();
                }
            } else if (this.config.getAuthorFeedbackTipsNew().getClickRandomAuthorItems() != null && this.config.getAuthorFeedbackTipsNew().getClickRandomAuthorItems().size() > 0) {
                items = this.config.getAuthorFeedbackTipsNew().getClickRandomAuthorItems();
                index = this.random.nextInt(items.size());
                return this.style == 0 ? ((AuthorFeedBackTips.ClickRandomAuthorItem) items.get(index)).getImg() : ((AuthorFeedBackTips.ClickRandomAuthorItem) items.get(index)).getSmlImg();
            }
        }

        return "";
    }

    /**
     * Returns the view to its idle state for a new round. The counters go back to 0, 1 and 1. If
     * overlayLayer is null, only those counters change, and bonusMode and clickability stay as
     * they are. Otherwise it clears bonus mode, the author card, coins and tip animations,
     * detaches and drops overlayLayer, and makes the view clickable again.
     */
    public void reset() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 26890, this, new Object[0], Void.TYPE);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }

        this.clickCount = 0;
        this.stepSize = 1;
        this.nextMilestone = 1;
        if (this.overlayLayer == null) {
            return;
        }

        this.bonusMode = false;
        this.authorView = null;
        this.authorContainer.removeAllViews();
        if (this.animLayer != null) {
            for (int i = 0; i < this.animLayer.getChildCount(); ++i) {
                this.animLayer.getChildAt(i).clearAnimation();
            }

            this.animLayer.clearAnimation();
            this.animLayer.removeAllViews();
        }

        if (this.tipsImage != null) {
            this.tipsImage.clearAnimation();
        }

        this.overlayLayer.clearAnimation();
        this.overlayLayer.removeAllViews();
        if (this.container != null) {
            this.container.removeView(this.overlayLayer);
        }

        this.overlayLayer = null;
        this.setClickable(true);
    }

    @SuppressLint({"HandlerLeak"})
    class RewardHandler extends Handler {
        WeakReference<GlobalRewardAnimationView> viewRef;

        RewardHandler(GlobalRewardAnimationView anchor) {
            viewRef = new WeakReference<>(anchor);
        }

        @Override
        public void handleMessage(Message msg) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 26903, this, new Object[]{msg}, Void.TYPE);
                if (result.handled && !result.callOriginal) {
                    return;
                }
            }

            if (viewRef != null && viewRef.get() != null) {
                // 100 drives the long-press auto count; any other message finishes the reward.
                if (msg.what == 100) {
                    // Below the cap, a held finger counts another step and a released one ends the
                    // round. At the cap, a final tip shows and message 102 ends the round 1 s
                    // later.
                    if (GlobalRewardAnimationView.this.clickCount < GlobalRewardAnimationView.this.maxCount) {
                        if (GlobalRewardAnimationView.this.touchActive) {
                            GlobalRewardAnimationView.this.scheduleAutoStep();
                        } else {
                            GlobalRewardAnimationView.this.playAuthorAnimation();
                        }
                    } else {
                        GlobalRewardAnimationView.this.playTipsAnimation();
                        if (GlobalRewardAnimationView.this.messageHandler != null) {
                            GlobalRewardAnimationView.this.messageHandler.sendEmptyMessageDelayed(102, 1000L);
                        }
                    }
                } else {
                    GlobalRewardAnimationView.this.playAuthorAnimation();
                }

            }
        }
    }
}
