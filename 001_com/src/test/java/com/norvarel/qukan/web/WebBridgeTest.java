package com.norvarel.qukan.web;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.qkbase.web.view.wrap.QRuntimeHelper;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Test
    public void probe() throws Exception {
        String host = LocalApi.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        String page = host + "/web/bridge";
        WebView w = new com.norvarel.qukan.content.feed.template.smartcard.SmartCardView(main);
        w.loadUrl(page);
        Object js = shadowOf(w).getJavascriptInterface("_dsbridge_ori");
        System.out.println("WEB " + w.getClass() + " js=" + js + " url=" + shadowOf(w).getLastLoadedUrl());
        Method call = js.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String[] names = {"echo.syn", "echo.asyn", "testSyn", "testAsyn", "toast", "getMemberId", "isDangerAndroid", "getTk", "activeKingCard",
                "loadPageFinish", "share", "report", "readPreference", "writePreference", "displayLike", "showPopup", "router", "isCoinVersion", "isTimeVersion"};
        int n = 0;
        for (String name : names) {
            String ret;
            try {
                ret = (String) call.invoke(js, name, "{\"data\":{\"msg\":\"hi\",\"key\":\"k\",\"value\":\"v\"},\"_dscbstub\":\"cb" + (++n) + "\"}");
            } catch (Throwable t) {
                ret = "THROW " + t.getCause();
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("CALL " + name + " -> " + ret + " | js=" + shadowOf(w).getLastEvaluatedJavascript() + " | url=" + shadowOf(w).getLastLoadedUrl());
        }
    }
}
