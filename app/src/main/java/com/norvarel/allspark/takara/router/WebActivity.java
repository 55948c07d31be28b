/*
 * Hosts one WebView, created in code as the whole content view, and loads a page bundled in the
 * app's assets into it.
 */
package com.norvarel.allspark.takara.router;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class WebActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4324);
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/scheme.html");
        MethodBeat.o(4324);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(4325);
        super.onDestroy();
        // The WebView is created in onCreate and held only by this activity, so it is destroyed
        // here after the superclass teardown to release it.
        webView.destroy();
        MethodBeat.o(4325);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
