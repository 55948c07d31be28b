package com.norvarel.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvarel.browserq.R;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.common.spi.notification.MessageDisplayer;
import com.norvarel.open.common.spi.notification.MessageModel;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The in-app message (MessageDisplayer through the service table, as WebApiHandler.showNotificationInApp asks it). */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void messageSlidesInThenOutAndOpensItsLink() throws Exception {
        LocalApi.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageDisplayer displayer = ServiceManager.getService(MessageDisplayer.class);
        MessageModel empty = new MessageModel();
        empty.title = "no content";
        displayer.showMessage(main, empty);
        assertNull(main.findViewById(R.id.tv_content)); // a message needs a title and a content

        MessageModel model = new MessageModel();
        model.title = "Coins arrived";
        model.content = "You got 30 coins";
        model.jumpUrl = LocalApi.start() + "/web/about";
        displayer.showMessage(main, model);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View banner = (View) main.findViewById(R.id.tv_content).getParent();
        assertEquals("Coins arrived", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(banner.getBackground()); // readable over the screen below it
        waitWhileShown(banner);
        assertEquals(View.INVISIBLE, banner.getVisibility()); // slid out when its time is over

        displayer.showMessage(main, model);
        banner.performClick();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bannerHidesAfterAMessageWithoutContentAndShowsOnTheNextScreen() throws Exception {
        LocalApi.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessageDisplayer displayer = ServiceManager.getService(MessageDisplayer.class);
        MessageModel model = new MessageModel();
        model.title = "Coins arrived";
        model.content = "You got 30 coins";
        displayer.showMessage(main, model);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View banner = (View) main.findViewById(R.id.tv_content).getParent();
        assertEquals(View.VISIBLE, banner.getVisibility());
        MessageModel noContent = new MessageModel();
        noContent.title = "no content";
        displayer.showMessage(main, noContent); // shows nothing, so the banner keeps its time
        waitWhileShown(banner);
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // the next message, for another screen in front, shows on that screen
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        displayer.showMessage(next, model);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(next.findViewById(R.id.tv_content));
        assertEquals(View.VISIBLE, ((View) next.findViewById(R.id.tv_content).getParent()).getVisibility());
    }

    /** Lets the banner's timer, which ticks on the real clock, run until the banner hides (10 s at most). */
    private static void waitWhileShown(View banner) throws InterruptedException {
        for (int i = 0; i < 100 && banner.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
