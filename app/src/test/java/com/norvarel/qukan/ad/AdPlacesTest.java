package com.norvarel.qukan.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvenor.advlib.ui.AdPlaceholderView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvarel.browserq.R;
import com.norvarel.browserq.main.MainActivity;
import com.norvarel.browserq.startPage.SplashAdModelV2;
import com.norvarel.devserver.ApiServer;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.biz.account.UserModel;
import com.norvarel.open.common.start.ColdStartTask;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.platform.datatracker.DataTracker;
import com.norvarel.qukan.content.NewsAdapter;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.ui.recycler.AdvancedRecyclerView;
import com.norvarel.testing.LocalApi;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The ad places a signed-in user meets on a server whose data (the tests' own, plus the ad slots this
 * run gives it) has a feed ad row, a short-video ad item and a splash slot: each asks the ad SDK stand-in
 * and shows its placeholder ad (one a container, the feed's on its first page only, a splash left once).
 * serverWithAds also gives the my tab's treasure box an ad row and a video task (TaskAdVideoTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacesTest {
    private static String host;
    private static ApiServer server;

    @BeforeClass
    public static void serverWithAds() throws Exception {
        File dir = Files.createTempDirectory("ads-data").toFile();
        for (File f : new File("src/test/resources/server-data").listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        JsonObject settings = read(new File(dir, "settings.json")).getAsJsonObject();
        settings.add("splash", JsonParser.parseString("{\"slot_id\": \"splash_slot\", \"count_down\": 3}"));
        settings.getAsJsonObject("treasure_box").getAsJsonArray("tasks").add(JsonParser.parseString(
                "{\"key\": \"adVideo\", \"title\": \"Watch an ad video\", \"coins\": 30, \"ad_slot_id\": \"box_video\"}"));
        settings.getAsJsonObject("treasure_box").getAsJsonArray("tasks").add(JsonParser.parseString(
                "{\"key\": \"adCard\", \"title\": \"\", \"coins\": 0, \"ad_slot_id\": \"box_card\"}"));
        Files.write(new File(dir, "settings.json").toPath(), settings.toString().getBytes("UTF-8"));
        add(new File(dir, "news.json"), "{\"id\": \"901\", \"cid\": 255, \"title\": \"\", \"slot_id\": \"feed_slot\", \"publish_time\": 1765699200}");
        add(new File(dir, "videos.json"), "{\"id\": \"902\", \"cid\": 255, \"title\": \"\", \"slot_id\": 7001, \"publish_time\": 1765699200}");
        server = ApiServer.start(dir, 0);
        System.setProperty("browserq.api.host", server.baseUrl().replaceAll("/+$", ""));
        host = LocalApi.start();
    }

    private static void add(File data, String item) throws Exception {
        JsonArray items = read(data).getAsJsonArray();
        items.add(JsonParser.parseString(item));
        Files.write(data.toPath(), items.toString().getBytes("UTF-8"));
    }

    @Before
    public void signedIn() throws Exception {
        signIn();
    }

    static void signIn() throws Exception {
        UserModel user = new UserModel();
        user.setToken(LocalApi.wechatSignIn().getToken());
        UserSession.saveUserModel(user);
        new ColdStartTask(null).run(); // an earlier start stored the server's switches (past review mode)
        waitFor(() -> ServiceManager.getService(AbSwitchConfig.class).getFeatureItem("review_block") != null);
    }

    private static com.google.gson.JsonElement read(File f) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new java.io.FileInputStream(f), "UTF-8")) {
            return JsonParser.parseReader(in);
        }
    }

    static JsonObject get(String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(host + path).openStream())) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && v.isShown() && (text == null || text.contentEquals(((TextView) v).getText()))) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static int count(NewsAdapter adapter, String id) {
        int n = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            n += adapter.getItem(i) != null && id.equals(adapter.getItem(i).getId()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void homeFeedShowsTheAdRowOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdvancedRecyclerView feed = main.findViewById(com.norvarel.feed.news.R.id.fnt_recycler_view);
        waitFor(() -> find(feed, AdPlaceholderView.class, null) != null);
        assertTrue(find(feed, AdPlaceholderView.class, null) != null);
        // the first load-more brings the next page (its min_time), not the first page's ad row again
        RecyclerView list = feed.getRecyclerView();
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        list.scrollBy(0, 5000);
        waitFor(() -> count(adapter, "104") > 0 || count(adapter, "901") > 1);
        assertEquals(1, count(adapter, "901"));
    }

    @Test
    public void multiSdkAdRowOfTheRecommendTemplateShowsItsAd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ((AdvancedRecyclerView) main.findViewById(com.norvarel.feed.news.R.id.fnt_recycler_view)).getRecyclerView();
        waitFor(() -> list.getAdapter() != null && count((NewsAdapter) list.getAdapter(), "108") > 0);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        int at = 0;
        while (adapter.getItem(at) == null || !"108".equals(adapter.getItem(at).getId())) {
            at++;
        }
        // a news row comes as an ad row of the recommend template, which a multi-SDK ad fills (fields the
        // server stand-in does not send)
        NewsItemModel row = adapter.getItem(at);
        row.setTplId(101303);
        row.setType("ad");
        row.setSlotId("feed_slot");
        row.isMultiSdk = 1;
        adapter.notifyItemChanged(at);
        int position = at;
        BooleanSupplier shown = () -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            View banner = holder == null ? null : holder.itemView.findViewById(com.norvarel.feed.news.R.id.ad_banner);
            return banner != null && find(banner, AdPlaceholderView.class, null) != null;
        };
        waitFor(shown);
        assertTrue(shown.getAsBoolean());
    }

    static int ads(ViewGroup container) {
        int n = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            n += container.getChildAt(i) instanceof AdPlaceholderView ? 1 : 0;
        }
        return n;
    }

    @Test
    public void treasureBoxAdRowHoldsOneAd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bottom_tab_my).performClick();
        int boxId = com.norvarel.open.common.R.id.item_treasure_box_task_recycle;
        waitFor(() -> main.findViewById(boxId) != null && find(main.findViewById(boxId), AdPlaceholderView.class, null) != null);
        ViewGroup container = (ViewGroup) find(main.findViewById(boxId), AdPlaceholderView.class, null).getParent();
        // the box refreshed (as after a reward): its rows are bound again, the ad row with its ad
        main.findViewById(com.norvarel.open.common.R.id.item_treasure_box_task_title_refresh).performClick();
        waitFor(() -> ads(container) > 1);
        assertEquals(1, ads(container));
    }

    @Test
    public void shortVideoTabShowsTheAdItem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_bottom_tab_short_video).performClick();
        View list = main.findViewById(com.norvarel.feed.video.R.id.community_recycler_view);
        waitFor(() -> find(list, AdPlaceholderView.class, null) != null);
        assertTrue(find(list, AdPlaceholderView.class, null) != null);
    }

    static int splashLeaveEvents() {
        int n = 0;
        for (JsonObject e : server.events()) { // each a batch of the tracker's events: [{"page": ..., "extend_info": ...}]
            String body = e.get("body").isJsonNull() ? "" : e.get("body").getAsString();
            for (JsonElement t : body.startsWith("[") ? JsonParser.parseString(body).getAsJsonArray() : new JsonArray()) {
                n += t.toString().contains("\"page\":\"splash_ad\"") && t.toString().contains("\"action\":\"leave\"") ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void nextStartShowsTheSplashAdThenTheMainScreen() throws Exception {
        SpUtils.putBoolean("key_user_has_agree", true); // agreed at an earlier start: the tracker sends events
        DataTracker.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainActivity.class).setup(); // this start fetches the next splash
        waitFor(() -> SpUtils.getObject("key_splash_ad_model", SplashAdModelV2.class) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View splash = main.findViewById(R.id.fl_start_content);
        waitFor(() -> find(splash, AdPlaceholderView.class, null) != null);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // the ad and its skip countdown have room on the screen; a tap on the countdown skips the ad
        TextView skip = main.findViewById(R.id.bt_close);
        assertTrue(find(splash, AdPlaceholderView.class, null).getHeight() > 0 && skip.getHeight() > 0);
        assertTrue(skip.getText().toString(), skip.getText().toString().startsWith("跳过"));
        skip.performClick();
        for (int i = 0; i < 6; i++) { // the stand-in's time-over (5 s) comes after the splash was left
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(350); // finishSplash drops a second leave within 600 ms of the wall clock
        }
        waitFor(() -> splash.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, splash.getVisibility());
        waitFor(() -> splashLeaveEvents() > 1);
        assertEquals(1, splashLeaveEvents()); // the removed splash gets no time-over: it is left once
    }
}
