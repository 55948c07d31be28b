package com.norvarel.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Back on the home tab: the quit dialog's reward video (AdService on the ad-SDK stand-in) pays its coins on the server. */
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

    @Test
    public void quitDialogRewardVideoPaysTheUser() throws Exception {
        call("POST", "/v1/time_interval/reward"); // some coins earned today, which the quit dialog offers
        int before = coins();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        for (int i = 0; i < 100 && coins() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("DBG dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " top=" + com.norvarel.agile.lifecycle.ActivityStack.getInstance().getTopActivity());
        assertEquals(before + 25, coins());
    }
}
