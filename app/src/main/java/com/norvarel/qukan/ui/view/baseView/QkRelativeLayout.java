package com.norvarel.qukan.ui.view.baseView;

import android.content.Context;
import android.util.AttributeSet;

/** The qukan name of {@link com.norvarel.qkui.view.QkRelativeLayout}. */
public class QkRelativeLayout extends com.norvarel.qkui.view.QkRelativeLayout {
    public QkRelativeLayout(Context context) {
        super(context);
    }

    public QkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
