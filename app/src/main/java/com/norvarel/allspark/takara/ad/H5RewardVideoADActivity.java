/*
 * Opens a web-based reward video test page: onCreate inflates a layout that holds a QWebView and
 * loads one fixed page on the local network into it, and each window focus change is forwarded to
 * MethodBeat.at.
 */
package com.norvarel.allspark.takara.ad;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.norvarel.browserq.R;
import com.norvarel.qu.open.web.qruntime.webview.QWebView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 激励视频
 */
public class H5RewardVideoADActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(4336);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ad_h5_reward_video);
        // The QWebView is looked up after setContentView so that findViewById can find it in the
        // inflated layout.
        QWebView webView = (QWebView) findViewById(R.id.webView);
        //自测地址
        webView.loadUrl("http://10.104.35.103:81/rewardVideo/index.html");
        MethodBeat.o(4336);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this,hasFocus);
    }
}
