// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path.
// What the stand-in SDK shows in place of an ad's creative: a plain grey box marked as an ad.
package com.elvenor.advlib.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdPlaceholderView extends TextView {
    public AdPlaceholderView(Context context) {
        super(context);
        setText("广告");
        setTextColor(Color.parseColor("#FF5D646E"));
        setBackgroundColor(Color.parseColor("#FFE6E8EB"));
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
    }
}
