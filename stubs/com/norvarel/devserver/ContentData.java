package com.norvarel.devserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The content of the dev API server: categories, news and video items and their comments, read
 * from the data folder, and the feeds, details, collections, comments and search results the app
 * asks for, in the shapes of its models (NewsItemModel, NewsListModel, ShortVideoItemModel,
 * FeedListResponse, CollectionData, VideoFailarmyModel, CommentListModel ...).
 */
final class ContentData {
    static final int PAGE_SIZE = 4;
    static final int COMMENT_PAGE_SIZE = 10;

    private final JsonArray categories;
    private final List<JsonObject> news = new ArrayList<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, Integer> extraReads = new LinkedHashMap<>();
    private final Set<String> likedItems = new HashSet<>();
    private final Set<Long> likedComments = new HashSet<>();
    private final UserLedger ledger;
    private final String base;
    private int pvCounter;

    ContentData(JsonArray categories, JsonArray news, JsonArray videos, JsonArray comments, UserLedger ledger, String base) {
        this.categories = categories;
        for (JsonElement e : news) {
            this.news.add(e.getAsJsonObject());
        }
        for (JsonElement e : videos) {
            this.videos.add(e.getAsJsonObject());
        }
        for (JsonElement e : comments) {
            this.comments.add(e.getAsJsonObject());
        }
        this.ledger = ledger;
        this.base = base;
    }

    // ---- look-ups ------------------------------------------------------------------------

    private JsonObject find(String id) {
        for (JsonObject o : news) {
            if (id.equals(Json.getString(o, "id", ""))) {
                return o;
            }
        }
        for (JsonObject o : videos) {
            if (id.equals(Json.getString(o, "id", ""))) {
                return o;
            }
        }
        return null;
    }

    private boolean isVideo(JsonObject o) {
        return videos.contains(o);
    }

