package com.norvarel.qukan.ui.view.baseView;

import android.content.Context;
import android.util.AttributeSet;

/** The qukan name of {@link com.norvarel.qkui.view.QkFrameLayout}. */
public class QkFrameLayout extends com.norvarel.qkui.view.QkFrameLayout {
    public QkFrameLayout(Context context) {
        super(context);
    }

    public QkFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
