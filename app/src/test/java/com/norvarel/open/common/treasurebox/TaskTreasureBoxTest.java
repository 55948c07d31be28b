package com.norvarel.open.common.treasurebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.android.controller.ActivityController;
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
    static ActivityController<MainActivity> openMyTab(String host) throws Exception {
        if (android.text.TextUtils.isEmpty(UserSession.getUserToken())) { // else still signed in from earlier
            UserModel user = new UserModel();
            user.setToken(LocalApi.wechatSignIn().getToken());
            UserSession.saveUserModel(user);
        }
        new ColdStartTask(null).run();
        waitFor(() -> ServiceManager.getService(AbSwitchConfig.class).getFeatureItem("review_block") != null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_my).performClick();
        waitFor(() -> main.findViewById(R.id.item_treasure_box_task_title_text) != null
                && ((TextView) main.findViewById(R.id.item_treasure_box_task_title_text)).length() > 0);
        return controller;
    }

    @Test
    public void theBoxOpensOnceItsTasksAreDoneThenCountsDown() throws Exception {
        String host = LocalApi.start();
        MainActivity main = openMyTab(host).get();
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
        int before = LocalApi.coins();

        open.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OpenTreasureDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenTreasureDialog);
        assertEquals(before + 60, LocalApi.coins());
        TextView time = main.findViewById(R.id.item_treasure_box_task_time);
        waitFor(() -> time.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, open.getVisibility());
        assertTrue(time.getText().toString(), time.getText().toString().contains("00:"));
    }

    /** The row of a task (its title's row) in the box's list. */
    static View taskRow(View v, String title) {
        if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
            return (View) v.getParent().getParent();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View row = taskRow(((ViewGroup) v).getChildAt(i), title);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aTasksGoOpensItsPlace() throws Exception {
        ActivityController<MainActivity> controller = openMyTab(LocalApi.start());
        MainActivity main = controller.get();
        View row = taskRow(main.findViewById(R.id.item_treasure_box_task_recycle), "Watch one video");
        row.findViewById(R.id.tv_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controller.newIntent(next); // singleTask: the running main screen takes the link
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(com.norvarel.feed.video.R.id.community_recycler_view).isShown());
    }
}
