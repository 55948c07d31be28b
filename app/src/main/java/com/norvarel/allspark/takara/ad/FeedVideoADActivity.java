/*
 * Shows a video feed ad: onCreate inflates the same feed test layout as the image feed screen and
 * passes its ad container to AdManager.showFeedAd, here with the video placement id.
 */
package com.norvarel.allspark.takara.ad;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.norvarel.browserq.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 视频信息流
 */
public class FeedVideoADActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(4344);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ad_feed);

        // This is the only line that differs from the image feed screen, apart from the MethodBeat
        // number.
        AdManager.showFeedAd("YOUR_FEED_VIDEO_AD_ID", (ViewGroup) findViewById(R.id.ad_container));
        MethodBeat.o(4344);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this,hasFocus);
    }
}
