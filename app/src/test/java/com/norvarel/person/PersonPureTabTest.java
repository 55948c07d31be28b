package com.norvarel.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norvarel.browserq.main.MainActivity;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Before any cold-start config the app is in review mode: the my tab is PersonPureFragment with the server's user. */
@RunWith(RobolectricTestRunner.class)
public class PersonPureTabTest {

    @Test
    public void plainMyTabShowsTheServersUser() throws Exception {
        UserSession.saveUserModel(LocalApi.wechatSignIn());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonTabTest.waitFor(() -> main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_my) != null);
        main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_my).performClick();
        PersonTabTest.waitFor(() -> ((TextView) main.findViewById(R.id.tv_person_name)).getText().length() > 0);
        assertEquals("Dev Reader", ((TextView) main.findViewById(R.id.tv_person_name)).getText().toString());
        RecyclerView rows = main.findViewById(R.id.rcy_person);
        assertEquals(3, rows.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, rows.getChildCount()); // each row on the screen, not the first alone
    }
}
