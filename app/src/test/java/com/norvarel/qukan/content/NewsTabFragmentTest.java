package com.norvarel.qukan.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.RequestInterceptor;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.ui.recycler.AdvancedRecyclerView;
import com.norvarel.testing.LocalApi;
import com.sylelix.innosecure.InnoSecureUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The news tab: MainActivity's home tab holds the feed of the server's news (4 a page, newest first). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h640dp") // room for the first page of the feed
public class NewsTabFragmentTest {
    private MainActivity main;

    /** The feed requests the app sends: "op=… min_time=…" or "op=… max_time=…". */
    private static final List<String> feedRequests = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final RequestInterceptor FEED_LOG = request -> {
        if (request.url().contains("/content/getWidgetFeed")) {
            JsonObject p = new JsonObject(); // the feed's parameters travel in qdata, as the server reads them
            for (NameValueUtils.NameValuePair pair : request.params()) {
                if ("qdata".equals(pair.getName())) p = JsonParser.parseString(new String(InnoSecureUtils.decodeSo(null,
                        java.util.Base64.getDecoder().decode(pair.getValue()), "feed"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            }
            feedRequests.add("op=" + p.get("op").getAsString() + (p.has("min_time") ? " min_time=" + p.get("min_time").getAsString() : " max_time=" + p.get("max_time").getAsString()));
        }
        return request;
    };

    @Before
    public void startHome() {
        LocalApi.start();
        feedRequests.clear();
        ServiceLocator.createHttpApi().addInterceptor(FEED_LOG);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeTabShowsServerNews() {
        List<String> texts = waitFor(t -> t.contains("Winter tips for saving on heating"));
        assertTrue(texts.toString(), texts.contains("Weekend markets open in the old town"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h470dp") // the first page fills it: no load-more comes before the refresh
    public void refreshKeepsTheNewestItems() {
        waitFor(t -> t.contains("Weekend markets open in the old town"));
        NewsAdapter adapter = (NewsAdapter) ((AdvancedRecyclerView) main.findViewById(com.norvarel.feed.news.R.id.fnt_recycler_view)).getRecyclerView().getAdapter();
        List<String> before = ids(adapter);
        main.findViewById(com.norvarel.browserq.R.id.main_bottom_tab_main).performClick();
        idle(1500);
        assertTrue(feedRequests.toString(), feedRequests.contains("op=2 max_time=1765695600"));
        // nothing is newer than the list: it stays, the older page does not take its place
        assertEquals(before, ids(adapter));
    }

    @Test
    public void feedEndsAfterItsLastItem() {
        waitFor(t -> t.contains("Winter tips for saving on heating"));
        AdvancedRecyclerView feed = main.findViewById(com.norvarel.feed.news.R.id.fnt_recycler_view);
        for (int i = 0; i < 4; i++) {
            feed.getRecyclerView().scrollBy(0, 5000);
            idle(1000);
        }
        // the category's items once each, newest first, those that share a time on the page's edge included
        assertEquals(java.util.Arrays.asList("108", "107", "106", "104", "105", "204", "103", "203", "102", "202", "101", "201"),
                ids((NewsAdapter) feed.getRecyclerView().getAdapter()));
        assertEquals(feedRequests.toString(), "op=1 min_time=1765670400", feedRequests.get(feedRequests.size() - 1));
        // a short category asks for its next page at once: past its end it gets an empty one and asks no more
        ViewGroup tabs = main.findViewById(com.norvarel.feed.news.R.id.top_tab_view);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).findViewById(com.norvarel.feed.news.R.id.title).performClick();
        idle(1500);
        int asked = feedRequests.size();
        idle(1500);
        assertEquals(feedRequests.toString(), asked, feedRequests.size());
        assertEquals(java.util.Arrays.asList("204", "103", "102", "101"), ids((NewsAdapter) feed.getRecyclerView().getAdapter()));
    }

    @Test
    public void categoryTabsSwitchTheFeed() {
        List<String> texts = waitFor(t -> t.contains("Winter tips for saving on heating") && t.contains("Sports"));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Recommend", "Tech", "Sports")));
        ViewGroup tabs = main.findViewById(com.norvarel.feed.news.R.id.top_tab_view);
        View tech = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        tech.findViewById(com.norvarel.feed.news.R.id.title).performClick();
        texts = waitFor(t -> t.contains("Phone makers race to smaller chips"));
        assertTrue(texts.toString(), texts.contains("Unboxing a folding phone"));
        assertFalse(texts.contains("Winter tips for saving on heating"));
    }

    @Test
    public void titleDropsAFontColorItsItemNoLongerHas() {
        waitFor(t -> t.contains("Winter tips for saving on heating"));
        android.support.v7.widget.RecyclerView list = ((AdvancedRecyclerView) main.findViewById(com.norvarel.feed.news.R.id.fnt_recycler_view)).getRecyclerView();
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        int first = adapter.getItem(0) != null ? 0 : 1;
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(first);
        TextView title = holder.itemView.findViewById(com.norvarel.feed.news.R.id.inew_text_title);
        int own = title.getCurrentTextColor();
        adapter.getItem(first).setFontColor("#FF0000");
        adapter.bindViewHolder(holder, first);
        assertEquals(0xFFFF0000, title.getCurrentTextColor());
        adapter.getItem(first).setFontColor(null); // the same title bound again, now without a font color
        adapter.bindViewHolder(holder, first);
        assertEquals(own, title.getCurrentTextColor());
    }

    @Test
    public void threePictureCardDropsPicturesItsItemNoLongerHas() {
        waitFor(t -> t.contains("Winter tips for saving on heating"));
        android.support.v7.widget.RecyclerView list = ((AdvancedRecyclerView) main.findViewById(com.norvarel.feed.news.R.id.fnt_recycler_view)).getRecyclerView();
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        int first = adapter.getItem(0) != null ? 0 : 1;
        String cover = adapter.getItem(first).getCover()[0];
        adapter.getItem(first).setCoverShowType("3"); // the item becomes a three-picture card
        adapter.getItem(first).setCover(new String[]{cover, cover, cover});
        adapter.notifyItemChanged(first);
        idle(300);
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(first);
        android.widget.ImageView third = holder.itemView.findViewById(com.norvarel.feed.news.R.id.inew_img_pic2);
        assertTrue(third.getDrawable() != null);
        adapter.getItem(first).setCover(new String[]{cover}); // the same card bound again, now with one picture
        adapter.bindViewHolder(holder, first);
        idle(300);
        assertEquals(null, third.getDrawable());
    }

    private List<String> waitFor(Predicate<List<String>> done) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 50 && !done.test(texts); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(main.getWindow().getDecorView(), texts);
            try { Thread.sleep(100); } catch (InterruptedException e) { break; }
        }
        return texts;
    }

    private static List<String> ids(NewsAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) != null && adapter.getItem(i).getId() != null) ids.add(adapter.getItem(i).getId());
        }
        return ids;
    }

    private static void idle(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { break; }
        }
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
