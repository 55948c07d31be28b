/*
 * RecyclerView that can cap its height using the averse_maxHeight layout attribute, so a long list
 * scrolls within a bounded height. The cap is applied in onMeasure by replacing the parent's
 * height spec.
 */
package com.norvarel.open.averse.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.norvarel.open.averse.R;

public class PermissionRecyclerView extends RecyclerView {

    private int maxHeight;

    public PermissionRecyclerView(Context context) {
        // When the view is created from code, no attribute is read and maxHeight stays 0, which
        // means no cap.
        super(context);
    }

    public PermissionRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public PermissionRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AverseRecyclerView);
        // getLayoutDimension also accepts match_parent and wrap_content, which come back as -1 and
        // -2 and so disable the cap. The current value, 0, is the fallback.
        maxHeight = attributes.getLayoutDimension(R.styleable.AverseRecyclerView_averse_maxHeight, maxHeight);
        // A TypedArray has to be recycled once reading is done.
        attributes.recycle();
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // With a cap, the parent's height spec is discarded in favour of AT_MOST maxHeight.
            // For example, with maxHeight at 600px a 400px list measures 400, but a 900px list
            // stops at 600.
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
