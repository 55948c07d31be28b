package com.norvarel.qukan.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

/** A NetworkImageView that shows its picture in a circle (avatars). */
public class CircleImageView extends NetworkImageView {
    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circle = true;
    }
}
