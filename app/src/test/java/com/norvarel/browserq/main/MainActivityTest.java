package com.norvarel.browserq.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.browserq.R;
import com.norvarel.browserq.deeplink.DepthLinkActivity;
import com.norvarel.browserq.main.tab.HomeTabModel;
import com.norvarel.browserq.startPage.GuideFragment;
import com.norvarel.browserq.startPage.SplashAdModelV2;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.biz.login.ui.LoginService;
import com.norvarel.open.common.base.BaseWebActivity;
import com.norvarel.open.common.dialog.InterceptQuitDialog;
import com.norvarel.open.common.spi.RedRainController;
import com.norvarel.open.common.start.ColdStartTask;
import com.norvarel.open.common.ui.DeepLinkActivity;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.common.utils.deeplink.DeepLinkRouter;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.person.setting.SettingActivity;
import com.norvarel.testing.LocalApi;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen for a signed-in user whose earlier cold start stored the server's switches: the
 * bottom tabs from /v1/app/tabs, each tab's fragment, back, a deep link; and the guide once signed out.
 * ReviewBlockSwitch and MainTabIndex fix the review mode once per class loader, at their first use:
 * the package is named here only so that this class gets a sandbox of its own, where that first use
 * comes after the stored switches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norvarel.open.common.start")
public class MainActivityTest {
    private static final String[] TAB_FRAGMENTS = {"SearchTabFragment", "TaskWebFragment", "NewShortVideoFragment", "TaskFragment", "PersonFragment"};

