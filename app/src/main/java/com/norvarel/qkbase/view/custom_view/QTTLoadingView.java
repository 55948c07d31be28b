/*
 * Shows a fixed-size loading image centred in a FrameLayout and, while running, sweeps a slanted
 * stripe across it. The child ImageView is snapshotted into baseBitmap and drawn dimmed. Each
 * frame, a skewed mask with DST_IN cuts that snapshot into shiningBitmap, which is drawn on top at
 * full strength. A ValueAnimator moves the mask, and a Handler restarts it after a pause.
 * setVisibility and onDetachedFromWindow start or stop the sweep; stopping frees the bitmaps,
 * which drawing rebuilds lazily. Except for the constructors and static block, each method first
 * lets a set sMethodTrampoline handle the call and return early.
 */
package com.norvarel.qkbase.view.custom_view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvarel.qukan.base.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.DimenUtils;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class QTTLoadingView extends FrameLayout {
    public static MethodTrampoline sMethodTrampoline;

    private Bitmap baseBitmap; //初始图片对象
    private Bitmap maskBitmap; //mask图片对象
    private Bitmap shiningBitmap; //扫光的图片对象

    private Resources resources;

    private ImageView imageView;
    private int imageWidth;
    private int imageHeight;

    Paint baseImagePaint;    //绘制扫光图片画笔
    private Paint baseImagePaint2;    //绘制初始图片画笔
    private Paint maskPaint;

    /**
     * Where the mask sits over the image, in image pixels; only the x offset changes, through
     * setShinePosition, so the y offset stays 0.
     */
    private float maskOffsetX = 0f;
    private float maskOffsetY = 0f;

    /**
     * These stay -1 until computeMaskSize runs, the first time getMaskBitmap has to build the
     * mask.
     */
    private int maskWidth = -1;    //mask的宽度
    private int maskHeight = -1;    // mask的高度

    private int shineWidth = 0; //扫光宽度

    /**
     * Made with the no-argument constructor, so it posts to the looper of the thread that built
     * the view; it only carries restartRunnable, and stopShining clears everything queued on it.
     */
    Handler handler = new Handler();

    /**
     * One DST_IN mode shared by all instances: drawing the mask with it keeps destination pixels
     * only where the mask has alpha, so the colour of the mask stripe does not matter.
     */
    private static final PorterDuffXfermode dstInXfermode;

    static {
        MethodBeat.i(8425);
        dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        MethodBeat.o(8425);
    }

    /**
     * Built lazily by getShiningAnimator; startShining discards it and builds a new one on each
     * real start.
     */
    private ValueAnimator shiningAnimator;

    public QTTLoadingView(Context context) {
        super(context);
        MethodBeat.i(8404);
        init();
        MethodBeat.o(8404);
    }

    public QTTLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(8406);
        init();
        MethodBeat.o(8406);
    }

    public QTTLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodBeat.i(8405);
        init();
        MethodBeat.o(8405);
    }

    public void init() {
        MethodBeat.i(8407);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12540, this, new Object[0], Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8407);
                return;
            }
        }

        // resources must be assigned before addLoadingImageView, which reads a drawable and the
        // display metrics from it.
        resources = getResources();
        baseImagePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        baseImagePaint2.setDither(true);
        baseImagePaint2.setFilterBitmap(true);
        // Alpha 156 of 255 dims the base copy, so the stripe drawn over it with the opaque
        // baseImagePaint stands out.
        baseImagePaint2.setAlpha(156);

        baseImagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        baseImagePaint.setDither(true);
        baseImagePaint.setFilterBitmap(true);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setDither(true);
        maskPaint.setFilterBitmap(true);

        // Width of the stripe before skewing, used when getMaskBitmap draws the mask rectangle.
        shineWidth = DimenUtils.dpToPx(getContext(), 26);
        addLoadingImageView();

        MethodBeat.o(8407);
    }

    public void setLoadingImageRes(int resId) {
        MethodBeat.i(8408);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12541, this, new Object[]{resId}, Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8408);
                return;
            }
        }

        // Does nothing before the image view exists. A new drawable makes the cached base snapshot
        // stale, so the base and shine bitmaps are dropped; the mask depends only on the fixed
        // image size and is kept.
        if (imageView != null) {
            try {
                imageView.setImageDrawable(resources.getDrawable(resId));
                {
                    // drawLoading reallocates the base and shine bitmaps lazily on the next running
                    // frame.
                    if (baseBitmap != null) {
                        if (!baseBitmap.isRecycled()) {
                            baseBitmap.recycle();
                        }
                        baseBitmap = null;
                    }
                    if (shiningBitmap != null) {
                        if (!shiningBitmap.isRecycled()) {
                            shiningBitmap.recycle();
                        }
                        shiningBitmap = null;
                    }
                }
                invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MethodBeat.o(8408);
    }

    private void addLoadingImageView() {
        MethodBeat.i(8409);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12542, this, new Object[0], Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8409);
                return;
            }
        }

        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(resources.getDrawable(R.drawable.loading_new));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // 142 by 37 dp, truncated to whole pixels; at a density of 3.0 this gives 426 by 111 px.
        // These sizes fix the child's layout size and every bitmap the sweep uses, whatever the
        // drawable's own size.
        imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 142, displayMetrics);
        imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, displayMetrics);

        // This resolves to FrameLayout's LayoutParams with no gravity, so the child sits at the
        // top-left and exactly covers an imageWidth by imageHeight bitmap when drawBase renders
        // the children into it.
        ViewGroup.LayoutParams lp = new LayoutParams(imageWidth, imageHeight);

        addView(iv, lp);
        imageView = iv;

        MethodBeat.o(8409);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        MethodBeat.i(8410);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12543, this, new Object[]{canvas}, Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8410);
                return;
            }
        }

        // When not running the children draw normally; while running they never draw to the screen
        // directly, only through the snapshot in drawLoading.
        if (!running) {
            super.dispatchDraw(canvas);

            MethodBeat.o(8410);
            return;
        }
        startShining();

        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();
        int ivWidth = imageWidth;
        int ivHeight = imageHeight;
        // Centres the image-sized drawing area using integer division; for example a 1080 by 600
        // view with a 426 by 111 image is shifted by (327, 244).
        canvas.translate((parentWidth - ivWidth) / 2, (parentHeight - ivHeight) / 2);
        drawLoading(canvas);

        MethodBeat.o(8410);
    }

    // 绘制loading和扫光
    private void drawLoading(Canvas canvas) {
        MethodBeat.i(8411);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12544, this, new Object[]{canvas}, Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8411);
                return;
            }
        }

        // The snapshot is made once and reused until setLoadingImageRes or recycleBitmaps clears
        // it; if allocation fails it stays null, the base is skipped this frame and the next frame
        // tries again.
        if (baseBitmap == null) {
            baseBitmap = createArgbBitmap(imageWidth, imageHeight);
            Canvas c = new Canvas(baseBitmap);
            drawBase(c);
        }

        if (baseBitmap != null) {
            canvas.drawBitmap(baseBitmap, 0, 0, baseImagePaint2);
        }

        // The shine bitmap is reused across frames, but drawShining redraws its content every
        // frame because the mask offset keeps changing.
        if (shiningBitmap == null) {
            shiningBitmap = createArgbBitmap(imageWidth, imageHeight);
        }
        if (shiningBitmap != null) {
            Canvas c = new Canvas(shiningBitmap);
            drawShining(c);
            canvas.drawBitmap(shiningBitmap, 0, 0, baseImagePaint);
        }

        MethodBeat.o(8411);
    }

    private void drawShining(Canvas canvas) {
        MethodBeat.i(8412);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12545, this, new Object[]{canvas}, Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8412);
                return;
            }
        }

        Bitmap mask = getMaskBitmap();
        if (mask == null) {
            MethodBeat.o(8412);
            return;
        }

        // Clearing is needed because the bitmap is reused, or earlier stripe positions would pile
        // up. The base is copied in, then drawing the mask with DST_IN keeps only the part under
        // the stripe.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.save();
        canvas.drawBitmap(baseBitmap, 0, 0, maskPaint);

        maskPaint.setXfermode(dstInXfermode);
        canvas.drawBitmap(mask, maskOffsetX, maskOffsetY, maskPaint);
        // The xfermode is reset so the plain drawBitmap with maskPaint on the next frame copies
        // the base instead of masking it.
        maskPaint.setXfermode(null);
        canvas.restore();

        MethodBeat.o(8412);
    }

    private void drawBase(Canvas canvas) {
        MethodBeat.i(8413);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12546, this, new Object[]{canvas}, Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8413);
                return;
            }
        }

        // Sends FrameLayout's child drawing into the bitmap canvas rather than the screen, so the
        // ImageView becomes a reusable image; the clear leaves transparent pixels around the
        // drawable.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        super.dispatchDraw(canvas);

        MethodBeat.o(8413);
    }

    private Bitmap getMaskBitmap() {
        MethodBeat.i(8414);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12547, this, new Object[0], Bitmap.class);
            if (result.handled && !result.continueOriginal) {
                Bitmap bitmap = (Bitmap) result.returnValue;
                MethodBeat.o(8414);
                return bitmap;
            }
        }

        Bitmap bitmap;
        // The mask is cached and only rebuilt after recycleBitmaps has recycled and dropped it.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            bitmap = maskBitmap;
            MethodBeat.o(8414);
            return bitmap;
        }

        computeMaskSize();

        try {
            maskBitmap = createArgbBitmap(maskWidth, maskHeight);

            if (maskBitmap != null) {
                //画上遮罩的阴影
                Canvas c = new Canvas(maskBitmap);
                Paint alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                alphaPaint.setColor(Color.RED);
                // skew(1, 0) shifts each row right by its y, turning the rectangle into a
                // parallelogram. For a 426 by 111 px image the mask is 1065 px wide and the stripe
                // starts at x 426 on the top row, x 537 on the bottom.
                c.skew(1, 0);
                c.drawRect(imageWidth, 0, imageWidth + shineWidth, imageHeight, alphaPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bitmap = maskBitmap;
        MethodBeat.o(8414);
        return bitmap;
    }

    private void computeMaskSize() {
        MethodBeat.i(8415);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12548, this, new Object[0], Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8415);
                return;
            }
        }

        // 2.5 image widths lets the mask, slid from -1.5 to 0 image widths, keep covering the
        // image while its stripe starts left of it and ends right of it.
        maskWidth = (int) (imageWidth * 2.5f);
        maskHeight = imageHeight;

        MethodBeat.o(8415);
    }

    private Bitmap createArgbBitmap(int width, int height) {
        MethodBeat.i(8416);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12549, this, new Object[]{width, height}, Bitmap.class);
            if (result.handled && !result.continueOriginal) {
                Bitmap bitmap = (Bitmap) result.returnValue;
                MethodBeat.o(8416);
                return bitmap;
            }
        }

        Bitmap b;
        try {
            // ARGB_4444 uses 16 bits per pixel, half of ARGB_8888. Any Throwable, including
            // OutOfMemoryError, triggers one System.gc() and a single retry; if that also fails
            // null is returned, which each caller checks.
            b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        } catch (Throwable t) {
            System.gc();
            try {
                b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            } catch (Throwable t1) {
                t1.printStackTrace();
                b = null;
            }
        }
        MethodBeat.o(8416);
        return b;
    }

    private Animator getShiningAnimator() {
        MethodBeat.i(8417);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12550, this, new Object[0], Animator.class);
            if (result.handled && !result.continueOriginal) {
                Animator animator = (Animator) result.returnValue;
                MethodBeat.o(8417);
                return animator;
            }
        }

        Animator animator;
        if (shiningAnimator != null) {
            animator = shiningAnimator;
            MethodBeat.o(8417);
            return animator;
        }

        // Values run from 0 to 1.5 over 780 ms; each update moves the mask and invalidates, so
        // dispatchDraw repaints the sweep at the new position.
        shiningAnimator = ValueAnimator.ofFloat(0f, 1.5f);
        shiningAnimator.setDuration(780);
        shiningAnimator.setFloatValues();
        shiningAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                MethodBeat.i(8427);

                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult result = methodTrampoline.invoke(1, 12558, this, new Object[]{animation}, Void.TYPE);
                    if (result.handled && !result.continueOriginal) {
                        MethodBeat.o(8427);
                        return;
                    }
                }

                setShinePosition((Float) animation.getAnimatedValue());
                invalidate();

                MethodBeat.o(8427);
            }
        });
        shiningAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                MethodBeat.i(8428);

                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult result = methodTrampoline.invoke(1, 12559, this, new Object[]{animation}, Void.TYPE);
                    if (result.handled && !result.continueOriginal) {
                        MethodBeat.o(8428);
                        return;
                    }
                }

                MethodBeat.o(8428);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each 780 ms pass is followed by a 1233 ms pause, so a sweep begins about every
                // 2013 ms. ValueAnimator.cancel also calls onAnimationEnd on a started animator,
                // so cancelling posts a restart as well.
                MethodBeat.i(8429);

                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult result = methodTrampoline.invoke(1, 12560, this, new Object[]{animation}, Void.TYPE);
                    if (result.handled && !result.continueOriginal) {
                        MethodBeat.o(8429);
                        return;
                    }
                }

                // 动画循环间隔
                handler.postDelayed(restartRunnable, 1233);

                MethodBeat.o(8429);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                MethodBeat.i(8430);

                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult result = methodTrampoline.invoke(1, 12561, this, new Object[]{animation}, Void.TYPE);
                    if (result.handled && !result.continueOriginal) {
                        MethodBeat.o(8430);
                        return;
                    }
                }

                MethodBeat.o(8430);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                MethodBeat.i(8431);

                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult result = methodTrampoline.invoke(1, 12562, this, new Object[]{animation}, Void.TYPE);
                    if (result.handled && !result.continueOriginal) {
                        MethodBeat.o(8431);
                        return;
                    }
                }

                MethodBeat.o(8431);
            }
        });

        animator = shiningAnimator;
        MethodBeat.o(8417);
        return animator;
    }

    /**
     * Starts whichever animator the shiningAnimator field holds when it runs; it is only posted by
     * onAnimationEnd.
     */
    Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            MethodBeat.i(8426);

            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(1, 12557, this, new Object[0], Void.TYPE);
                if (result.handled && !result.continueOriginal) {
                    MethodBeat.o(8426);
                    return;
                }
            }

            shiningAnimator.start();

            MethodBeat.o(8426);
        }
    };

    private void setShinePosition(float position) {
        MethodBeat.i(8418);

        // The offset is imageWidth × (position − 1.5): with a 426 px image, position 0 gives −639
        // and puts the stripe's top at x −213, 0.75 gives −319.5 and x 106.5, and 1.5 gives 0 and
        // x 426.
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12551, this, new Object[]{position}, Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8418);
                return;
            }
        }

        //动画从左到右移动(0~1.5)
        maskOffsetX = imageWidth * (position - 1.5f);

        MethodBeat.o(8418);
    }

    @Override
    public void setVisibility(int visibility) {
        MethodBeat.i(8419);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12552, this, new Object[]{visibility}, Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8419);
                return;
            }
        }

        super.setVisibility(visibility);

        // Reads the resulting visibility back, so anything other than VISIBLE stops the sweep and
        // frees the bitmaps, and VISIBLE starts it.
        if (getVisibility() != View.VISIBLE) {
            stopShining();
        } else {
            startShining();
        }
        MethodBeat.o(8419);
    }

    public void stopShining() {
        MethodBeat.i(8420);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12553, this, new Object[0], Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8420);
                return;
            }
        }

        // Cancelling comes before clearing the handler because cancel fires onAnimationEnd, which
        // posts restartRunnable; removing queued messages afterwards drops that post. Clearing
        // running makes dispatchDraw fall back to normal child drawing.
        if (shiningAnimator != null) {
            shiningAnimator.cancel();
        }
        running = false;
        handler.removeCallbacksAndMessages(null);
        recycleBitmaps();

        MethodBeat.o(8420);
    }

    /**
     * Set only by startShining and cleared by stopShining; dispatchDraw replaces normal child
     * drawing with the sweep only while it is true.
     */
    boolean running = false;

    public void startShining() {
        MethodBeat.i(8421);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 12554, this, new Object[0], Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8421);
                return;
            }
        }

        // Repeated calls while running do nothing, so the per-frame call from dispatchDraw never
        // restarts the animation.
        if (running) {
            MethodBeat.o(8421);
            return;
        }
        running = true;
        if (shiningAnimator != null) {
            shiningAnimator.cancel();
            shiningAnimator = null;
        }
        getShiningAnimator();
        shiningAnimator.start();

        MethodBeat.o(8421);
    }

    private void recycleBitmaps() {
        MethodBeat.i(8422);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(2, 12555, this, new Object[0], Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8422);
                return;
            }
        }

        // All three bitmaps are recycled and set to null so the drawing code rebuilds them on the
        // next running frame.
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if (shiningBitmap != null) {
            shiningBitmap.recycle();
            shiningBitmap = null;
        }

        MethodBeat.o(8422);
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodBeat.i(8423);

        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(4, 12556, this, new Object[0], Void.TYPE);
            if (result.handled && !result.continueOriginal) {
                MethodBeat.o(8423);
                return;
            }
        }

        // Stopping on detach cancels the animator, removes any pending restart and frees the
        // bitmaps, so nothing keeps animating or posting for a view that has left its window.
        super.onDetachedFromWindow();
        stopShining();

        MethodBeat.o(8423);
    }
}
