package com.norvarel.qukan.ad.floatad;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;

import com.norvarel.qukan.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The small floating ad over a page. */
@RunWith(RobolectricTestRunner.class)
public class VideoSmallAdViewTest {

    @Test
    public void theCloseButtonRemovesTheAd() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        VideoSmallAdView ad = new VideoSmallAdView(page, Robolectric.buildAttributeSet().build());
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(ad);
        ad.findViewById(R.id.img_ad_close).performClick();
        assertNull(ad.getParent());
    }
}
