package com.norvarel.open.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.ui.LoginService;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LoginService.login: the stored token is checked with the server, which gives the user's name. */
@RunWith(RobolectricTestRunner.class)
public class TokenLoginTest {

    private static String login(String token) throws InterruptedException {
        UserModel stored = new UserModel();
        stored.setToken(token);
        LoginService service = ServiceManager.getService(LoginService.class);
        service.saveUser(RuntimeEnvironment.getApplication(), stored);
        UserSession.saveUserModel(stored);
        service.login(RuntimeEnvironment.getApplication(), "13800000001", "1234");
        for (int i = 0; i < 100 && TextUtils.isEmpty(UserSession.getUserName()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return UserSession.getUserName();
    }

    @Test
    public void theServersSessionGivesTheUser() throws Exception {
        String token = LocalApi.wechatSignIn().getToken();
        assertEquals("Dev Reader", login(token));
        assertEquals(token, UserSession.getUserToken());
    }

    @Test
    public void aStaleTokenChangesNothing() throws Exception {
        LocalApi.start();
        assertTrue(TextUtils.isEmpty(login("dev-stale")));
    }
}
