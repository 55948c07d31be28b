package com.norvarel.qukan.content.feed.template.smartcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.norvarel.browserq.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The feed's smart card loads its template's page from the card cache.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartCardViewTest {

    @Test
    public void templateCachedAfterTheFirstLoadIsLoadedOnTheNextOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        SmartCardView card = new SmartCardView(main);
        card.loadCard("77", "b1", "{\"a\":1}");

        File index = new File(SmartCardCache.getInstance().getIndexPath("77"));
        index.getParentFile().mkdirs();
        index.createNewFile();
        card.loadCard("77", "b1", "{\"a\":1}");
        assertEquals("file://" + index.getPath(), shadowOf(card).getLastLoadedUrl());
    }
}
