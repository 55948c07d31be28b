/*
 * Screen that shows a title bar with a back button over a BlankWebView and loads the page named by
 * the launching Intent. onCreate inflates activity_blank_web, looks up the three views and wires
 * the back button to finish. It then hands off to loadIntentContent, which reads the "url" and
 * "title" extras. Each method and the click listener first offer the call to their static
 * sMethodTrampoline, and they return early when it intercepts without requesting the original.
 */
package com.norvarel.browserq.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.browserq.R;
import com.norvarel.browserq.main.view.BlankWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class BlankWebViewActivity extends Activity {

    public static MethodTrampoline sMethodTrampoline;

    private BlankWebView webView;
    private TextView titleText;
    private ImageView backButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(5396);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(4, 1206, this, new Object[]{savedInstanceState}, void.class);
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5396);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_web);
        webView = (BlankWebView) findViewById(R.id.web_view);
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.imv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            // This is a static hook separate from the activity's own, so the back click can be
            // intercepted on its own.
            public static MethodTrampoline sMethodTrampoline;
            @Override
            public void onClick(View v) {
                MethodBeat.i(5398);
                if (sMethodTrampoline != null) {
                    TrampolineResult tr = sMethodTrampoline.invoke(1, 1208, this, new Object[]{v}, void.class);
                    if (tr.intercepted && !tr.callOriginal) {
                        MethodBeat.o(5398);
                        return;
                    }
                }
                finish();
                MethodBeat.o(5398);
            }
        });
        // Must come after the findViewById calls, because loading reads webView and titleText.
        loadIntentContent();
        MethodBeat.o(5396);
    }

    private void loadIntentContent() {
        MethodBeat.i(5397);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(2, 1207, this, new Object[0], void.class);
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5397);
                return;
            }
        }
        Intent intent = getIntent();
        if (null != intent) {
            String url = intent.getStringExtra("url");
            // A missing or empty url leaves the web view unloaded, but the title is still applied.
            if (!TextUtils.isEmpty(url)) {
                if (null != webView) {
                    webView.loadUrl(url);
                }
            }
            String title = intent.getStringExtra("title");
            if (null != titleText) {
                // A missing title extra arrives as null, which TextView shows as empty text.
                titleText.setText(title);
            }
        }
        MethodBeat.o(5397);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes go to MethodBeat.at with no trampoline check.
        MethodBeat.at(this, hasFocus);
    }
}
