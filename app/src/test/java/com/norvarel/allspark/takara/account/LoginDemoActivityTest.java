package com.norvarel.allspark.takara.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.norvarel.browserq.R;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.person.setting.AccountActivity;
import com.norvarel.framework.router.Router;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The login demo tool screen, opened by its route; bind accounts needs a signed-in user, then leads to the account page. */
@RunWith(RobolectricTestRunner.class)
public class LoginDemoActivityTest {

    @Test
    public void routeOpensItAndBindAccountFollowsTheLogin() {
        LocalApi.start();
        AccountManager.clearUser(); // no one signed in yet (the account is kept in a static across tests)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Router.build("rz_browser://com.norvarel.browserq/activity/login_demo").go(main));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginDemoActivity.class.getName(), intent.getComponent().getClassName());
        LoginDemoActivity demo = Robolectric.buildActivity(LoginDemoActivity.class, intent).setup().get();
        assertEquals("--用户状态：未登录", ((TextView) demo.findViewById(R.id.userInfo)).getText().toString());

        demo.findViewById(R.id.textView5).performClick();
        assertEquals("用户账号尚未登录", ShadowToast.getTextOfLatestToast());

        UserModel user = new UserModel();
        user.setToken("t1");
        AccountManager.saveUser(user);
        demo.findViewById(R.id.textView5).performClick();
        Intent bind = shadowOf(demo).getNextStartedActivity();
        assertEquals(BindAccountActivity.class.getName(), bind.getComponent().getClassName());
        BindAccountActivity bindScreen = Robolectric.buildActivity(BindAccountActivity.class, bind).setup().get();
        bindScreen.findViewById(R.id.textView5).performClick(); // bind phone: the app's account page
        assertEquals(AccountActivity.class.getName(), shadowOf(bindScreen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOtherPermissionsAreAskedOnceThePhoneStateIsAnswered() {
        LocalApi.start();
        LoginDemoActivity demo = Robolectric.buildActivity(LoginDemoActivity.class).setup().get();
        // one request at a time: the phone state first, the rest once it is answered
        ShadowActivity.PermissionsRequest first = shadowOf(demo).getLastRequestedPermission();
        assertEquals(1, first.requestCode);
        demo.onRequestPermissionsResult(1, first.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.PermissionsRequest rest = shadowOf(demo).getLastRequestedPermission();
        assertEquals(10, rest.requestCode);
        assertTrue(Arrays.asList(rest.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(Arrays.asList(rest.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }
}
