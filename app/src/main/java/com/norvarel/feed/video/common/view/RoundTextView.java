/*
 * TextView whose background is built from XML attributes as a GradientDrawable, with fill colour,
 * corner radius and an optional border. The constructor marks this case with useGradient.
 * setBackgroundColor then recolours that drawable in place, keeping its corners and border,
 * instead of replacing the whole background.
 */
package com.norvarel.feed.video.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.norvarel.feed.video.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@SuppressLint("AppCompatCustomView")
public class RoundTextView extends AppCompatTextView{
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set by the constructor once it has installed the GradientDrawable. setBackgroundColor reads
     * it to choose between recolouring that drawable and using the default behaviour.
     */
    private boolean useGradient = false;

    public RoundTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(6226);
        // Attributes are resolved against the theme with the given defStyleAttr, so a style can
        // supply border, radius and colour values.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FeedRoundTextView, defStyleAttr, 0);
        if(a != null){
            // Defaults used when an attribute is missing: border width 0, black border, radius 0
            // and white fill.
            int borderWidth = a.getDimensionPixelSize(R.styleable.FeedRoundTextView_BorderWidth,0);
            @ColorInt int borderColor = a.getColor(R.styleable.FeedRoundTextView_BorderColor,0xFF000000);//默认黑色
            float radius = a.getDimension(R.styleable.FeedRoundTextView_Radius, 0);
            @ColorInt int bgColor = a.getColor(R.styleable.FeedRoundTextView_BgColor, 0xFFFFFFFF);//默认白色
            // Recycled as soon as the four values are read; the drawable is built only from these
            // local copies.
            a.recycle();
            GradientDrawable background = new GradientDrawable();
            background.setColor(bgColor);
            background.setCornerRadius(radius);
            // A stroke is added only for a positive width. Width 0 leaves the background without a
            // border even if a border colour is set.
            if (borderWidth  > 0) {//如果设置了描边的宽度
                background.setStroke(borderWidth, borderColor);
            }
            useGradient = true;
            setBackground(background);
        }
        MethodBeat.o(6226);
    }

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        MethodBeat.i(6227);
        MethodTrampoline sMethodTrampoline = RoundTextView.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 1970, this, new Object[]{new Integer(color)}, void.class);
            if (result.intercepted && !result.proceed) {
                MethodBeat.o(6227);
                return;
            }
        }
        if(useGradient){
            // The cast expects the background to still be the GradientDrawable set in the
            // constructor. If setBackground later installs another drawable type, this throws
            // ClassCastException.
            GradientDrawable mGradientDrawable = (GradientDrawable) getBackground();
            mGradientDrawable.setColor(color);
        }else{
            super.setBackgroundColor(color);
        }
        MethodBeat.o(6227);
    }


}
