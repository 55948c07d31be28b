package com.norvarel.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.open.common.base.BaseWebActivity;
import com.norvarel.open.common.base.BaseX5WebActivity;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The container's "_dsbridge" on the app's web screens: a local page opened from the main screen (X5 screen)
 * calls each com.norvarel.bridge.api class and the app's WebApiHandler by name, as its script would
 * (Robolectric's WebView runs no JavaScript), and gets each answer through its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeApiTest {

    private static String call(WebView view, String method, String data, String cb) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("_dsbridge");
        String ret = (String) bridge.getClass().getMethod("call", String.class, String.class)
                .invoke(bridge, method, "{" + (data == null ? "" : "\"data\":" + data + ",") + "\"_dscbstub\":\"" + cb + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return ret;
    }

    private static BaseX5WebActivity openX5Page(String page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        UrlRouter.openWebUrl(main, page);
        return Robolectric.buildActivity(BaseX5WebActivity.class, shadowOf(main).getNextStartedActivity())
                .create().start().postCreate(null).resume().get();
    }

    @Test
    public void pageCallsReachEachBridgeApi() throws Exception {
        String host = LocalApi.start();
        UserSession.saveUserModel(LocalApi.wechatSignIn()); // an earlier WeChat sign-in, stored as the login dialog stores it
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        WebView view = (WebView) openX5Page(host + "/web/about").getWebView().getView();
        // AbstractApi, BasicApi, CocosApi, ClipboardApi, CpcCommonApi, CpcProxyApi, CuLogApi, GameApi, MultimediaApi,
        // StepCounterApi, TrackerSdkApi, UIApi, the app's WebApiHandler, StorageApi: {method, data, part of the answer}
        String[][] calls = {{"getUserInfo", "{}", "\"data\":{\"member_id\":\"10001\",\"nickname\":\"Dev Reader\""},
                {"getAppInfo", "{}", "\"countSensor\":\"0\""}, {"showGameBoard", "{}", "false"},
                {"setClipboardData", "{\"content\":\"copied\"}", ""}, {"getClipboardData", "{}", "copied"},
                {"dp2px", "{\"dp\":\"10\"}", ""}, {"isCoinVersion", "{}", ""}, {"writeCulog", "{\"line\":1}", ""},
                {"vibrateShort", "{}", ""}, {"showImages", "{\"links\":[]}", ""}, {"getStepCount", "{}", ""},
                {"track", "{\"event\":\"page\"}", ""}, {"showNavigationBar", "{}", ""}, {"mainRedRainTabState", "{}", ""},
                {"setStorage", "{\"key\":\"k\",\"value\":\"stored\"}", ""}, {"getStorage", "{\"key\":\"k\"}", "\"data\":{\"data\":\"stored\"}"}};
        for (String[] c : calls) {
            assertEquals(c[0], "{\"code\":0}", call(view, c[0], c[1], "cb_" + c[0]));
            String answer = shadowOf(view).getLastEvaluatedJavascript();
            assertTrue(c[0] + " " + answer, answer.startsWith("cb_" + c[0] + "({\"errcode\":") && answer.contains(c[2]));
        }
        assertEquals("{\"code\":0,\"data\":true}", call(view, "_dsb.hasNativeMethod", "{\"name\":\"getStorage\",\"type\":\"all\"}", "x"));
        assertEquals("{\"code\":-1}", call(view, "noSuchApi", "{}", "x"));
    }

    @Test
    public void pageGetsAnAnswerWhereItsArgumentsGiveNothingToDo() throws Exception {
        WebView view = (WebView) openX5Page(LocalApi.start() + "/web/about").getWebView().getView();
        // {method, data (none, or not the request's shape), the answer's errcode}
        String[][] calls = {{"openWebView", null, "0"}, {"showImages", "{}", "1001"},
                {"setStorage", "\"k\"", "0"}, {"getStorage", "\"k\"", "1"}};
        for (String[] c : calls) {
            assertEquals(c[0], "{\"code\":0}", call(view, c[0], c[1], "cb_" + c[0]));
            String answer = shadowOf(view).getLastEvaluatedJavascript();
            assertTrue(c[0] + " " + answer, answer.startsWith("cb_" + c[0] + "({\"errcode\":" + c[2] + ","));
        }
    }

    @Test
    public void pageOpensTheSystemWebScreenWhosePageTakesBack() throws Exception {
        String page = LocalApi.start() + "/web/card";
        BaseX5WebActivity x5 = openX5Page(LocalApi.start() + "/web/about");
        call((WebView) x5.getWebView().getView(), "openWebView", "{\"url\":\"" + page + "\",\"engine\":1}", "cb");
        Intent next = shadowOf(x5).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), next.getComponent().getClassName());
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, next).create().start().postCreate(null).resume().get();
        assertEquals(page, shadowOf(web.getWebView()).getLastLoadedUrl());

        call(web.getWebView(), "setInterceptBack", "{\"interceptBack\":true}", "cb");
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("window.callClickBack && window.callClickBack()", shadowOf(web.getWebView()).getLastEvaluatedJavascript());
        assertFalse(web.isFinishing());
    }
}
