package com.norvarel.browserq.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.norvarel.open.biz.login.LoginManager;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.callback.LoginErrorException;
import com.norvarel.testing.LocalApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WeChat callback screen and the WeChat login that it answers. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void api() {
        LocalApi.start(); // the app's start-up requests get answers, not failure toasts of an earlier test's app
    }

    @Test
    public void closesOnAnIntentNotFromWeChat() {
        Intent intent = new Intent().putExtra("_wxapi_command_type", 1);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
    }

    /** The program has the WeChat SDK check WeChat's certificate: an app of that name signed otherwise is refused. */
    @Test
    public void aWeChatNotSignedByWeChatIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("3082")};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        assertEquals(1, app.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES).signatures.length);
        int[] code = {0};
        LoginManager.getInstance().wechatLogin(app, "test", new LoginCallback<Object>() {
            public void onSuccess(Object result) { }
            public void onFailed(Throwable e) {
                code[0] = ((LoginErrorException) e).errorCode;
            }
            public void onCancel() { }
        });
        assertEquals(LoginErrorException.WX_NOT_INSTALLED, code[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
