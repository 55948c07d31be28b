/*
 * ImageView that clips its drawing to a rounded rectangle before the image is drawn.
 * readAttributes reads the corner radius (kept in dp) and a divisor from XML, and setRadius can
 * later change the radius. onDraw turns these into a clip path, using dpToPx for the dp-to-pixel
 * step. Each method first consults an optional static MethodTrampoline and pairs its MethodBeat
 * markers.
 */
package com.norvarel.feed.video.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norvarel.feed.video.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView{
    public static MethodTrampoline sMethodTrampoline;

    private float radius = 4f; // 圆角的大小
    private int radiusPercent = 0;//圆角占控件宽度的百分比的倒数

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(6221);
        readAttributes(attrs);
        MethodBeat.o(6221);
    }

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stores the radius in dp, the same unit readAttributes uses. Nothing here redraws the view,
     * so the new value is seen on the next onDraw.
     */
    public void setRadius(int dp){
        MethodBeat.i(6222);
        MethodTrampoline sMethodTrampoline = RoundImageView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1966, this, new Object[]{new Integer(dp)}, void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6222);
                return;
            }
        }
        this.radius = dp;
        MethodBeat.o(6222);
    }

    private void readAttributes(AttributeSet attrs){
        MethodBeat.i(6223);
        MethodTrampoline sMethodTrampoline = RoundImageView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 1967, this, new Object[]{attrs}, void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6223);
                return;
            }
        }
        TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.feedroundview);
        try {
            float density = getResources().getDisplayMetrics().density;
            // getDimension returns pixels, and dividing by density stores dp. For example, 12dp at
            // density 3 gives 36 px and then 12. With no attribute the default works out to 4.
            radius = ta.getDimension(R.styleable.feedroundview_my_radius, 4f * density) / density;
            // The float attribute is truncated toward zero, so 2.9 becomes 2. The default 0
            // selects the plain radius branch in onDraw.
            radiusPercent = (int) ta.getFloat(R.styleable.feedroundview_my_radius_percent, 0f);
        } finally {
            // The TypedArray is recycled in finally, so the exit marker runs even if reading an
            // attribute throws.
            ta.recycle();
            MethodBeat.o(6223);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        MethodBeat.i(6224);
        MethodTrampoline sMethodTrampoline = RoundImageView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 1968, this, new Object[]{canvas}, void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6224);
                return;
            }
        }
        Path path = new Path();
        // With a divisor of 0, both corner radii are the dp radius in pixels. This also avoids
        // dividing by zero in the other branch.
        if(0 == radiusPercent){
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),dpToPx(radius),dpToPx(radius), Path.Direction.CW);
        }else{
            // x radius = width / radiusPercent in integer division, and y radius = pixel radius /
            // radiusPercent. For example, width 300, divisor 10 and 20dp at density 2 give 30 and
            // 40/10 = 4.
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), getWidth()/radiusPercent, dpToPx(radius)/radiusPercent, Path.Direction.CW);
        }
        // The clip is set before super.onDraw, so the image itself is drawn only inside the
        // rounded path.
        canvas.clipPath(path);
        super.onDraw(canvas);
        MethodBeat.o(6224);
    }

    public int dpToPx(float dp){
        MethodBeat.i(6225);
        MethodTrampoline sMethodTrampoline = RoundImageView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1969, this, new Object[]{new Float(dp)}, int.class);
            if (result.intercepted && !result.proceed) {
                int intValue = (Integer) result.value;
                MethodBeat.o(6225);
                return intValue;
            }
        }
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel. For
        // example, 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
        int i = (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        MethodBeat.o(6225);
        return i;
    }
}
