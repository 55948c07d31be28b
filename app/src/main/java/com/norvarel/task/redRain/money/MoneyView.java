/*
 * Runs a rain of falling money sprites on a transparent surface and adds up the gold the user
 * taps. Models given through setRedModels are released one per 400 ms timer tick into readyModels,
 * and onPreUpdate pairs each ready model with an idle FallingMoney from a pool of getCount()
 * sprites. When a sprite ends its fall, onFinished returns it to the pool, shows a floating gold
 * text from a matching TextView pool if it was tapped, and stops rendering once every model has
 * finished. Rendering waits until six bitmaps have loaded off the main thread, and hideAndReport
 * passes the total to the listener and hides the view.
 */
package com.norvarel.task.redRain.money;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.open.common.utils.ScreenUtils;
import com.norvarel.open.common.utils.SpannableUtils;
import com.norvarel.open.common.utils.animate.AnimationHelper;
import com.norvarel.qukan.ui.imageloader.ImageLoader;
import com.norvarel.task.redRain.base.ShowView;
import com.norvarel.task.redRain.model.RedModel;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.Observable;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class MoneyView extends ShowView<FallingMoney> implements FallingMoney.DropListener {

    private static final String SMALL_RED = "https://cdn.example/app/red_3.webp";
    private static final String SMALL_YELLOW = "https://cdn.example/app/yellow_3.webp";
    private static final String MID_RED = "https://cdn.example/app/red_2.webp";
    private static final String MID_YELLOW = "https://cdn.example/app/yellow_2.webp";
    private static final String BIG_RED = "https://cdn.example/app/red_1.webp";
    private static final String BIG_YELLOW = "https://cdn.example/app/yellow_1.webp";

    /**
     * Set when startRendering runs before the bitmaps arrive, so the load callback starts
     * rendering itself.
     */
    private boolean startPending;
    /**
     * Becomes true on the main thread only after all six bitmaps are in the list.
     */
    private boolean bitmapsLoaded;
    /**
     * Filled in load order, so indexes 0 to 5 are red small, yellow small, red medium, yellow
     * medium, red large and yellow large; RedModel.type indexes into it.
     */
    private List<Bitmap> bitmaps;
    /**
     * The caller's list itself; onTimerTick drains it from the front.
     */
    private List<RedModel> pendingModels;

    /**
     * Counts sprites finished since the last setRedModels; rendering stops when it reaches
     * modelCount.
     */
    private int finishedCount;

    /**
     * Passed unchanged to every FallingMoney built in onSurfaceResize; stays -1 unless
     * setStartIndex is called first.
     */
    private int startIndex = -1;
    /**
     * Set by stopRendering so sprites finishing afterwards add no gold and show no text.
     */
    private boolean finished;
    private int modelCount;
    private int totalGold;
    private com.norvarel.task.redRain.money.MoneyChangeListener listener;
    /**
     * Host for the floating gold texts; without it showGoldText does nothing.
     */
    private ViewGroup container;

    /**
     * Created lazily by addDisposable, so it stays null until the first timer starts.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private List<RedModel> readyModels = new CopyOnWriteArrayList<>();  //models waiting for an idle sprite
    private List<FallingMoney> idleItems = new CopyOnWriteArrayList<>();  //sprites not currently falling
    /**
     * Holds the TextViews not currently animating; one is taken per tapped sprite and returned
     * when its animation ends.
     */
    private ArrayDeque<TextView> textPool;


    public MoneyView(Context context) {
        super(context);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A surface kept on top with a transparent format lets the content behind show between
        // sprites.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        lastFrameTime = 0;
        loadBitmaps();
        createTextViews();
        setOnTouchListener(
                new com.norvarel.task.redRain.money.MoneyTouchListener(
                        this
                )
        );
    }
    /**
     * Hit-tests an ACTION_DOWN against every falling sprite, and each sprite containing the point
     * gets the event, so overlapping sprites are all clicked. Returning false leaves the event
     * unconsumed.
     */
    final boolean handleTouch(View v, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN ){
            int x = (int) event.getX();
            int y  = (int) event.getY();
            for(FallingMoney moneyOne :sprites){
                if(moneyOne.contains(x,y)){
                    moneyOne.onClicked(event);
                }
            }
        }
        return false;
    }

    private void createTextViews() {
        // One TextView per sprite, so at most getCount() gold texts can float at once.
        textPool = new ArrayDeque<>(getCount());
        for (int i = 0; i < getCount(); i++) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.parseColor("#FFF8AC"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50f);
            textView.setGravity(Gravity.CENTER);
            textPool.offerLast(textView);
        }
    }

    /**
     * Loads the six sprite images at three sizes on a pool thread, then adds them to the list on
     * the main thread.
     */
    private void loadBitmaps() {

        //download picture
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap redSmall = ImageLoader.with(getContext())
                        .asBitmap()
                        .resize(ScreenUtils.dpToPx(45f), ScreenUtils.dpToPx(78f))
                        .load(SMALL_RED)
                        .getBitmap();
                final Bitmap yellowSmall = ImageLoader.with(getContext())
                        .asBitmap()
                        .resize(ScreenUtils.dpToPx(45f), ScreenUtils.dpToPx(78f))
                        .load(SMALL_YELLOW)
                        .getBitmap();
                final Bitmap redMedium = ImageLoader.with(getContext())
                        .asBitmap()
                        .resize(ScreenUtils.dpToPx(57f), ScreenUtils.dpToPx(100f))
                        .load(MID_RED)
                        .getBitmap();
                final Bitmap yellowMedium = ImageLoader.with(getContext())
                        .asBitmap()
                        .resize(ScreenUtils.dpToPx(57f), ScreenUtils.dpToPx(100f))
                        .load(MID_YELLOW)
                        .getBitmap();
                final Bitmap redLarge = ImageLoader.with(getContext())
                        .asBitmap()
                        .resize(ScreenUtils.dpToPx(65f), ScreenUtils.dpToPx(113f))
                        .load(BIG_RED)
                        .getBitmap();
                final Bitmap yellowLarge = ImageLoader.with(getContext())
                        .asBitmap()
                        .resize(ScreenUtils.dpToPx(65f), ScreenUtils.dpToPx(113f))
                        .load(BIG_YELLOW)
                        .getBitmap();
                ThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmaps == null) {
                            bitmaps = new CopyOnWriteArrayList<Bitmap>();
                        }
                        bitmaps.add(redSmall);
                        bitmaps.add(yellowSmall);
                        bitmaps.add(redMedium);
                        bitmaps.add(yellowMedium);
                        bitmaps.add(redLarge);
                        bitmaps.add(yellowLarge);
                        bitmapsLoaded = true;
                        // Completes a start that was requested before loading finished.
                        if (startPending) {
                            startRendering();
                        }
                    }
                });
            }
        });
    }

    /**
     * addSprites to sprites field
     */
    @Override
    public void onPreUpdate() {
        // Pairs the oldest ready models with idle sprites, as many as both lists allow: with 3
        // ready models and 2 idle sprites, 2 sprites start falling and 1 model waits for a later
        // frame.
        if (readyModels.size() > 0 && idleItems.size() > 0) {
            int min = Math.min(readyModels.size(), idleItems.size());
            for (int i = 0; i < min; i++) {
                // Index 0 is read and then removed each pass, so the heads of both lists are
                // consumed in order.
                FallingMoney oldMoney = idleItems.get(0);
                RedModel redModel = readyModels.get(0);
                oldMoney.setBitmap(getBitmap(redModel.type), redModel.redGold);
                sprites.add(oldMoney);
                idleItems.remove(0);
                readyModels.remove(0);
            }
        }
    }

    /**
     * The type is used directly as an index into the load order, e.g. type 3 gives the yellow
     * medium image.
     */
    private Bitmap getBitmap(int type) {
        return bitmaps.get(type);
    }

    /**
     * timer that refresh readyModels to be dropped
     */
    private void startTimer() {
        // Ticks at once and then every 400 ms on the io scheduler; the subscription is kept in
        // disposables so stopRendering can end it.
        addDisposable(Observable.interval(0, 400, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new MoneyRefreshConsumer(this)));
    }

    final void onTimerTick(Long aLong) throws Exception {
        // Releases at most one pending model per tick, and only while fewer than getCount()
        // sprites are falling, so 10 models need at least ten ticks, about 3.6 s after the first,
        // to be released.
        if (pendingModels != null && pendingModels.size() > 0 && sprites!=null && sprites.size() <getCount()) {
            readyModels.add(pendingModels.get(0));
            pendingModels.remove(0);
        }
    }

    @Override
    public void onSurfaceResize(int width, int height) {
        // Sprites are built only when none are idle, as on the first resize, using the current
        // surface size, and the timer starts with them.
        if (idleItems.size() == 0) {
            for (int i = 0; i < getCount(); i++) {
                idleItems.add(new FallingMoney(getWidth(), getHeight(), getResources(), startIndex, this));
            }
            startTimer();
        }
    }

    @Override
    public int getCount() {
        // Sizes both the sprite pool and the text pool, and caps how many sprites fall at once.
        return 6;
    }

    protected void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public MoneyView setRedModels(List<RedModel> pendingModels) {
        this.pendingModels = pendingModels;
        // A non-null list resets the finish count and sets the target to its size; null keeps both
        // counts.
        if (this.pendingModels != null) {
            this.modelCount = pendingModels.size();
            this.finishedCount = 0;
        }
        return this;
    }

    public MoneyView setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public MoneyView setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    @Override
    public void onFinished(FallingMoney sprite, boolean clicked, MotionEvent event) {
        // Moving the sprite back to idle lets onPreUpdate reuse it for the next ready model.
        idleItems.add(sprite);
        sprites.remove(sprite);
        this.finishedCount++;
        if (clicked && !this.finished) {
            showGoldText(sprite, event);
            this.totalGold += sprite.level2;
        }
        // With 10 models, the tenth finish stops rendering, whether or not any were tapped.
        if (this.finishedCount == this.modelCount) {
            stopRendering();
        }
    }

    private void showGoldText(FallingMoney sprite, MotionEvent event) {
        TextView textView = textPool.pollFirst();
        // Returns without a text when the pool is empty, as happens once getCount() texts are
        // already animating.
        if (sprite == null || textPool == null
                || textView == null
                || event == null
                || container == null) {
            return;
        }
        textView.setText(SpannableUtils.toSpannable(
                new StringBuilder().append("+").append(sprite.level2).toString()
        ));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        container.addView(textView, params);
        // Measuring after adding gives the size used for the pivot and placement.
        int[] size = AnimationHelper.measureView(textView);
        params.height = size[1];
        textView.setLayoutParams(params);
        // A pivot at the bottom centre keeps the text's base in place while it shrinks.
        textView.setPivotX(size[0] / 2f);
        textView.setPivotY(size[1]);
        // Centres the text on the touch point, 3 dp lower: a 120x60 px text tapped at (300, 500)
        // gets a left margin of 240 and a top margin of 470 px plus 3 dp.
        params.setMargins(
                (int) (event.getX() - size[0] / 2), (int) (event.getY() - size[1] / 2 + ScreenUtils.dpToPx(3F)), 0, 0
        );
        // Hidden until the animation starts so it does not show at its place before animating.
        textView.setVisibility(View.INVISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Shrinks from full size to 0.7, with 500 passed for the scale, while rising 60 dp.
        animatorSet.playTogether(
                AnimationHelper.scaleAnimation(textView, 500, 1f, 0.7f),
                ObjectAnimator.ofFloat(
                        textView,
                        View.TRANSLATION_Y,
                        0,
                        -ScreenUtils.dpToPxApp(60f))
        );
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Detaches the text and returns it to the pool so a later tap can reuse it.
                if (textView != null) {
                    if (textView.getParent() == container) {
                        container.removeView(textView);
                    }
                    textView.setVisibility(View.INVISIBLE);
                    if (textPool != null) {
                        boolean add = textPool.offerLast(textView);
                        android.util.Log.i("xxq", "onAnimationEnd: " + textPool.size() + " 是否添加成功 = " + add);
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                }
            }
        });
        animatorSet.start();
    }

    @Override
    public void startRendering() {
        // Each run starts a fresh total and counts taps again.
        this.totalGold = 0;
        this.finished = false;
        // A composite that exists but is empty was cleared by stopRendering, so the timer is
        // restarted; before the first resize it is null and onSurfaceResize starts the timer
        // instead.
        if (disposables != null && disposables.size() == 0) {
            startTimer();
        }
        // Until the bitmaps load, getBitmap has no list to index, so the start is deferred to the
        // load callback.
        if (bitmapsLoaded) {
            super.startRendering();
        } else {
            this.startPending = true;
        }

    }

    @Override
    public void stopRendering() {
        super.stopRendering();
        if (disposables != null) {
            // Clearing disposes the timer but leaves the composite reusable, which lets
            // startRendering restart it.
            disposables.clear();
        }
        // Blocks gold from sprites that finish after the stop.
        finished = true;
        ThreadHelper.runOnMainThread(new MoneyDismissRunnable(this));
    }

    /**
     * Reports the run's total to the listener, raising 0 to 1 so the listener never receives 0,
     * then hides the view even when no listener is set.
     */
    final void hideAndReport() {
        if (listener != null) {
            if (totalGold == 0) {
                totalGold = 1;
            }
            listener.onMoneyUpdated(totalGold);
        }
        setVisibility(View.GONE);
    }

    public MoneyView setListener(com.norvarel.task.redRain.money.MoneyChangeListener listener) {
        this.listener = listener;
        return this;
    }
}
