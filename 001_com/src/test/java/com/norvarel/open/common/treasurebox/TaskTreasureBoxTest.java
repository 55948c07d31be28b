package com.norvarel.open.common.treasurebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.common.R;
import com.norvarel.open.common.start.ColdStartTask;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** The my tab's treasure box: shut while tasks are left; with them done it opens once, pays, then counts down. */
@RunWith(RobolectricTestRunner.class)
public class TaskTreasureBoxTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static JsonObject get(String url) throws Exception {
        try (java.io.InputStream in = new URL(url).openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
    }

    /** Signed in, the main screen as the launcher starts it, the my tab tapped: its treasure box. */
    static MainActivity openMyTab(String host) throws Exception {
        if (android.text.TextUtils.isEmpty(UserSession.getUserToken())) { // else still signed in from earlier
            UserModel user = new UserModel();
            user.setToken(LocalApi.wechatSignIn().getToken());
            UserSession.saveUserModel(user);
        }
        new ColdStartTask(null).run();
        waitFor(() -> ServiceManager.getService(AbSwitchConfig.class).getFeatureItem("review_block") != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_my).performClick();
        waitFor(() -> main.findViewById(R.id.item_treasure_box_task_title_text) != null
                && ((TextView) main.findViewById(R.id.item_treasure_box_task_title_text)).length() > 0);
        return main;
    }

    @Test
    public void theBoxOpensOnceItsTasksAreDoneThenCountsDown() throws Exception {
        String host = LocalApi.start();
        MainActivity main = openMyTab(host);
        // with tasks left the box stays shut
        main.findViewById(R.id.item_treasure_box_task_bg).performClick();
        assertEquals("完成3个任务才能开启宝箱哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.item_treasure_box_task_open).getVisibility());
        // the box's three tasks done (on their pages), the box refreshed
        for (String key : new String[]{"read_news", "watch_video", "share"}) {
            get(host + "/v1/taskCenter/treasureBoxComplete?taskKey=" + key);
        }
        main.findViewById(R.id.item_treasure_box_task_title_refresh).performClick();
        waitFor(() -> main.findViewById(R.id.item_treasure_box_task_open) != null
                && main.findViewById(R.id.item_treasure_box_task_open).getVisibility() == View.VISIBLE);
        View open = main.findViewById(R.id.item_treasure_box_task_open);
        assertEquals(View.VISIBLE, open.getVisibility());
        int before = get(host + "/v1/user_center/index").getAsJsonObject("data").get("coins").getAsInt();

        open.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OpenTreasureDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenTreasureDialog);
        assertEquals(before + 60, get(host + "/v1/user_center/index").getAsJsonObject("data").get("coins").getAsInt());
        TextView time = main.findViewById(R.id.item_treasure_box_task_time);
        waitFor(() -> time.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, open.getVisibility());
        assertTrue(time.getText().toString(), time.getText().toString().contains("00:"));
    }
}
