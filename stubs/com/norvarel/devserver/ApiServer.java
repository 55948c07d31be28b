/*
 * Stands in for the app's API server (the browser API host of ApiClient and the content host of
 * AppPrefKeys.baseUrl / AppFlags.baseUrl / ApiHostHolder.HOST) on this machine, for runs and tests.
 * Answers are computed from a data folder (see stubs/server-data) and from each request.
 */
package com.norvarel.devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * A small HTTP server on 127.0.0.1 answering the requests the app makes, in the shapes its models
 * parse: {"code":0,"message":...,"current_time":ms,"currentTime":ms,"data":...} for API calls,
 * plain JSON for search suggestions and HTML for detail, search and web pages. Events posted to
 * the tracker paths are kept and can be read with {@link #events()}.
 * <p>
 * {@code ApiServer server = ApiServer.start(dataDir, 0); server.baseUrl(); server.stop();}
 */
public final class ApiServer {

    private static final String[] TRACK_PATHS = {"/track", "/v1/track", "/log", "/a.gif", "/report"};

    private final HttpServer http;
    private final String base;
    private final UserLedger ledger;
    private final ContentData content;
    private final Map<String, Function<Req, JsonElement>> api = new HashMap<>();
    private final Map<String, Function<Req, String>> pages = new LinkedHashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final JsonArray images;

    private ApiServer(File dataDir, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        ledger = new UserLedger(Json.read(dataDir, "user.json").getAsJsonObject(),
                Json.read(dataDir, "settings.json").getAsJsonObject(), base);
        content = new ContentData(Json.read(dataDir, "categories.json").getAsJsonArray(),
                Json.read(dataDir, "news.json").getAsJsonArray(), Json.read(dataDir, "videos.json").getAsJsonArray(),
                Json.read(dataDir, "comments.json").getAsJsonArray(), ledger, base);
        images = Json.read(dataDir, "images.json").getAsJsonArray();
        routes();
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 with the data folder dataDir; port 0 takes a free port. */
    public static ApiServer start(File dataDir, int port) throws IOException {
        ApiServer server = new ApiServer(dataDir, port);
        server.http.start();
        return server;
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The tracker events received so far, oldest first: {method, path, params, body}. */
    public List<JsonObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void routes() {
        UserLedger u = ledger;
        ContentData c = content;
        // start and home (BrowserApi, CommonApi, HomeService, HomeIndexApi)
        api.put("/v1/cold_start", u::coldStart);
        api.put("/v1/start/x5_disable", u::x5Blacklist);
        api.put("/v1/start/device_ch", this::deviceChannel);
        api.put("/v2/open_screen", u::openScreen);
        api.put("/v1/app/tabs", this::appTabs);
        api.put("/v2/homepage/navs", c::homeNavs);
        api.put("/v1/homepage/index", c::homeIndex);
        // user (PersonApi) and sign-in
        api.put("/v1/user_center/index", u::userCenter);
        api.put("/v1/user_center/pure", u::userPure);
        api.put("/v1/gamecenter/banner", u::gameBanner);
        api.put("/newWallet/withdraw/downloadReport", r -> {
            track(r);
            return u.gameBanner(r);
        });
        api.put("/newWallet/returntips", u::returnTips);
        api.put("/v1/medal/info", u::medalInfo);
        api.put("/v1/member/wx_login", u::wxLogin);
        api.put("/v1/member/token_login", u::userInfo);
        api.put("/v1/logout", u::logout);
        api.put("/v1/user/info", u::userInfo);
        // rewards (CommonApi, RedRainApi, HomeService, TimerService)
        api.put("/v1/red_envelope_rain/info", u::redRainInfo);
        api.put("/v1/red_envelope_rain/reward2", u::redRainReward2);
        api.put("/v1/red_envelope_rain/reward", u::redRainReward);
        api.put("/v1/taskCenter/treasureBoxInfo", u::treasureBoxInfo);
        api.put("/v1/taskCenter/openTreasureBox", u::openTreasureBox);
        api.put("/v1/taskCenter/treasureBoxComplete", u::treasureBoxComplete);
        api.put("/v1/act_reward/info", u::actRewardInfo);
        api.put("/v1/act/reward", u::actReward);
        api.put("/v1/inspire_video/exit_reward", u::exitReward);
        api.put("/v1/feed/adv_info", u::feedAdInfo);
        api.put("/v1/feed/adv_reward", u::feedAdReward);
        api.put("/v1/time_interval/info", u::timeAwardInfo);
        api.put("/v1/time_interval/reward", u::timeAwardReward);
        api.put("/v1/readtimer/info", u::readTimerInfo);
        api.put("/v1/readtimer/report", u::readTimerReport);
        // content host (qukan.content responses and requests)
        api.put("/content/getWidgetFeed", c::widgetFeed);
        api.put("/content/getContentV3", c::contents);
        api.put("/content/view", c::view);
        api.put("/content/getVideoInfo", c::videoInfo);
        api.put("/content/collection/videoList", c::collectionVideoList);
        api.put("/content/releated", c::related);
        api.put("/content/releatedVideo", c::relatedVideo);
        api.put("/content/getNewRecommendWidget", c::recommend);
        // video feed module (@HttpAnnotation requests of feed.video and feed.ad)
        api.put("/api/feed/list", c::feedList);
        api.put("/api/feed/like", c::feedLike);
        api.put("/api/collection/category", c::collections);
        api.put("/api/collection/list", c::collections);
        api.put("/api/collection/detail", c::collectionDetail);
        api.put("/api/module/config", u::features);
        api.put("/api/timer/update", u::videoTimerUpdate);
        api.put("/api/video/encourage", u::videoEncourage);
        api.put("/api/comment/list", c::commentList);
        api.put("/api/comment/add", c::commentAdd);
        api.put("/api/comment/like", c::commentLike);
        // upgrade check (UpgradeApi); its download_url is served under /download/
        api.put("/v1/app/upgrade", u::upgradeInfo);
        // pages: detail, search (the search_result_url / search_suggest_url switches) and web links
        pages.put("/news/detail", c::detailPage);
        pages.put("/video/detail", c::detailPage);
        pages.put("/s", c::searchPage);
        pages.put("/web/", this::webPage);
    }

    private JsonElement deviceChannel(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("channel", r.str("Dtu", "dev"));
        o.addProperty("extend", "");
        return o;
    }

    private JsonElement appTabs(Req r) {
        JsonObject o = new JsonObject();
        o.add("tabs", content.tabs(r));
        o.addProperty("select_position", 0);
        o.addProperty("hit_game_enter", 0);
        o.addProperty("is_show_game", 0);
        return o;
    }

    private String webPage(Req r) {
        String name = r.path.substring("/web/".length());
        JsonObject center = ledger.userCenter(r);
        return ContentData.page(name, "<h1>" + ContentData.html(name) + "</h1><p id=\"coins\">"
                + center.get("coins").getAsInt() + " coins</p><p id=\"today\">" + center.get("coin_daily").getAsInt()
                + " today</p>");
    }

    private JsonElement track(Req r) {
        JsonObject e = r.asJson();
        e.addProperty("time", System.currentTimeMillis());
        synchronized (events) {
            events.add(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("received", 1);
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            // The raw target, not URI.getPath(): "//content/view" (a base URL ending in "/" joined to
            // "/content/view") would otherwise be read as a host name.
            String target = ex.getRequestURI().toString();
            if (target.startsWith("http://")) {
                target = target.substring(target.indexOf('/', "http://".length()));
            }
            int q = target.indexOf('?');
            Req r = new Req(ex.getRequestMethod(), q < 0 ? target : target.substring(0, q), q < 0 ? null : target.substring(q + 1),
                    Req.readAll(ex.getRequestBody()), headers.get("content-type"), headers);
            for (String t : TRACK_PATHS) {
                if (r.path.equals(t)) {
                    send(ex, 200, "application/json", envelope(0, "ok", track(r)));
                    return;
                }
            }
            if (r.path.startsWith("/download/")) { // a small stand-in package for the upgrade download
                send(ex, 200, "application/vnd.android.package-archive", String.join("", java.util.Collections.nCopies(2048, r.path)));
                return;
            }
            if (r.path.equals("/su")) {
                JsonArray s = content.suggest(r);
                send(ex, 200, "application/json", s.toString());
                return;
            }
            Function<Req, JsonElement> f = api.get(r.path);
            if (f != null) {
                JsonElement data;
                try {
                    data = f.apply(r);
                } catch (ApiError e) {
                    send(ex, 200, "application/json", envelope(e.code, e.getMessage(), JsonNull.INSTANCE));
                    return;
                }
                send(ex, 200, "application/json", envelope(0, "success", data));
                return;
            }
            for (Map.Entry<String, Function<Req, String>> p : pages.entrySet()) {
                String k = p.getKey();
                if (k.endsWith("/") ? r.path.startsWith(k) : r.path.equals(k)) {
                    try {
                        send(ex, 200, "text/html", p.getValue().apply(r));
                    } catch (ApiError e) {
                        send(ex, 404, "text/html", ContentData.page("Not found", ContentData.html(e.getMessage())));
                    }
                    return;
                }
            }
            if (sendImage(ex, r.path)) {
                return;
            }
            send(ex, 404, "application/json", envelope(404, "no such path: " + r.path, JsonNull.INSTANCE));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", envelope(500, String.valueOf(e), JsonNull.INSTANCE));
        }
    }

    // Pictures of the app's fixed image hosts (ImageLoader.imageUrl asks them here at their own paths): a plain
    // placeholder drawn as the first entry of the data folder's images.json whose "match" (a regular expression)
    // is found in the path says, one solid shape ("rect" or "circle") in its colour and size.
    private boolean sendImage(HttpExchange ex, String path) throws IOException {
        for (JsonElement e : images) {
            JsonObject o = e.getAsJsonObject();
            if (!Pattern.compile(Json.getString(o, "match", "")).matcher(path).find()) {
                continue;
            }
            BufferedImage image = new BufferedImage(Json.getInt(o, "width", 64), Json.getInt(o, "height", 64), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.decode(Json.getString(o, "color", "#BDBDBD")));
            if ("circle".equals(Json.getString(o, "shape", "rect"))) {
                g.fillOval(0, 0, image.getWidth(), image.getHeight());
            } else {
                g.fillRect(0, 0, image.getWidth(), image.getHeight());
            }
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream out = ex.getResponseBody()) {
                png.writeTo(out);
            }
            return true;
        }
        return false;
    }

    private static String envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        long now = System.currentTimeMillis();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("current_time", now);
        o.addProperty("currentTime", now);
        o.add("data", data);
        return o.toString();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Usage: ApiServer [dataDir [port]]; defaults stubs/server-data and 8080. */
    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server-data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        ApiServer server = start(dir, port);
        System.out.println("API stand-in serving " + dir + " at " + server.baseUrl());
    }
}
