package com.norvarel.qukan.ui.view.baseView;

import android.content.Context;
import android.util.AttributeSet;

/** The qukan name of {@link com.norvarel.qkui.view.QkTextView}. */
public class QkTextView extends com.norvarel.qkui.view.QkTextView {
    public QkTextView(Context context) {
        super(context);
    }

    public QkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
