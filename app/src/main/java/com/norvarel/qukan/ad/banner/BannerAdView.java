/*
 * A RelativeLayout that adds no behaviour of its own; XML inflation reaches the three-argument
 * constructor, and the two-argument one supplies a default style attribute of 0.
 */
package com.norvarel.qukan.ad.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.norvarel.qukan.patch.MethodTrampoline;

public class BannerAdView extends RelativeLayout {

    public static MethodTrampoline sMethodTrampoline;

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
