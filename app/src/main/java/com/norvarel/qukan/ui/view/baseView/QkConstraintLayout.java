package com.norvarel.qukan.ui.view.baseView;

import android.content.Context;
import android.util.AttributeSet;

/** The qukan name of {@link com.norvarel.qkui.view.QkConstraintLayout}. */
public class QkConstraintLayout extends com.norvarel.qkui.view.QkConstraintLayout {
    public QkConstraintLayout(Context context) {
        super(context, null);
    }

    public QkConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
