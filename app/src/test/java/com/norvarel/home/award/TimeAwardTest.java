package com.norvarel.home.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.framework.core.utils.ClickUtil;
import com.norvarel.home.R;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The home tab's time-interval reward: the server's coins shown, a tap claims them (gold toast), then it counts down. */
@RunWith(RobolectricTestRunner.class)
public class TimeAwardTest {

    @Test
    public void claimThenCountDown() throws Exception {
        LocalApi.start();
        UserModel user = new UserModel();
        user.setToken(LocalApi.wechatSignIn().getToken());
        UserSession.saveUserModel(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View top = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.search_container);
        TextView gold = top.findViewById(R.id.tv_time_award_gold);
        TextView state = top.findViewById(R.id.tv_time_award_state);
        waitFor(() -> gold.getText().length() > 0);
        assertEquals("30", gold.getText().toString());
        assertTrue(top.findViewById(R.id.fl_time_award).getHeight() > 0); // the entry has room on the home tab
        int before = LocalApi.coins();

        ClickUtil.isFastDoubleClick(0, 0);
        top.findViewById(R.id.fl_time_award).performClick();
        waitFor(() -> main.findViewById(R.id.tv_get_gold) != null && state.getText().toString().contains(":"));
        assertEquals("+30金币", ((TextView) main.findViewById(R.id.tv_get_gold)).getText().toString());
        assertEquals(before + 30, LocalApi.coins());
        assertTrue(state.getText().toString(), state.getText().toString().matches("1:00:00|59:\\d\\d"));

        // while it counts down a tap claims nothing
        ClickUtil.isFastDoubleClick(0, 0);
        top.findViewById(R.id.fl_time_award).performClick();
        waitFor(() -> false);
        assertEquals(before + 30, LocalApi.coins());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
