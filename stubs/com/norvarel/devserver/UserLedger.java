package com.norvarel.devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The signed-in user of the dev API server and everything that moves their coins: sign-in,
 * the user centre, red rain, the treasure box, the read timer, the video timer and the other
 * rewards. Amounts and intervals come from settings.json; per-day counters start again each day.
 */
final class UserLedger {

    /** Answered when a call needs a signed-in user; the app treats it as "signed out". */
    static final int NOT_SIGNED_IN = -126;

    private final JsonObject user;
    private final JsonObject settings;
    private final String base;

    private String session;
    private int coins;
    private int todayCoins;
    private LocalDate day = LocalDate.now();
    private final Set<LocalDate> signDays = new HashSet<>();

    private int redRainRounds;
    private long redRainNextAt;
    private long boxOpensAt;
    private int boxOpened;
    private final Set<String> boxTasksDone = new HashSet<>();
    private int readRounds;
    private long readSeconds;
    private long timeAwardNextAt;
    private int feedAdUsed;
    private final Map<String, Integer> actUsed = new HashMap<>();
    private long videoTimerLap;

    UserLedger(JsonObject user, JsonObject settings, String base) {
        this.user = user;
        this.settings = settings;
        this.base = base;
        this.coins = Json.getInt(user, "coins", 0);
        if (Json.getBoolean(user, "signed_in")) {
            newSession();
        }
        boxOpensAt = now();
    }

    // ---- sign-in -------------------------------------------------------------------------

    /** WeChat sign-in (LoginApi.wechatLogin): a WeChat code is exchanged for the data folder's user, as open.biz.login's LoginInfo. */
    JsonObject wxLogin(Req r) {
        if (r.str("code", null) == null) {
            throw new ApiError(-1, "no WeChat code");
        }
        newSession();
        JsonObject u = userJson();
        JsonObject info = new JsonObject();
        info.add("id", u.get("memberId"));
        info.add("nickname", u.get("nickname"));
        info.add("avatar", u.get("avatar"));
        JsonObject profile = new JsonObject();
        profile.add("avatar", u.get("avatar"));
        JsonObject o = new JsonObject();
        o.addProperty("token", session);
        o.add("member_id", u.get("memberId"));
        o.add("user_id", u.get("userId"));
        o.add("nickname", u.get("nickname"));
        o.add("user_info", info);
        o.add("profile", profile);
        return o;
    }

    JsonObject logout(Req r) {
        session = null;
        JsonObject o = new JsonObject();
        o.addProperty("signed_in", false);
        return o;
    }

    JsonObject userInfo(Req r) {
        requireUser(r);
        return userJson();
    }

    boolean signedIn(Req r) {
        String t = r.token();
        return session != null && (t.isEmpty() || t.equals(session));
    }

    void requireUser(Req r) {
        if (!signedIn(r)) {
            throw new ApiError(NOT_SIGNED_IN, "not signed in");
        }
    }

    JsonObject user() {
        return user;
    }

    private void newSession() {
        session = "dev-" + Json.getString(user, "member_id", "0") + "-" + UUID.randomUUID().toString().substring(0, 8);
        signDays.add(LocalDate.now());
    }

