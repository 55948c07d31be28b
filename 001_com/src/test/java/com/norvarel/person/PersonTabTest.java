package com.norvarel.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** The my tab of MainActivity shows the server's user centre for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class PersonTabTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An earlier sign-in on the stand-in server, stored the way the login dialog stores it. */
    static void signIn(String host) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(host + "/v1/login?phone=13800000001&code=1234").openConnection();
        JsonObject data = JsonParser.parseReader(new InputStreamReader(c.getInputStream())).getAsJsonObject().getAsJsonObject("data");
        UserModel user = new UserModel();
        user.setToken(data.get("token").getAsString());
        user.setNickname(data.getAsJsonObject("user").get("nickname").getAsString());
        UserSession.saveUserModel(user);
    }

    @Test
    public void myTabShowsTheServersUser() throws Exception {
        signIn(LocalApi.start());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_my) != null);
        main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_my).performClick();
        waitFor(() -> {
            TextView gold = main.findViewById(R.id.tv_all_gold);
            return gold != null && gold.getText().toString().contains("1200");
        });
        System.out.println("DBG gold=" + ((TextView) main.findViewById(R.id.tv_all_gold)).getText() + " user=" + UserSession.getUserModel().getNickname() + " tok=" + UserSession.getUserToken());
        assertEquals("Dev Reader", ((TextView) main.findViewById(R.id.tv_person_name)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_all_gold)).getText().toString().contains("1200"));
    }
}
