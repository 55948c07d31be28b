// Stand-in for Slidr (com.r0adkll.slidr, swipe-back for activities), which Maven Central does not serve.
package com.r0adkll.slidr;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.widget.SliderPanel;

public final class Slidr {
    private Slidr() {
    }

    /**
     * Puts a SliderPanel between the activity's decor view and its content, so the content can be
     * slid away to finish the activity. Call after the activity's window exists (after super.onCreate).
     */
    public static SlidrInterface attach(Activity activity, SlidrConfig config) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View oldScreen = decorView.getChildAt(0);
        decorView.removeViewAt(0);
        SliderPanel panel = new SliderPanel(activity, oldScreen, config);
        panel.addView(oldScreen);
        decorView.addView(panel, 0);
        return panel.getDefaultInterface();
    }
}
