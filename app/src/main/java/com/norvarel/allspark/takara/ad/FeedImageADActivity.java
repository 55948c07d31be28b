/*
 * Shows an image feed ad: onCreate inflates the shared feed test layout and passes its ad
 * container to AdManager.showFeedAd with the image placement id, and every window focus change is
 * forwarded to MethodBeat.at.
 */
package com.norvarel.allspark.takara.ad;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.norvarel.browserq.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 图片信息流
 */
public class FeedImageADActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(4360);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ad_feed);

        // The container lookup must follow setContentView, since the view only exists once the
        // layout has been inflated.
        AdManager.showFeedAd("YOUR_FEED_IMAGE_AD_ID", (ViewGroup) findViewById(R.id.ad_container));
        MethodBeat.o(4360);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this,hasFocus);
    }
}