    private JsonObject category(int id) {
        for (JsonElement e : categories) {
            if (Json.getInt(e.getAsJsonObject(), "id", -1) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Items of a category, newest first: all items for the category marked "all" and for no category (cid 0). */
    private List<JsonObject> itemsOf(int cid, boolean withVideos) {
        JsonObject cat = category(cid);
        boolean all = cid == 0 || cat != null && Json.getBoolean(cat, "all");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : news) {
            if (all || Json.getInt(o, "cid", -1) == cid) {
                out.add(o);
            }
        }
        if (withVideos) {
            for (JsonObject o : videos) {
                if (all || Json.getInt(o, "cid", -1) == cid) {
                    out.add(o);
                }
            }
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> Json.getLong(o, "publish_time", 0)).reversed());
        return out;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private int reads(JsonObject o) {
        return Json.getInt(o, "read_count", 0) + extraReads.getOrDefault(Json.getString(o, "id", ""), 0);
    }

    private int likes(JsonObject o) {
        return Json.getInt(o, "like_count", 0) + (likedItems.contains(Json.getString(o, "id", "")) ? 1 : 0);
    }

    private List<JsonObject> commentsOf(String bizId, long parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments) {
            if (bizId.equals(Json.getString(c, "biz_id", "")) && Json.getLong(c, "parent_id", 0) == parent) {
                out.add(c);
            }
        }
        return out;
    }

    private int commentCount(String bizId) {
        int n = 0;
        for (JsonObject c : comments) {
            n += bizId.equals(Json.getString(c, "biz_id", "")) ? 1 : 0;
        }
        return n;
    }

    private static String clock(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---- item shapes ---------------------------------------------------------------------

    private String cover(JsonObject o) {
        return base + "img/" + Json.getString(o, "id", "") + ".png";
    }

    private String playUrl(JsonObject o) {
        return base + "media/" + Json.getString(o, "id", "") + ".mp4";
    }

    private JsonObject videoFile(JsonObject v) {
        JsonObject f = new JsonObject();
        int size = Json.getInt(v, "duration", 0) * 125_000;
        f.addProperty("bitrate", Math.min(Json.getInt(v, "width", 0), Json.getInt(v, "height", 0)) + "p");
        f.addProperty("url", playUrl(v));
        f.addProperty("size", String.valueOf(size));
        f.addProperty("intsize", String.valueOf(size));
        return f;
    }

    /** A news or video item as NewsItemModel reads it. */
    private JsonObject newsItem(JsonObject o, int op, int page) {
        String id = Json.getString(o, "id", "");
        boolean video = isVideo(o);
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("key", id);
        n.addProperty("cid", String.valueOf(Json.getInt(o, "cid", 0)));
        n.addProperty("title", Json.getString(o, "title", ""));
        n.addProperty("source_name", Json.getString(o, video ? "author" : "source", ""));
        n.addProperty("nickname", Json.getString(o, video ? "author" : "source", ""));
        n.addProperty("content_type", video ? 3 : 1);
        JsonArray cover = new JsonArray();
        cover.add(cover(o));
        n.add("cover", cover);
        n.addProperty("cover_show_type", "1");
        n.addProperty("read_count", String.valueOf(reads(o)));
        n.addProperty("read_count_show", String.valueOf(reads(o)));
        n.addProperty("comment_count", commentCount(id));
        n.addProperty("like_num", String.valueOf(likes(o)));
        n.addProperty("like_num_show", String.valueOf(likes(o)));
        n.addProperty("is_like", likedItems.contains(id));
        n.addProperty("share_count", 0);
        String url = base + (video ? "video/detail?id=" : "news/detail?id=") + id;
        n.addProperty("url", url);
        n.addProperty("detail_url", url);
        n.addProperty("share_url", url);
        n.addProperty("description", Json.getString(o, "summary", Json.getString(o, "title", "")));
        n.addProperty("introduction", Json.getString(o, "summary", Json.getString(o, "title", "")));
        n.addProperty("show_time", Json.getLong(o, "publish_time", 0));
        n.addProperty("publish_time", Json.getLong(o, "publish_time", 0) * 1000); // the app reads it in milliseconds
        n.addProperty("publish_time_show", java.time.Instant.ofEpochSecond(Json.getLong(o, "publish_time", 0)).toString().substring(0, 10));
        n.addProperty("can_comment", 1);
        n.addProperty("show_comment", 1);
        n.addProperty("op", op);
        if (o.has("slot_id")) { // an ad row of the feed: the app asks the ad SDK for its slot
            n.addProperty("type", "ad");
            n.addProperty("slotId", Json.getString(o, "slot_id", ""));
        }
        n.addProperty("page", page);
        if (video) {
            n.addProperty("video_value", id);
            n.addProperty("play_url", playUrl(o));
            n.addProperty("play_time", clock(Json.getInt(o, "duration", 0)));
            n.addProperty("smallvideo_width", Json.getInt(o, "width", 0));
            n.addProperty("smallvideo_height", Json.getInt(o, "height", 0));
            n.addProperty("author_id", String.valueOf(Json.getLong(o, "author_id", 0)));
            n.addProperty("collection_id", Json.getLong(o, "collection_id", 0));
            n.addProperty("collectionName", Json.getString(o, "collection_name", ""));
            n.addProperty("episode_id", Json.getInt(o, "episode_id", 0));
            JsonObject info = new JsonObject();
            info.addProperty("duration", String.valueOf(Json.getInt(o, "duration", 0)));
            info.addProperty("default_format", "hd");
            info.add("hd", videoFile(o));
            info.add("sd", videoFile(o));
            n.add("video_info", info);
        }
        return n;
    }

    /** A video as ShortVideoItemModel reads it. */
    private JsonObject shortVideo(JsonObject v, int page) {
        String id = Json.getString(v, "id", "");
        JsonObject cat = category(Json.getInt(v, "cid", 0));
        JsonObject s = new JsonObject();
        s.addProperty("type", "video");
        if (v.has("slot_id")) { // an ad row of the feed: the app asks the ad SDK for its slot (a number)
            s.addProperty("type", "ad");
            s.addProperty("slot_id", Json.getLong(v, "slot_id", 0));
        }
        s.addProperty("gid", Long.parseLong(id));
        s.addProperty("collection_id", Json.getLong(v, "collection_id", 0));
        s.addProperty("collection_name", Json.getString(v, "collection_name", ""));
        s.addProperty("episode_id", Json.getInt(v, "episode_id", 0));
        s.addProperty("description", Json.getString(v, "title", ""));
        s.addProperty("cover", cover(v));
        s.addProperty("video_duration", Json.getInt(v, "duration", 0));
        s.addProperty("play_url", playUrl(v));
        s.addProperty("video_height", Json.getInt(v, "height", 0));
        s.addProperty("video_width", Json.getInt(v, "width", 0));
        s.addProperty("read_count", reads(v));
        s.addProperty("view_count", String.valueOf(reads(v)));
        s.addProperty("share_count", 0);
        s.addProperty("like_count", likes(v));
        s.addProperty("is_like", likedItems.contains(id));
        s.addProperty("comment_count", commentCount(id));
        s.addProperty("is_hot", 0);
        s.addProperty("is_top", 0);
        s.addProperty("publish_time", String.valueOf(Json.getLong(v, "publish_time", 0)));
        s.addProperty("member_id", Json.getLong(v, "author_id", 0));
        s.addProperty("avatar", base + "img/author_" + Json.getLong(v, "author_id", 0) + ".png");
        s.addProperty("nickname", Json.getString(v, "author", ""));
        s.addProperty("label", cat == null ? "" : Json.getString(cat, "name", ""));
        s.addProperty("extend", "");
        s.addProperty("page", page);
        return s;
    }

    /** A NewsListModel of the items of one page, its times those of its items. */
    private JsonObject newsList(String cid, List<JsonObject> items, int op, int page) {
        JsonArray data = new JsonArray();
        long min = 0;
        long max = 0;
        for (JsonObject o : items) {
            data.add(newsItem(o, op, page));
            long t = Json.getLong(o, "publish_time", 0);
            min = min == 0 ? t : Math.min(min, t);
            max = Math.max(max, t);
        }
        JsonObject l = new JsonObject();
        l.addProperty("cid", cid);
        l.addProperty("pv_id", "pv-" + (++pvCounter));
        l.addProperty("count", data.size());
        l.addProperty("op", op);
        l.addProperty("page", page);
        l.addProperty("min_time", min);
        l.addProperty("max_time", max);
        l.addProperty("show_time", min);
        l.add("data", data);
        l.add("top", new JsonArray());
        return l;
    }

    // ---- home and categories -------------------------------------------------------------

    JsonObject homeIndex(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("show_search_adv", false);
        JsonArray cats = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject c = new JsonObject();
            c.addProperty("id", Json.getInt(e.getAsJsonObject(), "id", 0));
            c.addProperty("name", Json.getString(e.getAsJsonObject(), "name", ""));
            cats.add(c);
        }
        o.add("categories", cats);
        return o;
    }

    JsonObject homeNavs(Req r) {
        JsonArray navs = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            JsonObject n = new JsonObject();
            n.addProperty("title", Json.getString(c, "name", ""));
            n.addProperty("image_url", base + "img/cat_" + Json.getInt(c, "id", 0) + ".png");
            n.addProperty("jump_url", base + "web/category?cid=" + Json.getInt(c, "id", 0));
            n.addProperty("need_login", false);
            navs.add(n);
        }
        JsonObject logo = new JsonObject();
        logo.addProperty("image_url", base + "img/logo.png");
        logo.addProperty("jump_url", base + "web/home");
        logo.addProperty("width", 240);
        logo.addProperty("height", 80);
        JsonObject o = new JsonObject();
        o.add("navs", navs);
        o.add("logo", logo);
        return o;
    }

