package com.norvarel.qukan.ui.view.baseView;

import android.content.Context;
import android.util.AttributeSet;

/** The qukan name of {@link com.norvarel.qkui.view.QkLinearLayout}. */
public class QkLinearLayout extends com.norvarel.qkui.view.QkLinearLayout {
    public QkLinearLayout(Context context) {
        super(context);
    }

    public QkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
