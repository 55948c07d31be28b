package com.norvarel.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.home.R;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.common.start.ColdStartTask;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.testing.LocalApi;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The act reward of the short-video tab: after the server's info and 30 s on mobile data the flow-help dialog asks
 * to watch a video of the server's slot; watching it claims the reward, shown in the success dialog and the coins.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowHelpDialogTest {
    private final TestScheduler clock = new TestScheduler();

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void watchingTheVideoPaysTheActReward() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock); // the tab's 30 s countdown
        LocalApi.start();
        UserModel user = new UserModel();
        user.setToken(LocalApi.wechatSignIn().getToken());
        UserSession.saveUserModel(user);
        new ColdStartTask(null).run(); // its switches turn review blocking off: the short-video tab is there
        waitFor(() -> ServiceManager.getService(AbSwitchConfig.class).getFeatureItem("review_block") != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_short_video).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlowHelpDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof FlowHelpDialog && ask.isShowing());

        int before = LocalApi.coins();
        ClickUtil.isFastDoubleClick(0, 0);
        ask.findViewById(R.id.fl_bt).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FlowHelpSuccessDialog);
        Dialog paid = ShadowDialog.getLatestDialog();
        assertEquals("25 金币", ((TextView) paid.findViewById(R.id.tv_gold)).getText().toString());
        assertEquals(4, LocalApi.data("/v1/act_reward/info?type_id=111").get("left_times").getAsInt());
        assertTrue(LocalApi.coins() >= before + 25); // the tab's video timer may pay too
        ClickUtil.isFastDoubleClick(0, 0);
        paid.findViewById(R.id.fl_bt).performClick();
        assertTrue(!paid.isShowing());
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
