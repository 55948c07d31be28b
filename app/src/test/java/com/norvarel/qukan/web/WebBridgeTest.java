package com.norvarel.qukan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.qukan.content.feed.template.smartcard.SmartCardView;
import com.norvarel.qukan.web.api.BasicApi;
import com.norvarel.open.common.base.BaseX5WebActivity;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * The JS bridge of the app's web views (the feed's web card, a WrapScrollWebView with the page bridge bound): a
 * local page calls native APIs by name through the "_dsbridge_ori" interface, as its script would (Robolectric's
 * WebView runs no JavaScript), and each JavaScript API class answers, directly or through the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private Object bridge;

    private String call(String name, String data, String callback) throws Exception {
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String ret = (String) call.invoke(bridge, name, "{\"data\":" + data + (callback == null ? "" : ",\"_dscbstub\":\"" + callback + "\"") + "}");
        shadowOf(Looper.getMainLooper()).idle();
        return ret;
    }

    @Test
    public void webLinkOpensTheX5WebScreenOnTheLocalPage() {
        String page = LocalApi.start() + "/web/about";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        UrlRouter.openWebUrl(main, page);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseX5WebActivity.class.getName(), next.getComponent().getClassName());
        BaseX5WebActivity web = Robolectric.buildActivity(BaseX5WebActivity.class, next).create().start().postCreate(null).resume().get();
        assertTrue(web.getUrl(), web.getUrl().startsWith(page + "?mode="));
        assertTrue(web.getWebView().getView() instanceof WebView);
        assertEquals(web.getUrl(), shadowOf((WebView) web.getWebView().getView()).getLastLoadedUrl());
    }

    @Test
    public void pageCallsReachEachApiAndGetAnswers() throws Exception {
        String page = LocalApi.start() + "/web/card";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        WebView card = new SmartCardView(main);
        card.loadUrl(page);
        assertEquals(page, shadowOf(card).getLastLoadedUrl());
        bridge = shadowOf(card).getJavascriptInterface("_dsbridge_ori");

        // JsEchoApi (namespace "echo"), both forms
        assertEquals("{\"code\":1,\"msg\":\"\",\"data\":{\"msg\":\"hi\"}}", call("echo.syn", "{\"msg\":\"hi\"}", null));
        call("echo.asyn", "{\"msg\":\"hi\"}", "cb1");
        assertEquals("cb1({\"msg\":\"hi\"});delete window.cb1", shadowOf(card).getLastEvaluatedJavascript());
        // asynchronous answers of JsApi and ShareApi reach the page's callbacks
        call("testAsyn", "\"ping\"", "cb2");
        assertTrue(shadowOf(card).getLastEvaluatedJavascript().startsWith("cb2(\"ping"));
        call("share", "{}", "cb3");
        assertTrue(shadowOf(card).getLastEvaluatedJavascript().startsWith("cb3({\"code\":1"));
        // BasicApi's toast is shown
        call("toast", "{\"info\":\"Hello from the page\"}", null);
        assertEquals("Hello from the page", ShadowToast.getTextOfLatestToast());
        // one call per other API class: UserApi, SecurityApi, KingCardApi, EventApi, TrackerApi, SearchApi, MediaApi, UIApi, BasicApi
        for (String name : new String[]{"getMemberId", "getTk", "activeKingCard", "loadPageFinish", "report", "readPreference",
                "displayLike", "showPopup", "isCoinVersion"}) {
            String answer = call(name, "{\"key\":\"k\",\"value\":\"v\",\"title\":\"t\",\"content\":\"c\"}", null);
            assertTrue(name + " " + answer, answer.startsWith("{\"code\":1"));
        }
        // the page's popup shows the page it names
        call("showPopup", "{\"html\":\"" + page + "?popup=1\",\"size\":\"[80,50]\"}", null);
        WebView popup = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page + "?popup=1", shadowOf(popup).getLastLoadedUrl());
        // the page turns its screen to landscape
        call("setRequestedOrientation", "{\"orientation\":\"2\"}", null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        // a name no API serves is refused
        assertEquals("{\"code\":-1,\"msg\":\"\"}", call("noSuchApi", "{}", null));
    }

    @Test
    public void theApiTableNamesTheClassOfARegisteredCall() {
        JSApiManager manager = new JSApiManager();
        manager.init();
        assertEquals(BasicApi.class, manager.getClass("toast"));
    }
}
