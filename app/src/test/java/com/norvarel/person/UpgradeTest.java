package com.norvarel.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.router.Router;
import com.norvarel.open.common.start.ColdStartListener;
import com.norvarel.open.common.start.ColdStartTask;
import com.norvarel.open.common.start.model.ColdStartModel;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.person.setting.SettingActivity;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Settings' "check update" (open.common.upgrade) asks the server, offers its newer version, downloads it and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Test
    public void checkUpdateDownloadsTheNewVersion() throws Exception {
        UserSession.saveUserModel(LocalApi.wechatSignIn());
        new ColdStartTask(new ColdStartListener() { // an earlier start's config: review mode off, so settings offer updates
            public void onColdStartLoaded(ColdStartModel model) { }
            public void onBackCoinReceived(String backCoin) { }
            public void onShoppingUrlReceived(String shoppingUrl) { }
        }).run();
        PersonTabTest.waitFor(() -> ServiceManager.getService(AbSwitchConfig.class).getFeatureItem("review_block") != null);
        Application app = RuntimeEnvironment.getApplication();
        Router.build("rz_browser://com.norvarel.browserq/activity/setting").go(app);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View update = setting.findViewById(R.id.fl_update);
        assertEquals(View.VISIBLE, update.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        update.performClick();
        PersonTabTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PersonTabTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(app.getFilesDir(), "upgrade/upgrade.apk").length() > 10000);
    }
}