    /** The user in the field names of open.biz.account.UserModel (LoginModel's "user"). */
    private JsonObject userJson() {
        String phone = Json.getString(user, "phone", "");
        JsonObject u = new JsonObject();
        u.addProperty("memberId", Json.getString(user, "member_id", ""));
        u.addProperty("userId", Json.getString(user, "member_id", ""));
        u.addProperty("nickname", Json.getString(user, "nickname", ""));
        u.addProperty("telephone", phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        u.addProperty("phoneBound", phone.isEmpty() ? 0 : 1);
        u.addProperty("avatar", link(Json.getString(user, "avatar", "")));
        u.addProperty("token", session);
        u.addProperty("status", 1);
        u.addProperty("coins", coins);
        return u;
    }

    // ---- coins ---------------------------------------------------------------------------

    private long now() {
        return System.currentTimeMillis();
    }

    /** Starts the per-day counters again when the date has changed. */
    private void rollDay() {
        LocalDate today = LocalDate.now();
        if (!today.equals(day)) {
            day = today;
            todayCoins = 0;
            redRainRounds = 0;
            feedAdUsed = 0;
            actUsed.clear();
            boxTasksDone.clear();
        }
    }

    private int grant(Req r, int amount) {
        requireUser(r);
        rollDay();
        coins += amount;
        todayCoins += amount;
        return amount;
    }

    private String rmb() {
        return String.format(Locale.US, "%.2f", coins / (double) Math.max(1, Json.getInt(settings, "coins_per_rmb", 10000)));
    }

    private JsonObject cfg(String name) {
        JsonObject o = settings.getAsJsonObject(name);
        return o == null ? new JsonObject() : o;
    }

    private String link(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    // ---- user centre ---------------------------------------------------------------------

    JsonObject userCenter(Req r) {
        rollDay();
        boolean in = signedIn(r);
        JsonObject o = new JsonObject();
        o.addProperty("avatar", in ? link(Json.getString(user, "avatar", "")) : "");
        o.addProperty("coins", in ? coins : 0);
        o.addProperty("coins_text", String.valueOf(in ? coins : 0));
        o.addProperty("coins_url", base + "web/coins");
        o.addProperty("total_coins", in ? coins : 0);
        o.addProperty("coin_daily", in ? todayCoins : 0);
        o.addProperty("coin_daily_url", base + "web/coins?day=today");
        o.addProperty("sub_coins", String.valueOf(in ? todayCoins : 0)); // shown as today's coins (remain_coins)
        o.addProperty("read_min", String.valueOf(in ? readSeconds / 60 : 0));
        o.addProperty("withdraw_url", base + "web/withdraw");
        o.addProperty("invite_code", in ? Json.getString(user, "invite_code", "") : "");
        JsonArray entrances = new JsonArray();
        entrances.add(entrance("Coins", "web/coins", in ? String.valueOf(coins) : null));
        entrances.add(entrance("Withdraw", "web/withdraw", null));
        entrances.add(entrance("Invite", "web/invite", null));
        o.add("entrances", entrances);
        o.add("banner", new JsonArray());
        o.add("treasure_box", treasureBoxInfo(r));
        return o;
    }

    private JsonObject entrance(String title, String path, String badge) {
        JsonObject e = new JsonObject();
        e.addProperty("title", title);
        e.addProperty("icon", base + "img/" + path.replace('/', '_') + ".png");
        e.addProperty("url", base + path);
        if (badge != null) {
            JsonObject b = new JsonObject();
            b.addProperty("text", badge);
            e.add("badge", b);
        }
        return e;
    }

    JsonObject userPure(Req r) {
        boolean in = signedIn(r);
        JsonObject o = new JsonObject();
        o.addProperty("avatar", in ? link(Json.getString(user, "avatar", "")) : "");
        o.addProperty("nickname", in ? Json.getString(user, "nickname", "") : "");
        JsonArray list = new JsonArray();
        list.add(pureItem("history", "History", "web/history"));
        list.add(pureItem("favorite", "Favorites", "web/favorite"));
        list.add(pureItem("feedback", "Feedback", "web/feedback"));
        o.add("list", list);
        JsonArray top = new JsonArray();
        top.add(pureItem("setting", "Settings", "web/setting"));
        o.add("top_right", top);
        return o;
    }

    private JsonObject pureItem(String key, String title, String path) {
        JsonObject e = new JsonObject();
        e.addProperty("key", key);
        e.addProperty("title", title);
        e.addProperty("url", base + path);
        return e;
    }

    JsonObject gameBanner(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("card_title", "Games");
        o.addProperty("status", signedIn(r) ? 1 : 0);
        o.addProperty("coin_num", signedIn(r) ? todayCoins : 0);
        o.addProperty("gold_pig_url", base + "web/games");
        o.add("game_list", new JsonArray());
        return o;
    }

    JsonObject medalInfo(Req r) {
        requireUser(r);
        int days = signDays.size();
        JsonObject o = new JsonObject();
        o.addProperty("show", 1);
        o.addProperty("medal_name", days >= 7 ? "Weekly reader" : "New reader");
        o.addProperty("what_day", "Day " + days);
        o.addProperty("bt_text", "OK");
        o.addProperty("bg_url", base + "img/medal.png");
        o.addProperty("jump_url", base + "web/medal");
        o.addProperty("adv_id", "");
        return o;
    }

    JsonObject returnTips(Req r) {
        rollDay();
        JsonObject o = new JsonObject();
        boolean in = signedIn(r);
        o.addProperty("tips", in ? "You earned " + todayCoins + " coins today" : "Sign in to keep your coins");
        String slot = Json.getString(cfg("quit"), "slot_id", "");
        // "2": watch a reward video of the slot for coins (exitReward); "1": withdraw; "0": sign in first
        o.addProperty("status", in ? (slot.isEmpty() ? "1" : "2") : "0");
        o.addProperty("slot_id", slot);
        o.addProperty("scene_id", "quit");
        o.addProperty("coin", in ? Json.getInt(cfg("act_reward"), "coins", 0) : 0); // what exitReward pays
        o.addProperty("url", base + "web/task");
        return o;
    }

    // ---- red rain ------------------------------------------------------------------------

    JsonObject redRainInfo(Req r) {
        rollDay();
        JsonObject c = cfg("red_rain");
        int left = Json.getInt(c, "rounds_per_day", 0) - redRainRounds;
        JsonObject o = new JsonObject();
        o.addProperty("enable", left > 0 ? 1 : 0);
        // rounds left (RedRainController's count), as feedAdInfo's left_reward_time
        o.addProperty("left_reward_time", Math.max(0, left));
        o.addProperty("ad_slot_id", Json.getString(c, "ad_slot_id", ""));
        o.add("coin_items", c.has("coin_items") ? c.get("coin_items") : new JsonArray());
        return o;
    }

    private void takeRedRainRound() {
        JsonObject c = cfg("red_rain");
        if (redRainRounds >= Json.getInt(c, "rounds_per_day", 0)) {
            throw new ApiError(-3, "no red rain left today");
        }
        if (now() < redRainNextAt) {
            throw new ApiError(-4, "red rain not open yet");
        }
        redRainRounds++;
        redRainNextAt = now() + Json.getInt(c, "interval_seconds", 0) * 1000L;
    }

    /** RedRainApi: the coins the user caught, capped by max_coins. */
    JsonObject redRainReward2(Req r) {
        requireUser(r);
        rollDay();
        int caught = Math.max(0, Math.min(r.num("coins", 0), Json.getInt(cfg("red_rain"), "max_coins", 0)));
        takeRedRainRound();
        grant(r, caught);
        JsonObject o = redRainInfo(r);
        o.addProperty("coins", caught);
        return o;
    }

    /** HomeService: the web red rain, paid by the seconds played (the mean packet per second). */
    JsonObject redRainReward(Req r) {
        requireUser(r);
        rollDay();
        JsonObject c = cfg("red_rain");
        int total = 0;
        int count = 0;
        for (JsonElement e : c.has("coin_items") ? c.getAsJsonArray("coin_items") : new JsonArray()) {
            int n = Json.getInt(e.getAsJsonObject(), "count", 0);
            total += Json.getInt(e.getAsJsonObject(), "coin", 0) * n;
            count += n;
        }
        int seconds = Math.max(1, r.num("second", 1));
        int amount = Math.min(Json.getInt(c, "max_coins", 0), count == 0 ? 0 : total * seconds / count);
        takeRedRainRound();
        grant(r, amount);
        JsonObject o = new JsonObject();
        o.addProperty("amount", amount);
        return o;
    }

    // ---- treasure box --------------------------------------------------------------------

    JsonObject treasureBoxInfo(Req r) {
        rollDay();
        JsonObject c = cfg("treasure_box");
        JsonObject o = new JsonObject();
        long remain = Math.max(0, boxOpensAt - now()) / 1000;
        o.addProperty("boxIcon", base + "img/box.png");
        o.addProperty("timeCycle", String.valueOf(Json.getInt(c, "interval_seconds", 0)));
        o.addProperty("title", remain > 0 ? "Box opens soon" : "Open the box");
        o.addProperty("subTitle", Json.getInt(c, "coins", 0) + " coins inside");
        o.addProperty("remainTime", remain);
        o.addProperty("extendInfo", "");
        JsonArray tasks = new JsonArray();
        int done = 0;
        int pos = 0;
        for (JsonElement e : c.has("tasks") ? c.getAsJsonArray("tasks") : new JsonArray()) {
            JsonObject t = e.getAsJsonObject();
            String key = Json.getString(t, "key", "");
            boolean finished = boxTasksDone.contains(key);
            done += finished ? 1 : 0;
            JsonObject task = new JsonObject();
            task.addProperty("key", key);
            task.addProperty("icon", base + "img/task_" + key + ".png");
            task.addProperty("title", Json.getString(t, "title", key));
            task.addProperty("subTitle", "+" + Json.getInt(t, "coins", 0) + " coins");
            task.addProperty("goto", taskLink(key));
            task.addProperty("button", finished ? "Done" : "Go");
            task.addProperty("timesPerDay", 1);
            task.addProperty("position", pos++);
            task.addProperty("completeCond", 1);
            task.addProperty("completeNum", finished ? 1 : 0);
            task.addProperty("adSlotId", Json.getString(t, "ad_slot_id", ""));
            task.addProperty("isFinished", finished);
            tasks.add(task);
        }
        o.add("resTaskList", tasks);
        o.addProperty("accomplishTaskNum", done);
        o.addProperty("totalTaskNum", tasks.size());
        o.addProperty("rewardCoinNumInDes", String.valueOf(Json.getInt(c, "coins", 0)));
        o.addProperty("isTreeReset", false);
        return o;
    }

    /**
     * Where a box task's Go leads, as a route the app opens (GotoBridge, MainActivity's field_target_tab and
     * field_target_url): reading to the home feed, videos to the short-video tab, others to their web page.
     */
    private String taskLink(String key) {
        String main = "rz_browser://com.norvarel.browserq/activity/main?";
        if (key.equals("read_news")) {
            return main + "field_target_tab=main";
        }
        if (key.equals("watch_video")) {
            return main + "field_target_tab=news"; // MainActivity's "news" target is its short-video tab
        }
        String page = key.equals("share") ? "web/invite" : "web/task?key=" + key;
        return main + "field_target_url=" + URLEncoder.encode(base + page, StandardCharsets.UTF_8);
    }

    JsonObject openTreasureBox(Req r) {
        requireUser(r);
        JsonObject c = cfg("treasure_box");
        if (now() < boxOpensAt) {
            throw new ApiError(-5, "the box is not ready yet");
        }
        int amount = grant(r, Json.getInt(c, "coins", 0));
        boxOpened++;
        boxOpensAt = now() + Json.getInt(c, "interval_seconds", 0) * 1000L;
        boxTasksDone.clear(); // the next box starts with its tasks to do again
        return boxResult(boxOpened, "Box opened", amount);
    }

    JsonObject treasureBoxComplete(Req r) {
        requireUser(r);
        rollDay();
        String key = r.str("taskKey", "");
        for (JsonElement e : cfg("treasure_box").has("tasks") ? cfg("treasure_box").getAsJsonArray("tasks") : new JsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (key.equals(Json.getString(t, "key", ""))) {
                if (!boxTasksDone.add(key)) {
                    throw new ApiError(-6, "task already done today");
                }
                int amount = grant(r, Json.getInt(t, "coins", 0));
                return boxResult(boxTasksDone.size(), Json.getString(t, "title", key), amount);
            }
        }
        throw new ApiError(-7, "unknown task " + key);
    }

    private JsonObject boxResult(int completeNum, String desc, int amount) {
        JsonObject o = new JsonObject();
        o.addProperty("completeNum", completeNum);
        o.addProperty("desc", desc);
        o.addProperty("extraAmount", 0);
        o.addProperty("isDouble", false);
        o.addProperty("rewardAmount", amount);
        return o;
    }

    // ---- ad and activity rewards ---------------------------------------------------------

    JsonObject actRewardInfo(Req r) {
        rollDay();
        JsonObject c = cfg("act_reward");
        String type = r.str("type_id", "0");
        int times = Json.getInt(c, "times_per_day", 0);
        int left = Math.max(0, times - actUsed.getOrDefault(type, 0));
        JsonObject o = new JsonObject();
        o.addProperty("adv_id", Json.getString(c, "slot_id", ""));
        o.addProperty("times_use_up", left == 0 ? 1 : 0);
        o.addProperty("reward_times", times);
        o.addProperty("left_times", left);
        o.addProperty("day_coins", todayCoins);
        o.addProperty("coins", Json.getInt(c, "coins", 0));
        o.addProperty("member_coins", coins);
        o.addProperty("member_rmb", rmb());
        return o;
    }

    private int takeAct(Req r) {
        requireUser(r);
        rollDay();
        String type = r.str("type_id", "0");
        int used = actUsed.getOrDefault(type, 0);
        if (used >= Json.getInt(cfg("act_reward"), "times_per_day", 0)) {
            throw new ApiError(-8, "no rewards left today");
        }
        actUsed.put(type, used + 1);
        return used + 1;
    }

    JsonObject actReward(Req r) {
        takeAct(r);
        grant(r, Json.getInt(cfg("act_reward"), "coins", 0));
        return actRewardInfo(r);
    }

    /** The reward shown when leaving an inspire video: the asked coins, at most one act reward. */
    JsonObject exitReward(Req r) {
        takeAct(r);
        int amount = grant(r, Math.max(0, Math.min(r.num("coins", 0), Json.getInt(cfg("act_reward"), "coins", 0))));
        JsonObject info = actRewardInfo(r);
        JsonObject o = new JsonObject();
        o.addProperty("member_id", Json.getString(user, "member_id", ""));
        o.addProperty("coins", amount);
        o.addProperty("day_coins", String.valueOf(todayCoins));
        o.addProperty("member_coins", String.valueOf(coins));
        o.addProperty("member_rmb", rmb());
        o.addProperty("reward_times", info.get("reward_times").getAsString());
        o.addProperty("left_times", info.get("left_times").getAsString());
        o.addProperty("times_use_up", info.get("times_use_up").getAsString());
        o.addProperty("last_reward_time", String.valueOf(now() / 1000));
        o.addProperty("real_reward", amount > 0);
        return o;
    }

    JsonObject feedAdInfo(Req r) {
        rollDay();
        JsonObject c = cfg("feed_ad");
        int left = Math.max(0, Json.getInt(c, "times_per_day", 0) - feedAdUsed);
        JsonObject o = new JsonObject();
        o.addProperty("enable", left > 0 ? 1 : 0);
        o.addProperty("left_reward_time", left);
        o.addProperty("reward_code", left > 0 ? day + "-" + feedAdUsed : "");
        o.addProperty("reward_coin", Json.getInt(c, "coins", 0));
        o.addProperty("count_down", Json.getInt(c, "count_down", 0));
        return o;
    }

    JsonObject feedAdReward(Req r) {
        requireUser(r);
        rollDay();
        if (!r.str("reward_code", "").equals(feedAdInfo(r).get("reward_code").getAsString()) || feedAdInfo(r).get("enable").getAsInt() == 0) {
            throw new ApiError(-9, "reward code used or unknown");
        }
        feedAdUsed++;
        grant(r, Json.getInt(cfg("feed_ad"), "coins", 0));
        return feedAdInfo(r);
    }

    JsonObject timeAwardInfo(Req r) {
        JsonObject c = cfg("time_interval");
        boolean ready = now() >= timeAwardNextAt;
        JsonObject o = new JsonObject();
        o.addProperty("enable", 1);
        o.addProperty("remain_reward", ready ? 1 : 0);
        o.addProperty("next_reward_time", timeAwardNextAt / 1000); // epoch seconds, as SearchTabFragment counts down
        o.addProperty("reward_coin", Json.getInt(c, "coins", 0));
        o.addProperty("adv_id", "");
        return o;
    }

    JsonObject timeAwardReward(Req r) {
        requireUser(r);
        if (now() < timeAwardNextAt) {
            throw new ApiError(-10, "come back later");
        }
        JsonObject c = cfg("time_interval");
        grant(r, Json.getInt(c, "coins", 0));
        timeAwardNextAt = now() + Json.getInt(c, "interval_seconds", 0) * 1000L;
        return timeAwardInfo(r);
    }

    // ---- read timer (timer module) -------------------------------------------------------

    JsonObject readTimerInfo(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("content_id", r.str("content_id", r.str("content_url", "")));
        o.add("task", timerTask());
        JsonObject ext = new JsonObject();
        ext.addProperty("coin_log_url", base + "web/coins");
        o.add("ext", ext);
        o.add("golden_process_info", golden());
        o.add("ext_info", new JsonObject());
        return o;
    }

    JsonObject readTimerReport(Req r) {
        requireUser(r);
        JsonObject c = cfg("read_timer");
        int amount = grant(r, Json.getInt(c, "coins_per_round", 0));
        readRounds++;
        readSeconds += Json.getInt(c, "seconds_per_round", 0);
        JsonObject o = new JsonObject();
        o.addProperty("amount", amount);
        o.addProperty("time", Json.getInt(c, "seconds_per_round", 0));
        o.add("next_task", timerTask());
        o.addProperty("amount_mul", 1);
        JsonArray acts = c.getAsJsonArray("acts"); // the act_info of each round, if any (challenge, lot_wheel, lot_card)
        if (acts != null && readRounds <= acts.size() && acts.get(readRounds - 1).isJsonObject()) {
            JsonObject act = acts.get(readRounds - 1).getAsJsonObject().deepCopy();
            act.addProperty("task_jump_url", link(Json.getString(act, "task_jump_url", "")));
            o.add("act_info", act);
        }
        JsonObject ext = new JsonObject();
        ext.addProperty("coin_log_url", base + "web/coins");
        o.add("ext", ext);
        o.addProperty("duration", readSeconds);
        o.add("golden_process_info", golden());
        o.add("ext_info", new JsonObject());
        JsonObject mc = new JsonObject();
        mc.addProperty("coins", String.valueOf(coins));
        mc.addProperty("rmb", rmb());
        o.add("member_coin", mc);
        return o;
    }

    private JsonObject timerTask() {
        JsonObject c = cfg("read_timer");
        JsonObject t = new JsonObject();
        t.addProperty("id", readRounds + 1);
        t.addProperty("cur_task", readRounds);
        t.addProperty("next_task", readRounds + 1);
        t.addProperty("amount", Json.getInt(c, "coins_per_round", 0));
        t.addProperty("time", Json.getInt(c, "seconds_per_round", 0));
        return t;
    }

    private JsonObject golden() {
        int per = Math.max(1, Json.getInt(cfg("read_timer"), "rounds_per_golden", 1));
        JsonObject g = new JsonObject();
        g.addProperty("show", 1);
        g.addProperty("loops_per_golden", per);
        g.addProperty("loops_reward_to_golden", per - readRounds % per);
        return g;
    }

    // ---- video feed timer and encourage video (feed.video module) ------------------------

    JsonObject videoTimerUpdate(Req r) {
        requireUser(r);
        JsonObject c = cfg("video_timer");
        int min = Json.getInt(c, "min_coin", 0);
        int max = Math.max(min, Json.getInt(c, "max_coin", min));
        videoTimerLap++;
        int coin = grant(r, min + (int) (videoTimerLap % (max - min + 1)));
        JsonObject timer = new JsonObject();
        timer.addProperty("coin", coin);
        timer.addProperty("duration", Json.getInt(c, "seconds", 0));
        timer.addProperty("lap", videoTimerLap);
        timer.addProperty("max_coin", max);
        timer.addProperty("min_coin", min);
        timer.addProperty("round", r.num("round", 0));
        timer.addProperty("surprise", "");
        JsonObject o = new JsonObject();
        o.addProperty("coin", coin);
        o.addProperty("reason", "watched " + Json.getInt(c, "seconds", 0) + "s");
        o.add("timer", timer);
        o.addProperty("total", videoTimerLap);
        return o;
    }

    JsonObject videoEncourage(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("reward", grant(r, Json.getInt(settings, "video_encourage_coins", 0)));
        return o;
    }

    // ---- config answers ------------------------------------------------------------------

    JsonObject coldStart(Req r) {
        JsonObject o = new JsonObject();
        // the app's AB switches (name -> {"enable": ...}), not the video module's flags of /api/module/config
        o.add("features", settings.has("ab_features") ? settings.get("ab_features") : new JsonObject());
        o.addProperty("h5_url_version", "1");
        o.addProperty("pindd_page_url", base + "web/shop");
        o.addProperty("red_envelop_rain_url", base + "web/red_rain");
        if (session != null && signDays.add(LocalDate.now())) {
            JsonObject box = new JsonObject();
            box.addProperty("type", "sign");
            box.addProperty("coins", 0);
            box.addProperty("title", "Welcome back");
            box.addProperty("tips", "Day " + signDays.size());
            box.addProperty("url", base + "web/task");
            o.add("box", box);
        }
        return o;
    }

    /** A newer version when settings.json's "upgrade" names one above the app's version_name. */
    JsonObject upgradeInfo(Req r) {
        JsonObject o = new JsonObject();
        JsonObject upgrade = cfg("upgrade");
        String latest = Json.getString(upgrade, "version_name", "");
        boolean newer = compareVersions(latest, r.str("version_name", "")) > 0;
        o.addProperty("has_upgrade", newer ? 1 : 0);
        if (newer) {
            o.addProperty("version_name", latest);
            o.addProperty("content", upgrade.get("content").getAsString());
            o.addProperty("force", upgrade.get("force").getAsInt());
            o.addProperty("download_url", link("download/browserq-" + latest + ".apk"));
        }
        return o;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0,
                    i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    JsonObject openScreen(Req r) {
        // the splash ad of settings "splash" (none without a slot id: the app goes straight on)
        JsonObject c = cfg("splash");
        JsonObject o = new JsonObject();
        o.addProperty("enable", !Json.getString(c, "slot_id", "").isEmpty());
        o.addProperty("count_down_time", Json.getInt(c, "count_down", 0));
        o.addProperty("slot_id", Json.getString(c, "slot_id", ""));
        o.addProperty("time_out", 0);
        return o;
    }

    JsonObject x5Blacklist(Req r) {
        JsonObject o = new JsonObject();
        o.add("disable_urls", settings.has("x5_disable_urls") ? settings.get("x5_disable_urls") : new JsonArray());
        return o;
    }

    JsonObject features(Req r) {
        return settings.has("features") ? settings.getAsJsonObject("features") : new JsonObject();
    }
}