    JsonArray tabs(Req r) {
        JsonArray tabs = new JsonArray();
        for (int i = 0; i < 5; i++) {
            tabs.add(i);
        }
        return tabs;
    }

    // ---- news feed and details -----------------------------------------------------------

    /**
     * The news tab feed (/content/getWidgetFeed): a page of a category, by cid (or the chosen topic_id): a load-more's
     * the items older than its min_time, a refresh's those newer than its max_time, else by page; a page ends after
     * the items that share its last time. With the categories as its topic tabs ("vajra": the chosen topic_id and
     * one tab per category).
     */
    JsonObject widgetFeed(Req r) {
        int cid = r.num("cid", r.num("categoryId", 0));
        int topic = r.num("topic_id", cid);
        int page = Math.max(1, r.num("page", 1));
        List<JsonObject> items = itemsOf(topic, true);
        long minTime = r.num("min_time", 0);
        long maxTime = r.num("max_time", 0);
        // a load-more names the oldest time the app holds, a refresh the newest
        items.removeIf(o -> minTime > 0 ? Json.getLong(o, "publish_time", 0) >= minTime : maxTime > 0 && Json.getLong(o, "publish_time", 0) <= maxTime);
        int from = minTime > 0 || maxTime > 0 ? 0 : (page - 1) * PAGE_SIZE;
        int to = Math.min(items.size(), from + PAGE_SIZE);
        while (to > from && to < items.size() && Json.getLong(items.get(to), "publish_time", 0) == Json.getLong(items.get(to - 1), "publish_time", 0)) {
            to++;
        }
        List<JsonObject> shown = from < to ? items.subList(from, to) : new ArrayList<>();
        JsonObject l = newsList(String.valueOf(cid), shown, r.num("op", 0), page);
        long bound = minTime > 0 ? minTime : maxTime;
        if (shown.isEmpty() && bound > 0) { // nothing older or newer: the app's time window stays
            l.addProperty("min_time", bound);
            l.addProperty("max_time", bound);
            l.addProperty("show_time", bound);
        }
        JsonObject tabs = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject t = new JsonObject();
            t.addProperty("title", Json.getString(e.getAsJsonObject(), "name", ""));
            t.addProperty("topic_id", String.valueOf(Json.getInt(e.getAsJsonObject(), "id", 0)));
            list.add(t);
            if (topic == 0 && Json.getBoolean(e.getAsJsonObject(), "all")) {
                topic = Json.getInt(e.getAsJsonObject(), "id", 0);
            }
        }
        tabs.addProperty("topic_id", String.valueOf(topic));
        tabs.add("short_video_list", list);
        JsonArray vajra = new JsonArray();
        vajra.add(tabs);
        l.add("vajra", vajra);
        return l;
    }

    /** The items named in content_ids, in that order (/content/getContentV3). */
    JsonArray contents(Req r) {
        JsonArray out = new JsonArray();
        for (String id : r.str("content_ids", "").split(",")) {
            JsonObject o = find(id.trim());
            if (o != null) {
                out.add(newsItem(o, 0, 1));
            }
        }
        return out;
    }

    /** A view of an item: counted, so the item's read count grows. */
    JsonObject view(Req r) {
        String id = r.str("content_id", r.str("key", ""));
        JsonObject o = find(id);
        if (o == null) {
            throw new ApiError(-404, "no content " + id);
        }
        extraReads.merge(id, 1, Integer::sum);
        JsonObject v = new JsonObject();
        v.addProperty("content_id", id);
        v.addProperty("read_count", reads(o));
        return v;
    }

    JsonObject videoInfo(Req r) {
        JsonObject o = find(r.str("content_id", ""));
        if (o == null || !isVideo(o)) {
            throw new ApiError(-404, "no video " + r.str("content_id", ""));
        }
        return videoFile(o);
    }

    /** News of the same category as content_id, without it (/content/releated). */
    JsonObject related(Req r) {
        String id = r.str("content_id", "");
        JsonObject cur = find(id);
        int cid = cur == null ? r.num("cid", 0) : Json.getInt(cur, "cid", 0);
        List<JsonObject> all = new ArrayList<>(itemsOf(cid, false));
        all.removeIf(o -> id.equals(Json.getString(o, "id", "")));
        int page = Math.max(1, r.num("page", 1));
        return newsList(String.valueOf(cid), page(all, page, PAGE_SIZE), r.num("op", 0), page);
    }

    /** Other videos than content_id (/content/releatedVideo). */
    JsonObject relatedVideo(Req r) {
        String id = r.str("content_id", "");
        List<JsonObject> all = new ArrayList<>(videos);
        all.removeIf(o -> id.equals(Json.getString(o, "id", "")));
        int page = Math.max(1, r.num("page", 1));
        return newsList(r.str("cid", "0"), page(all, page, PAGE_SIZE), r.num("op", 0), page);
    }

    /** The recommendations under an article (/content/getNewRecommendWidget): RecData. */
    JsonObject recommend(Req r) {
        int cid = r.num("cid", 0);
        List<JsonObject> all = itemsOf(cid, false);
        if (all.isEmpty()) {
            all = new ArrayList<>(news);
        }
        JsonObject l = newsList(String.valueOf(cid), page(all, 1, PAGE_SIZE), 0, 1);
        JsonObject d = new JsonObject();
        d.add("cid", l.get("cid"));
        d.add("pv_id", l.get("pv_id"));
        d.add("count", l.get("count"));
        d.add("data", l.get("data"));
        return d;
    }

    // ---- video feed module ---------------------------------------------------------------

    private List<JsonObject> collection(long id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videos) {
            if (Json.getLong(v, "collection_id", 0) == id) {
                out.add(v);
            }
        }
        out.sort(Comparator.comparingInt(v -> Json.getInt(v, "episode_id", 0)));
        return out;
    }

    private JsonObject feedListResponse(List<JsonObject> all, int page) {
        JsonArray list = new JsonArray();
        for (JsonObject v : page(all, page, PAGE_SIZE)) {
            list.add(shortVideo(v, page));
        }
        JsonObject o = new JsonObject();
        o.addProperty("request_id", "req-" + (++pvCounter));
        o.addProperty("total", all.size());
        o.addProperty("page", page);
        o.add("list", list);
        return o;
    }

    /** The short video feed (/api/feed/list): a collection's videos, or all, newest first. */
    JsonObject feedList(Req r) {
        long collectionId = r.num("collection_id", 0);
        List<JsonObject> all;
        if (collectionId > 0) {
            all = collection(collectionId);
        } else {
            all = new ArrayList<>(videos);
            all.sort(Comparator.comparingLong((JsonObject o) -> Json.getLong(o, "publish_time", 0)).reversed());
        }
        return feedListResponse(all, Math.max(1, r.num("page", 1)));
    }

    JsonObject collectionDetail(Req r) {
        return feedListResponse(collection(r.num("collection_id", 0)), Math.max(1, r.num("page", 1)));
    }

    /** Like or unlike a video (/api/feed/like, op "like" or "dislike"/"unlike"). */
    JsonObject feedLike(Req r) {
        ledger.requireUser(r);
        String id = r.str("gid", r.str("content_id", ""));
        JsonObject v = find(id);
        if (v == null) {
            throw new ApiError(-404, "no video " + id);
        }
        String op = r.str("op", "like");
        if (op.equals("like") || op.equals("1")) {
            likedItems.add(id);
        } else {
            likedItems.remove(id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("gid", Long.parseLong(id));
        o.addProperty("is_like", likedItems.contains(id));
        o.addProperty("like_count", likes(v));
        return o;
    }

    /** Collections as CollectionData; those of category (a cid) when given. */
    JsonObject collections(Req r) {
        int category = r.num("category", 0);
        Map<Long, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject v : videos) {
            long id = Json.getLong(v, "collection_id", 0);
            if (id > 0 && (category == 0 || Json.getInt(v, "cid", 0) == category || category(category) != null && Json.getBoolean(category(category), "all"))) {
                groups.computeIfAbsent(id, k -> collection(k));
            }
        }
        int page = Math.max(1, r.num("page", 1));
        JsonArray list = new JsonArray();
        for (Long id : page(new ArrayList<>(groups.keySet()), page, PAGE_SIZE)) {
            List<JsonObject> eps = groups.get(id);
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("name", Json.getString(eps.get(0), "collection_name", ""));
            c.addProperty("total", eps.size());
            c.addProperty("status", 1);
            JsonArray l = new JsonArray();
            for (JsonObject v : eps) {
                l.add(shortVideo(v, page));
            }
            c.add("list", l);
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** A collection's episodes as VideoFailarmyModel (/content/collection/videoList). */
    JsonObject collectionVideoList(Req r) {
        long id = r.num("collection_id", 0);
        List<JsonObject> all = collection(id);
        int page = Math.max(1, r.num("page", 1));
        int pages = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (JsonObject v : page(all, page, PAGE_SIZE)) {
            JsonObject f = new JsonObject();
            f.addProperty("id", Integer.parseInt(Json.getString(v, "id", "0")));
            f.addProperty("content_type", 3);
            f.addProperty("read_count", String.valueOf(reads(v)));
            f.addProperty("duration", clock(Json.getInt(v, "duration", 0)));
            f.addProperty("title", Json.getString(v, "title", ""));
            f.addProperty("publish_time", String.valueOf(Json.getLong(v, "publish_time", 0)));
            f.addProperty("show_time", Json.getLong(v, "publish_time", 0));
            JsonArray cover = new JsonArray();
            cover.add(cover(v));
            f.add("cover", cover);
            list.add(f);
        }
        JsonObject o = new JsonObject();
        o.addProperty("collection_id", id);
        o.addProperty("collection_name", all.isEmpty() ? "" : Json.getString(all.get(0), "collection_name", ""));
        o.addProperty("total", all.size());
        o.addProperty("page", page);
        o.addProperty("total_page", pages);
        o.addProperty("next_page", page < pages ? page + 1 : 0);
        o.addProperty("prev_page", page - 1);
        o.addProperty("cur_index", 0);
        o.addProperty("page_size", PAGE_SIZE);
        o.add("list", list);
        return o;
    }

    // ---- comments ------------------------------------------------------------------------

    private JsonObject commentItem(JsonObject c, boolean withReplies) {
        long id = Json.getLong(c, "comment_id", 0);
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", id);
        o.addProperty("biz_id", Json.getString(c, "biz_id", ""));
        JsonObject item = find(Json.getString(c, "biz_id", ""));
        o.addProperty("biz_type", item != null && isVideo(item) ? 3 : 1);
        o.addProperty("member_id", Json.getLong(c, "member_id", 0));
        o.addProperty("nickname", Json.getString(c, "nickname", ""));
        o.addProperty("avatar", base + "img/member_" + Json.getLong(c, "member_id", 0) + ".png");
        o.addProperty("city", Json.getString(c, "city", ""));
        o.addProperty("content", Json.getString(c, "content", ""));
        o.addProperty("create_time", Json.getLong(c, "create_time", 0));
        o.addProperty("like_count", Json.getInt(c, "like_count", 0) + (likedComments.contains(id) ? 1 : 0));
        o.addProperty("like_status", likedComments.contains(id) ? 1 : 0);
        if (withReplies) {
            JsonArray replies = new JsonArray();
            List<JsonObject> rs = commentsOf(Json.getString(c, "biz_id", ""), id);
            for (JsonObject rc : rs) {
                replies.add(commentItem(rc, false));
            }
            o.add("list", replies);
            o.addProperty("total_count", rs.size());
        }
        return o;
    }

    private String bizId(Req r) {
        return r.str("gid", r.str("content_id", r.str("biz_id", "")));
    }

    /** Top comments of an item, newest first, from cursor (an offset) on. */
    JsonObject commentList(Req r) {
        List<JsonObject> top = commentsOf(bizId(r), 0);
        top.sort(Comparator.comparingLong((JsonObject c) -> Json.getLong(c, "create_time", 0)).reversed());
        int from = Math.max(0, r.num("cursor", 0));
        int to = Math.min(top.size(), from + COMMENT_PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(commentItem(top.get(i), true));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("has_more", to < top.size());
        o.addProperty("total_count", String.valueOf(commentCount(bizId(r))));
        o.addProperty("cursor", String.valueOf(to));
        return o;
    }

    /** A new comment by the signed-in user; a reply when comment_id names a comment. */
    JsonObject commentAdd(Req r) {
        ledger.requireUser(r);
        String bizId = bizId(r);
        if (find(bizId) == null) {
            throw new ApiError(-404, "no content " + bizId);
        }
        String text = r.str("comment", r.str("content", "")).trim();
        if (text.isEmpty()) {
            throw new ApiError(-11, "empty comment");
        }
        long parent = 0;
        long max = 0;
        for (JsonObject c : comments) {
            max = Math.max(max, Json.getLong(c, "comment_id", 0));
            if (String.valueOf(Json.getLong(c, "comment_id", 0)).equals(r.str("comment_id", ""))) {
                parent = Json.getLong(c, "comment_id", 0);
            }
        }
        JsonObject user = ledger.user();
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", max + 1);
        c.addProperty("biz_id", bizId);
        c.addProperty("parent_id", parent);
        c.addProperty("member_id", Json.getLong(user, "member_id", 0));
        c.addProperty("nickname", Json.getString(user, "nickname", ""));
        c.addProperty("city", "");
        c.addProperty("content", text);
        c.addProperty("create_time", System.currentTimeMillis() / 1000);
        c.addProperty("like_count", 0);
        comments.add(c);
        return commentItem(c, true);
    }

    JsonObject commentLike(Req r) {
        ledger.requireUser(r);
        long id = r.num("comment_id", 0);
        for (JsonObject c : comments) {
            if (Json.getLong(c, "comment_id", 0) == id) {
                if ("like".equals(r.str("op", "like"))) {
                    likedComments.add(id);
                } else {
                    likedComments.remove(id);
                }
                JsonObject o = new JsonObject();
                o.addProperty("comment_id", id);
                o.addProperty("like_status", likedComments.contains(id) ? 1 : 0);
                o.addProperty("like_count", Json.getInt(c, "like_count", 0) + (likedComments.contains(id) ? 1 : 0));
                return o;
            }
        }
        throw new ApiError(-404, "no comment " + id);
    }

    // ---- search and pages ----------------------------------------------------------------

    private List<JsonObject> search(String q) {
        String k = q.toLowerCase(Locale.ROOT).trim();
        Predicate<JsonObject> hit = o -> !k.isEmpty() && (Json.getString(o, "title", "").toLowerCase(Locale.ROOT).contains(k)
                || Json.getString(o, "summary", "").toLowerCase(Locale.ROOT).contains(k));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : news) {
            if (hit.test(o)) {
                out.add(o);
            }
        }
        for (JsonObject o : videos) {
            if (hit.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Search suggestions in the opensearch form the app reads: [query, [title, ...]]. */
    JsonArray suggest(Req r) {
        String q = r.str("wd", r.str("word", r.str("q", "")));
        JsonArray titles = new JsonArray();
        for (JsonObject o : search(q)) {
            titles.add(Json.getString(o, "title", ""));
        }
        JsonArray out = new JsonArray();
        out.add(q);
        out.add(titles);
        return out;
    }

    String searchPage(Req r) {
        String q = r.str("word", r.str("wd", r.str("q", "")));
        StringBuilder b = new StringBuilder("<h1>Results for " + html(q) + "</h1><ul>");
        List<JsonObject> hits = search(q);
        for (JsonObject o : hits) {
            b.append("<li><a href=\"").append(base).append(isVideo(o) ? "video" : "news").append("/detail?id=")
                    .append(Json.getString(o, "id", "")).append("\">").append(html(Json.getString(o, "title", ""))).append("</a></li>");
        }
        if (hits.isEmpty()) {
            b.append("<li>No results</li>");
        }
        return page("Search", b.append("</ul>").toString());
    }

    /** The detail page of an item; opening it counts a read. */
    String detailPage(Req r) {
        String id = r.str("id", "");
        JsonObject o = find(id);
        if (o == null) {
            throw new ApiError(-404, "no content " + id);
        }
        extraReads.merge(id, 1, Integer::sum);
        StringBuilder b = new StringBuilder("<h1>" + html(Json.getString(o, "title", "")) + "</h1>");
        b.append("<p class=\"source\">").append(html(Json.getString(o, isVideo(o) ? "author" : "source", ""))).append(" · ")
                .append(reads(o)).append(" reads</p>");
        if (isVideo(o)) {
            b.append("<video src=\"").append(playUrl(o)).append("\" controls></video>");
        } else {
            b.append("<p>").append(html(Json.getString(o, "content", ""))).append("</p>");
        }
        b.append("<h2>Comments</h2><ul>");
        for (JsonObject c : commentsOf(id, 0)) {
            b.append("<li><b>").append(html(Json.getString(c, "nickname", ""))).append("</b>: ")
                    .append(html(Json.getString(c, "content", ""))).append("</li>");
        }
        return page(Json.getString(o, "title", ""), b.append("</ul>").toString());
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
