package com.norvarel.browserq.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.norvarel.account.login.WxPureDialog;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.common.share.ShareModel;
import com.norvarel.open.common.share.ShareService;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.testing.LocalApi;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The WeChat callback screen and what it answers: the WeChat sign-in and share. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void api() {
        LocalApi.start(); // the app's start-up requests get answers, not failure toasts of an earlier test's app
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void closesOnAnIntentNotFromWeChat() {
        Intent intent = new Intent().putExtra("_wxapi_command_type", 1);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
    }

    /**
     * A fresh install: the start asks WeChat for a sign-in and the user cancels there (WeChat answers so), which the
     * app tells; then the my tab's prompt, its WeChat button, WeChat's answer, and the my tab shows the server's user.
     */
    @Test
    public void aCancelledSignInThenTheWeChatButtonShowsTheUser() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent request = shadowOf(main).getNextStartedActivity();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle answer = new Bundle();
        cancelled.toBundle(answer);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(request).replaceExtras(answer)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你已取消微信登录，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(UserSession.getUserToken()));

        main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof WxPureDialog && prompt.isShowing());
        prompt.findViewById(com.norvarel.account.R.id.fl_wx_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> !prompt.isShowing());
        main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_my).performClick();
        TextView name = main.findViewById(com.norvarel.person.R.id.tv_person_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Dev Reader", name.getText().toString());
    }

    /** A page's share to WeChat (ShareService, as WebApiHandler.shareToWx asks it) goes to WeChat, which answers the app. */
    @Test
    public void shareToWeChatGoesThrough() {
        Application app = RuntimeEnvironment.getApplication();
        ShareModel page = new ShareModel();
        page.title = "Weekend markets open in the old town";
        page.link = LocalApi.start() + "/web/about";
        ServiceManager.getService(ShareService.class).share(app, page);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast()); // no "分享失败"
    }
}
