package com.norvarel.qukan.ui.click;

import android.view.MotionEvent;
import android.view.View;

/** Gives a touched view a pressed look (dimmed) while the finger is down; the click still goes through. */
public class ClickTouchListener implements View.OnTouchListener {
    private static final float PRESSED_ALPHA = 0.6f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
