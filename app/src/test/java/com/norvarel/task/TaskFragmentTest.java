package com.norvarel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norvarel.browserq.R;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.open.common.start.ColdStartTask;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen's task tab and scratch-card tab: the task fragments open on the server's pages. */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    /** The main screen of a signed-in user, started after an earlier start's cold-start config (review blocking off). */
    private static ActivityController<MainActivity> startSignedIn() throws Exception {
        UserModel user = new UserModel();
        user.setToken("dev-session");
        UserSession.saveUserModel(user);
        new ColdStartTask(null).run();
        for (int i = 0; i < 100 && ServiceManager.getService(AbSwitchConfig.class).getFeatureItem("review_block") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static TaskFragment openTaskTab(MainActivity main) throws Exception {
        for (int i = 0; i < 100 && main.findViewById(R.id.main_bottom_tab_get_money) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        main.findViewById(R.id.main_bottom_tab_get_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TaskFragment task = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment && f.isVisible()) task = (TaskFragment) f;
        }
        assertNotNull(task);
        for (int i = 0; i < 40 && task.webView == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return task;
    }

    @Test
    public void taskTabOpensTheTaskCentrePage() throws Exception {
        String host = LocalApi.start();
        MainActivity main = startSignedIn().get();
        TaskFragment task = openTaskTab(main);
        assertTrue(task.webView.getUrl(), task.webView.getUrl().startsWith(host + "/web/task"));

        // the page asks for a status bar colour in the short form (its bridge's topColor)
        task.webView.setStatusColor("#f00");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, ((ColorDrawable) task.statusBar.getBackground()).getColor());

        // the scratch-card tab: the task web fragment on its page
        main.findViewById(R.id.main_bottom_tab_scratch_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TaskWebFragment web = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskWebFragment && f.isVisible()) web = (TaskWebFragment) f;
        }
        assertNotNull(web);
        for (int i = 0; i < 40 && (web.webView == null || web.webView.getUrl() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(web.webView.getUrl()), web.webView.getUrl().startsWith(host + "/web/guagua"));
    }

    @Test
    public void taskPageShowsAgainAfterAPaymentLink() throws Exception {
        LocalApi.start();
        ActivityController<MainActivity> controller = startSignedIn();
        TaskFragment task = openTaskTab(controller.get());
        // the page opens a WeChat payment link: the app is left for WeChat, then the user comes back
        task.shouldOverrideUrlLoading(task.webView, "weixin://wap/pay?prepayid=1");
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, task.webView.getVisibility());
    }
}
