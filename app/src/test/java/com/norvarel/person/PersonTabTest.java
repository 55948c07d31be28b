package com.norvarel.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvarel.account.login.WxDialog;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.browserq.wxapi.WXEntryActivity;
import com.norvarel.person.dialog.ExitDialog;
import com.norvarel.person.dialog.FloatRateNoticeDialog;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.person.setting.AboutUsActivity;
import com.norvarel.person.setting.AccountActivity;
import com.norvarel.person.setting.SettingActivity;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.open.common.start.ColdStartListener;
import com.norvarel.open.common.start.ColdStartTask;
import com.norvarel.open.common.start.model.ColdStartModel;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.testing.LocalApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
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

    /** Signed in, the main screen started as the launcher starts it, the my tab tapped. */
    static MainActivity openMyTab() throws Exception {
        UserSession.saveUserModel(LocalApi.wechatSignIn()); // an earlier sign-in, stored the way the login dialogs store it
        // an earlier start's cold-start config (review_block off) is stored before this start
        new ColdStartTask(new ColdStartListener() {
            public void onColdStartLoaded(ColdStartModel model) { }
            public void onBackCoinReceived(String backCoin) { }
            public void onShoppingUrlReceived(String shoppingUrl) { }
        }).run();
        waitFor(() -> ServiceManager.getService(AbSwitchConfig.class).getFeatureItem("review_block") != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_my) != null);
        main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_my).performClick();
        waitFor(() -> {
            TextView gold = main.findViewById(R.id.tv_all_gold);
            return gold != null && gold.getText().toString().contains("1200");
        });
        // the first visit shows the rate notice; "done" closes it for good
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof FloatRateNoticeDialog && rate.isShowing());
        rate.findViewById(R.id.tv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
        assertTrue(SpUtils.getBoolean("KEY_FLOAT_RATE_DIALOG", false));
        return main;
    }

    @Test
    public void myTabShowsTheServersUser() throws Exception {
        MainActivity main = openMyTab();
        TextView name = main.findViewById(R.id.tv_person_name);
        assertEquals("Dev Reader", name.getText().toString());
        int[] at = new int[2]; // the user's header is on the tab's first screen
        name.getLocationInWindow(at);
        assertTrue(name.isShown() && at[1] + name.getHeight() <= main.getWindow().getDecorView().getHeight());
        assertTrue(((TextView) main.findViewById(R.id.tv_all_gold)).getText().toString().contains("1200"));
        JsonObject center = LocalApi.data("/v1/user_center/index");
        assertEquals(center.get("coin_daily").getAsInt() + "\n今日金币", ((TextView) main.findViewById(R.id.tv_today_gold)).getText().toString());
        // invite: the server's invite code is shown and copied
        assertTrue(((TextView) main.findViewById(R.id.tv_invite_code)).getText().toString().contains("DEV10001"));
        main.findViewById(R.id.tv_invite_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DEV10001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void settingsExitLogsOut() throws Exception {
        MainActivity main = openMyTab();
        main.findViewById(R.id.img_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        // each row shows its word on the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int row : new int[]{R.id.fl_account_management, R.id.fl_update, R.id.fl_clear_cache, R.id.fl_help, R.id.fl_about_us}) {
            TextView word = (TextView) ((ViewGroup) setting.findViewById(row)).getChildAt(0);
            assertTrue(word.isShown() && word.getHeight() > 0 && word.length() > 0);
        }
        assertEquals("退出登录", ((TextView) setting.findViewById(R.id.tv_login_out)).getText().toString());
        // about us shows the user and the version; account opens
        setting.findViewById(R.id.fl_about_us).performClick();
        next = shadowOf(setting).getNextStartedActivity();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        String info = ((TextView) about.findViewById(R.id.tv_user_info)).getText().toString();
        assertTrue(info, info.contains("Dev Reader") && info.contains(AppUtils.getVersionName()));
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(R.id.fl_account_management).performClick();
        next = shadowOf(setting).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(AccountActivity.class, next).setup().get().findViewById(android.R.id.content) != null);
        shadowOf(Looper.getMainLooper()).idle();

        SpUtils.putBoolean("key_user_has_agree", true); // agreed, the tracker started as the cold start starts it
        DataTracker.init(setting);
        setting.findViewById(R.id.tv_login_out).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's clicks are debounced until the next frame
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        assertEquals("取消", ((TextView) exit.findViewById(R.id.negative_button)).getText().toString());
        assertEquals("确定", ((TextView) exit.findViewById(R.id.positive_button)).getText().toString());
        exit.findViewById(R.id.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(exit.isShowing());
        // closing the dialog sends its page leave, timed from its show
        BooleanSupplier leaveSent = () -> LocalApi.server().events().stream().map(e -> e.get("body"))
                .filter(body -> body.isJsonPrimitive()).map(body -> body.getAsString())
                .anyMatch(body -> body.contains("\"page\":\"dialog_login_out\"") && body.contains("\"use_time\""));
        waitFor(leaveSent);
        assertTrue(leaveSent.getAsBoolean());
        assertTrue(setting.isFinishing());
        assertTrue(TextUtils.isEmpty(UserSession.getUserToken()));
        // signed out, a pull to refresh on the my tab loads nothing and ends
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_person);
        assertTrue(refresh.autoRefresh());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, refresh.getState());
        // signed out, the my tab asks for a login instead of opening
        main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_main).performClick();
        main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof WxDialog && login.isShowing());
        // its WeChat button: WeChat answers the app's WXEntryActivity, and the user is signed in again
        login.findViewById(R.id.fl_wx_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> !login.isShowing());
        assertFalse(TextUtils.isEmpty(UserSession.getUserToken()));
    }
}
