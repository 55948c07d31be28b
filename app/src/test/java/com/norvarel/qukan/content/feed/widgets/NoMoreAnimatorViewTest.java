package com.norvarel.qukan.content.feed.widgets;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "no more" strip at the feed's pull edge follows the drag.
 */
@RunWith(RobolectricTestRunner.class)
public class NoMoreAnimatorViewTest {

    @Test
    public void stripInflatedFromALayoutFollowsTheDrag() {
        NoMoreAnimatorView view = new NoMoreAnimatorView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        view.setRefresh(10);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 50);
        assertEquals(Math.min(10, SpringbackLayout.sHeaderWidth), view.getChildAt(0).getWidth());
    }
}
