package com.norvarel.qukan.web.api;

import android.os.Handler;
import android.os.Looper;

import com.norvarel.framework.annotation.JavascriptApi;
import com.norvarel.framework.annotation.JavascriptNameSpace;
import com.norvarel.framework.web.bridge.AbstractApiHandler;
import com.norvarel.framework.web.bridge.basic.CompletionHandler;

/**
 * Test calls a page makes to check the bridge: with and without an argument, answered at once (syn) or
 * through the handler (asyn), and a countdown reporting progress.
 */
@JavascriptNameSpace
public class JsApi extends AbstractApiHandler {

    @JavascriptApi
    public Object testSyn(Object msg) {
        return msg + "［syn call］";
    }

    @JavascriptApi
    public void testAsyn(Object msg, CompletionHandler handler) {
        handler.complete(msg + " [ asyn call]");
    }

    @JavascriptApi
    public Object testNoArgSyn(Object arg) {
        return "testNoArgSyn called [ syn call]";
    }

    @JavascriptApi
    public void testNoArgAsyn(Object arg, CompletionHandler handler) {
        handler.complete("testNoArgAsyn called [ asyn call]");
    }

    /** Counts down from 10, one step a second: each step as progress, 0 as the answer. */
    @JavascriptApi
    public void callProgress(Object args, final CompletionHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            int count = 10;

            @Override
            public void run() {
                if (count == 0) {
                    handler.complete(0);
                    return;
                }
                handler.setProgressData(count--);
                main.postDelayed(this, 1000);
            }
        });
    }
}
