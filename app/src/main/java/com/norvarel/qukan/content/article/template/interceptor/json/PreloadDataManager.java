/*
 * Prefetches full article content for batches of articles and keeps the results in in-memory
 * caches keyed by URL. startPreload wraps a batch in a RuleRegistry task, registers it and hands
 * it to the executor. When the task runs, it calls fetchAndPreload, which requests the content by
 * id and wraps each returned model in NewsItemWrapper. For each item it records the normalized
 * URL, indexes the preload images with WebResManager and caches the article when it has both a
 * title and a detail, so get can later serve it by URL. Every method except the constructor first
 * offers its call to a static sMethodTrampoline and returns early when the result is intercepted
 * and not pass-through.
 */
package com.norvarel.qukan.content.article.template.interceptor.json;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.qukan.content.article.template.ObjectCache;
import com.norvarel.qukan.content.article.template.RingCache;
import com.norvarel.qukan.content.article.template.UrlKeyCache;
import com.norvarel.qukan.content.article.template.WebThreadPoolExecutor;
import com.norvarel.qukan.content.article.template.html.RuleRegistry;
import com.norvarel.qukan.content.article.template.html.UrlTaskQueue;
import com.norvarel.qukan.content.article.template.html.WebResManager;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PreloadDataManager extends UrlTaskQueue {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * INSTANCE is built when InstanceHolder is first initialized, on the first getInstance call
     * that is not intercepted. JVM class initialization ensures that it is built once.
     */
    private static class InstanceHolder {
        public static MethodTrampoline sMethodTrampoline;
        private static PreloadDataManager INSTANCE = new PreloadDataManager();
    }

    public static PreloadDataManager getInstance() {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 16846, null, new Object[]{}, PreloadDataManager.class);
            if (result.intercepted && !result.passThrough) {
                return (PreloadDataManager) result.value;
            }
        }

        return InstanceHolder.INSTANCE;
    }

    /**
     * Maps a URL to its article; cache fills it and get reads it.
     */
    private ObjectCache<String, ArticleInfo> articleCache = new UrlKeyCache<>(50);

    /**
     * Holds each fetched article's normalized URL as both key and value.
     */
    private final RingCache<String, String> stringCache = new UrlKeyCache<>(50);

    private final ExecutorService executor = new WebThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, 10);

    /**
     * Tracks in-flight preload tasks: startPreload registers each task, and the task's cancel and
     * cleanup unregister it.
     */
    private RuleRegistry htmlCache = new RuleRegistry();

    private PreloadDataManager() {
    }

    public void cache(ArticleInfo news) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16847, this, new Object[]{news}, void.class);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        // NewsItemWrapper returns empty strings for a null model, so such wrappers stop here.
        if (news == null || TextUtils.isEmpty(news.getDetail()) || TextUtils.isEmpty(news.getTitle())) {
            return;
        }
        // The key is getUrl exactly as returned, not the normalized form stored in stringCache, so
        // get must be given the same raw URL.
        articleCache.put(news.getUrl(), news);
    }

    public ArticleInfo get(String key) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 16848, this, new Object[]{key}, ArticleInfo.class);
            if (result.intercepted && !result.passThrough) {
                return (ArticleInfo) result.value;
            }
        }

        return articleCache.get(key);
    }

    private void fetchAndPreload(ArticleInfo... articles) throws IOException {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(130, 16851, this, new Object[]{articles}, void.class);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        // Joins only non-null, non-empty ids. For example, articles with ids "a", null and "b"
        // give "a,b" with size 2.
        int size = 0;
        StringBuilder ids = new StringBuilder();
        for (ArticleInfo a : articles) {
            if (a != null && !TextUtils.isEmpty(a.getId())) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(a.getId());
                ++size;
            }
        }
        // With no usable id, nothing is reported, no request is sent and no elapsed time is
        // recorded.
        if (size == 0) {
            return;
        }
        // A failure while building or sending this report is only logged, so the content request
        // still goes out.
        try {
            JSONObject extMap = new JSONObject();
            extMap.put("preloadFrom", "contentV3");
            extMap.put("count", size);
            ReportHelper.report(100010, 900, 9, false, ids.toString(), extMap.toString());
        } catch (Throwable e) {
            AppLog.error("WebJsonDataManager", e);
        }

        // elapsedRealtime is monotonic, so the measured duration is unaffected by wall-clock
        // changes.
        final long start = SystemClock.elapsedRealtime();

        HttpRequest2 request = HttpRequest2.Builder
                .get("/content/getContentV3")
                .addParam("content_ids", ids.toString())
                .addParam("from", "1")
                .addParam("token", ServiceLocator.getAccountService().getDataSource(AppHelper.getAppContext()).getToken())
                .addParam("preload_type", String.valueOf(ContentSwitch.getInstance().getDefaultVideoLimit()))
                .responseType(TypeToken.getArray(NewsItemModel.class).getType())
                .setIgnoreErrors(true)
                .build();
        // The response is parsed as a NewsItemModel array through the TypeToken set on the
        // request.
        NewsItemModel[] itemModels = (NewsItemModel[]) HttpHelper.request(AppHelper.getAppContext(), request);
        if (itemModels != null && itemModels.length > 0) {
            ArticleInfo[] preloadNews = null;
            int preCount = 0;
            ArticleInfo article;
            for (NewsItemModel n : itemModels) {
                article = new NewsItemWrapper(n);
                if (!TextUtils.isEmpty(article.getUrl())) {
                    // Only the normalized URL goes into stringCache; articleCache keeps the raw
                    // one.
                    String url = normalizeUrl(article.getUrl());
                    stringCache.put(url, url);

                    if (article.getPreloadImageList() != null && !article.getPreloadImageList().isEmpty()) {
                        WebResManager.getInstance().indexTask(article);
                    }

                    // This repeats the test that cache applies, so only complete articles reach
                    // it.
                    if (!TextUtils.isEmpty(article.getDetail()) && !TextUtils.isEmpty(article.getTitle())) {
                        cache(article);
                    }

                    // Takes isPreload from the first requested article with the same id. If no
                    // requested article matches, the value stays false.
                    boolean preloadVideo = false;
                    for (ArticleInfo a : articles) {
                        if (a != null && TextUtils.equals(a.getId(), article.getId())) {
                            preloadVideo = a.isPreload();
                            break;
                        }
                    }
                    if (preloadVideo) {
                        if (preloadNews == null) {
                            preloadNews = new ArticleInfo[itemModels.length];
                        }
                        preloadNews[preCount++] = article;
                    }
                }
            }
        }

        // Reached whether the response was null, empty or full, as long as nothing above threw.
        ReportHelper.reportElapsed(100010, 102, "contentV3", "", SystemClock.elapsedRealtime() - start);
    }

    private void startPreload(ArticleInfo[] articles, String[] precacheUrls) {

        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 16850, this, new Object[]{articles, precacheUrls}, void.class);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }

        // The anonymous task keeps the articles array and passes precacheUrls to RuleTask.
        RuleRegistry.RuleTask task = new RuleRegistry.RuleTask(precacheUrls) {

            public static MethodTrampoline sMethodTrampoline;

            @Override
            protected void execute() throws Exception {

                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(4, 16854, this, new Object[]{}, void.class);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }

                // Exceptions from fetchAndPreload, including IOException, propagate out of execute
                // to RuleTask.
                fetchAndPreload(articles);
            }

            @Override
            public void cancel() {

                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 16855, this, new Object[]{}, void.class);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }

                htmlCache.unregister(this);
            }

            @Override
            protected void cleanup() {

                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(4, 16856, this, new Object[]{}, void.class);
                    if (result.intercepted && !result.passThrough) {
                        return;
                    }
                }

                htmlCache.unregister(this);
            }

        };
        // Registering before handing the task to the executor means an unregister from cancel or
        // cleanup finds the task already in htmlCache.
        htmlCache.register(task);
        executor.execute(task);
    }
}
