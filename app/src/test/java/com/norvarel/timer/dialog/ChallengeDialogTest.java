package com.norvarel.timer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.open.common.newsTimer.ShortVideoReporter;
import com.norvarel.open.common.start.ColdStartTask;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.testing.LocalApi;
import com.norvarel.timer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The read timer's act dialogs from the server's reports (settings read_timer.acts): challenge, lot_wheel, lot_card. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeDialogTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    @Test
    public void reportsOpenChallengeWheelAndCard() throws Exception {
        String host = LocalApi.start();
        UserSession.saveUserModel(LocalApi.wechatSignIn());
        new ColdStartTask(null).run();
        waitFor(() -> ServiceManager.getService(AbSwitchConfig.class).getFeatureItem("review_block") != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShortVideoReporter.reportEnabled = true;
        ShortVideoReporter.reportVideoState(main, "v1", "playing", null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChallengeDialog);
        Dialog challenge = ShadowDialog.getLatestDialog();
        assertEquals("05:00\n120  金币", ((TextView) challenge.findViewById(R.id.tv_dialog_msg)).getText().toString());
        ClickUtil.isFastDoubleClick(0, 0);
        challenge.findViewById(R.id.tv_continue_challenge).performClick();
        Intent page = shadowOf(main.getApplication()).getNextStartedActivity();
        String url = page.getStringExtra(com.norvarel.qu.open.QWebViewActivity.EXTRA_URL);
        assertTrue(url, url.startsWith(host + "/web/challenge"));
        shadowOf(Looper.getMainLooper()).idle();
        ClickUtil.isFastDoubleClick(0, 0);
        challenge.findViewById(R.id.img_close).performClick();
        assertFalse(challenge.isShowing());

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TurnplateDialog);
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertEquals("Spin the wheel", ((TextView) wheel.findViewById(R.id.tv_participation)).getText().toString());
        wheel.findViewById(R.id.tv_to_get).performClick();
        assertEquals(host + "/web/turnplate", shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(wheel.isShowing());
        shadowOf(Looper.getMainLooper()).idle();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VideoTaskCompleteDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("200 金币", ((TextView) card.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Scratch a card", ((TextView) card.findViewById(R.id.tv_go_to_activity)).getText().toString());
        card.findViewById(R.id.tv_go_to_activity).performClick();
        assertEquals(host + "/web/guagua", shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(card.isShowing());
    }
}
