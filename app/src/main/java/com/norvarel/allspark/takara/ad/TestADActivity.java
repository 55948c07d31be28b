/*
 * Serves as the menu for the ad tests. onCreate registers this activity as the click listener of
 * four buttons, and onClick sends each click to one handler by view id. Three handlers open
 * another activity with an explicit Intent: the H5 reward video page, the video feed and the image
 * feed. The reward video handler instead asks AdManager to show a reward video ad directly from
 * this screen. Each handler first logs under the tag adtest.
 */
package com.norvarel.allspark.takara.ad;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.norvarel.browserq.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TestADActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(4347);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ad);

        // Each button shares this single listener, so a new button needs both a registration here
        // and a matching case in onClick.
        findViewById(R.id.reward_video).setOnClickListener(this);
        findViewById(R.id.big_image).setOnClickListener(this);
        findViewById(R.id.video).setOnClickListener(this);
        findViewById(R.id.h5_reward_video).setOnClickListener(this);
        MethodBeat.o(4347);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(4348);
        // An id with no matching case falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.reward_video:
                requestRewardVideo();
                break;
            case R.id.big_image:
                requestBigImage();
                break;
            case R.id.video:
                requestVideo();
                break;
            case R.id.h5_reward_video:
                jumpToH5RewardVideo();
                break;
        }
        MethodBeat.o(4348);
    }

    /**
     * 跳转到H5激励视频
     */
    private void jumpToH5RewardVideo() {
        MethodBeat.i(4349);
        Log.i("adtest", "jumpToH5RewardVideo... ...");
        startActivity(new Intent(this, H5RewardVideoADActivity.class));
        MethodBeat.o(4349);
    }

    /**
     * 视频信息流
     */

    private void requestVideo() {
        MethodBeat.i(4350);
        Log.i("adtest", "requestVideo... ...");

        startActivity(new Intent(this, FeedVideoADActivity.class));
        MethodBeat.o(4350);
    }

    /**
     * 图片信息流
     */
    private void requestBigImage() {
        MethodBeat.i(4351);
        Log.i("adtest", "requestBigImage... ...");

        startActivity(new Intent(this, FeedImageADActivity.class));
        MethodBeat.o(4351);
    }

    private void requestRewardVideo() {
        MethodBeat.i(4352);
        Log.i("adtest", "requestRewardVideo... ...");
        // TestADActivity.this is passed as the host, so the reward video is shown from this
        // activity rather than from a new screen.
        AdManager.showRewardVideoAd("YOUR_REWARD_VIDEO_AD_ID",TestADActivity.this);
        MethodBeat.o(4352);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this,hasFocus);
    }
}
