package com.norvarel.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.elvenor.advlib.core.AdRequestParam;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.common.R;
import com.norvarel.open.common.dialog.InterceptQuitDialog;
import com.norvarel.open.common.spi.ad.AdActionCallback;
import com.norvarel.open.common.spi.ad.AdService;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Back on the home tab: the quit dialog's reward video (AdService on the ad-SDK stand-in) pays on the server the coins it shows. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    private static JsonObject call(String method, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LocalApi.start() + path).openConnection();
        c.setRequestMethod(method);
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream())).getAsJsonObject().getAsJsonObject("data");
    }

    private static int coins() throws Exception {
        return call("GET", "/v1/user_center/index").get("coins").getAsInt();
    }

    private static void idle() throws InterruptedException {
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ClassCastException e) {
            // NewsRightPicItem's pre-draw on the home feed behind the dialog (news part), not this path
        }
        Thread.sleep(50);
    }

    private static void signIn() throws Exception {
        UserModel user = new UserModel();
        user.setToken(LocalApi.wechatSignIn().getToken());
        UserSession.saveUserModel(user);
    }

    /** Back on the home tab opens the quit dialog, which the user then reads. */
    private static void openQuitDialog() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof InterceptQuitDialog); i++) {
            idle();
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the user reads the dialog (ClickUtil drops taps under 500 ms)
    }

    @Test
    public void quitDialogRewardVideoPaysTheUser() throws Exception {
        call("POST", "/v1/time_interval/reward"); // some coins earned today (30), more than one reward video pays
        signIn();
        int before = coins();
        openQuitDialog();
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.btn_withdraw);
        assertEquals("立即领25金币", button.getText().toString()); // the offer is what the video pays
        button.performClick();
        for (int i = 0; i < 100 && coins() == before; i++) {
            idle();
        }
        assertEquals(before + 25, coins());
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
        }
        assertEquals("获得金币 +25", ShadowToast.getTextOfLatestToast());
    }

    /** The ad network whose reward video fails to play: it reports the ad shown, a video error, then closed. */
    @Implements(className = "com.elvenor.advlib.core.StandInAdObject")
    public static class ShadowFailingVideo {
        private AdRequestParam.ADRewardVideoListener listener;

        @Implementation
        protected void __constructor__(AdRequestParam param) {
            listener = param.getAdRewardVideoListener();
        }

        @Implementation
        protected void showRewardVideo(Activity activity) {
            Bundle info = new Bundle();
            listener.onAdShow(info);
            listener.onVideoError(info);
            listener.onAdClose(info);
        }
    }

    @Test
    @Config(instrumentedPackages = "com.elvenor.advlib.core", shadows = ShadowFailingVideo.class)
    public void quitDialogVideoThatFailsPaysNothing() throws Exception {
        signIn();
        int before = coins();
        openQuitDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_withdraw).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
        }
        assertEquals("哎呦系统异常啦，先关闭试试吧", ShadowToast.getTextOfLatestToast()); // told, not paid
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, coins());
    }

    /** The ad network whose reward video the user taps while it plays: it reports the ad shown, then clicked. */
    @Implements(className = "com.elvenor.advlib.core.StandInAdObject")
    public static class ShadowTappedVideo {
        private AdRequestParam.ADRewardVideoListener listener;

        @Implementation
        protected void __constructor__(AdRequestParam param) {
            listener = param.getAdRewardVideoListener();
        }

        @Implementation
        protected void showRewardVideo(Activity activity) {
            Bundle info = new Bundle();
            listener.onAdShow(info);
            listener.onAdClick(info);
        }
    }

    @Test
    @Config(instrumentedPackages = "com.elvenor.advlib.core", shadows = ShadowTappedVideo.class)
    public void aTapOnThePlayingVideoIsAClickNotAClose() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        ServiceManager.getService(AdService.class).showAd(main, "quit_reward_video", "quit_dialog", new AdActionCallback() {
            @Override public void onAdLoaded() { heard.add("loaded"); }
            @Override public void onAdVisibilityChanged(boolean visible) { heard.add("visible " + visible); }
            @Override public void onAdError(int code, String msg) { heard.add("error"); }
            @Override public void onAdClicked() { heard.add("clicked"); }
            @Override public void onAdClosed() { heard.add("closed"); }
            @Override public void onAdRewarded() { heard.add("rewarded"); }
            @Override public void onAdSkipped() { heard.add("skipped"); }
        });
        for (int i = 0; i < 100 && heard.size() < 2; i++) {
            idle();
        }
        assertEquals("loaded", heard.get(0)); // shown as soon as it loaded
        assertEquals("clicked", heard.get(1)); // tapped: clicked, the ad still open
    }
}