    static void await(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** A stored session and the switches of its last cold start, as a previous run leaves them. */
    @Before
    public void signedInBefore() {
        LocalApi.start();
        UserModel user = new UserModel();
        user.setToken("t1");
        UserSession.saveUserModel(user);
        new ColdStartTask(null).run();
        await(() -> ServiceManager.getService(AbSwitchConfig.class).getFeature("review_block") != null);
    }

    /** Dialogs left open are dismissed, so the one-dialog-per-screen rule starts clear in the next test. */
    @After
    public void dismissDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    private static MainActivity startMain(ActivityController<MainActivity> controller) {
        MainActivity main = controller.setup().get();
        await(() -> SpUtils.getObject("key_home_tab_list_1", HomeTabModel.class) != null);
        return main;
    }

    private static Fragment shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_home_content && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void serverTabsEachOpenTheirFragment() {
        MainActivity main = startMain(Robolectric.buildActivity(MainActivity.class));
        // the signed-in start page (splash) had no stored ad, so it closed and fetched the server's next one
        assertEquals(View.GONE, main.findViewById(R.id.fl_start_content).getVisibility());
        await(() -> SpUtils.getObject("key_splash_ad_model", SplashAdModelV2.class) != null);
        LinearLayout bottom = main.findViewById(R.id.main_bottom_layout);
        assertEquals(5, bottom.getChildCount());
        for (int i = 0; i < 5; i++) {
            View tab = bottom.getChildAt(i);
            assertEquals(View.VISIBLE, tab.getVisibility());
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(TAB_FRAGMENTS[i], shownTab(main).getClass().getSimpleName());
        }
    }

    @Test
    public void backLeadsHomeThenToTheServersQuitDialog() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = startMain(controller);
        main.findViewById(R.id.main_bottom_tab_short_video).performClick();
        main.onBackPressed();
        assertEquals("SearchTabFragment", shownTab(main).getClass().getSimpleName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof InterceptQuitDialog);

        main.onBackPressed();
        await(() -> ShadowDialog.getLatestDialog() instanceof InterceptQuitDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView tips = dialog.findViewById(com.norvarel.open.common.R.id.btn_withdraw_desc);
        assertEquals("Sign in to keep your coins", tips.getText().toString());
        dialog.findViewById(com.norvarel.open.common.R.id.img_dismiss).performClick();
        assertFalse(dialog.isShowing());

        // once shown, back goes to the double press: a toast, then the exit
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // the system then destroys the screen: its views are released and its tabs detached
        controller.pause().stop().destroy();
    }

    @Test
    public void redRainEntryCountsDownOnTheVideoTabThenLeadsToTheTaskTab() {
        MainActivity main = startMain(Robolectric.buildActivity(MainActivity.class));
        View entry = main.findViewById(R.id.fl_red_rain);
        main.findViewById(R.id.main_bottom_tab_short_video).performClick();
        await(() -> entry.getVisibility() == View.VISIBLE);
        assertEquals("看视频05:00", main.tvRedRainTime.getText().toString());
        entry.performClick();
        assertEquals("还需观看05:00小视频\n才可解锁红包雨", ShadowToast.getTextOfLatestToast());

        // the watched time ran out (the reading timer's stop stores what is left): the open button
        RedRainController redRain = ServiceManager.getService(RedRainController.class);
        redRain.setDelay(0);
        main.findViewById(R.id.main_bottom_tab_main).performClick();
        main.findViewById(R.id.main_bottom_tab_short_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.imgOpenRedRain.getVisibility());
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TaskFragment", shownTab(main).getClass().getSimpleName());
        assertTrue(redRain.isShowing());
    }

    @Test
    public void deepLinkOpensMainThenItsTab() {
        String link = "rz_browser://home?tab=task";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // no screen open yet: the link is kept and the main screen started
        DepthLinkActivity first = Robolectric.buildActivity(DepthLinkActivity.class, view).setup().get();
        assertTrue(first.isFinishing());
        assertEquals(link, SpUtils.getString(DeepLinkRouter.destinationKey, ""));
        Intent toMain = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, toMain);
        MainActivity main = startMain(controller);
        // the main screen's cold start hands the kept link back to the system, which resolves it to DepthLinkActivity
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(link, again.getDataString());
        assertEquals(DepthLinkActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(again, 0).activityInfo.name);
        DepthLinkActivity second = Robolectric.buildActivity(DepthLinkActivity.class, again).setup().get();
        Intent routed = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("task", routed.getStringExtra("field_target_tab"));

        controller.newIntent(routed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TaskFragment", shownTab(main).getClass().getSimpleName());
    }

    @Test
    public void pushedLinkOpensItsTabWhileTheAppIsOpen() {
        MainActivity main = startMain(Robolectric.buildActivity(MainActivity.class));
        // a push hands its link in the extra only, with no data
        Intent push = new Intent(main, DepthLinkActivity.class).putExtra("deep_link_push", "rz_browser://home?tab=task");
        DepthLinkActivity link = Robolectric.buildActivity(DepthLinkActivity.class, push).setup().get();
        assertTrue(link.isFinishing());
        Intent routed = shadowOf(link).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("task", routed.getStringExtra("field_target_tab"));
    }

    @Test
    public void signInOnlyPathLinkOpensItsPageForTheSignedInUser() {
        startMain(Robolectric.buildActivity(MainActivity.class));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("rz_browser://native_path?path=setting&need_login=1"));
        DepthLinkActivity link = Robolectric.buildActivity(DepthLinkActivity.class, view).setup().get();
        assertTrue(link.isFinishing());
        Intent page = shadowOf(link).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void appDeepLinkOpensItsWebPageInTheRunningTask() {
        String page = "https://h5.example/browser/sgame.html";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("sample_browser://browser.example/app/WebViewActivity?webview_url=" + page));
        assertEquals(DeepLinkActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        ActivityController<DeepLinkActivity> controller = Robolectric.buildActivity(DeepLinkActivity.class, view);
        shadowOf(controller.get()).setIsTaskRoot(false);
        DeepLinkActivity link = controller.setup().get();
        assertTrue(link.isFinishing());
        Intent web = shadowOf(link).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
    }

    @Test
    public void signedOutStartShowsTheGuide() {
        SpUtils.putString(DeepLinkRouter.destinationKey, "");
        // stored user first, as UserSession.autoLogin does: a request's token lookup in between can't restore it
        UserSession.saveUserModel(new UserModel());
        ServiceManager.getService(LoginService.class).resetLoginState(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment start = main.getSupportFragmentManager().findFragmentById(R.id.fl_start_content);
        assertTrue(start instanceof GuideFragment);
        assertTrue(start.isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_start_content).getVisibility());
    }

    @Test
    public void signedOutStartAfterAgreeingAsksForPermissionsOnceADay() {
        SpUtils.putString(DeepLinkRouter.destinationKey, "");
        SpUtils.putBoolean("key_user_has_agree", true); // agreed at an earlier start
        UserSession.saveUserModel(new UserModel());
        ServiceManager.getService(LoginService.class).resetLoginState(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_start_content) instanceof GuideFragment);
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission()); // today's one ask was made
    }
}
