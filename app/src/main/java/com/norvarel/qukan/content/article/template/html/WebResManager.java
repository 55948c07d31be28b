/*
 * Downloads the large images of articles into an on-disk cache and rewrites article HTML so its
 * img tags carry computed sizes and, when cached, point at the local files. preloadAll and
 * preloadImages queue one task per page or image on a pooled executor, deduplicated through
 * preloadQueue; each task ends in downloadRes, which fetches over OkHttp or HttpClient and records
 * the file path in ResourceIndex under the MD5 of the unmodified image URL. indexTask stores an
 * article under its normalized page URL so replaceWithCachedFiles can later find its image list,
 * size each matching tag through applyImageSizing, and swap the remote src for a file URI found by
 * getCachedFile. The cache folder is created lazily by getCacheDir, which also deletes older
 * folders and reloads the index from the file names it finds.
 */
package com.norvarel.qukan.content.article.template.html;

import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.security.Md5Util;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.HttpResponseBody;
import com.norvarel.framework.http.napi.util.IoUtils2;
import com.norvarel.qukan.content.article.ArticleConfig;
import com.norvarel.qukan.content.article.template.WebThreadPoolExecutor;
import com.norvarel.qukan.content.article.template.http.HttpClientHolder;
import com.norvarel.qukan.content.article.template.interceptor.json.ArticleInfo;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.utils.http.HttpGetHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class WebResManager extends UrlTaskQueue {

    /**
     * Runs the preload tasks queued by preloadAll and preloadImages; sized from
     * ArticleConfig.getMaxSizeDown in the constructor.
     */
    private final ExecutorService executor;

    /**
     * Set once per process by getCacheDir, so a process that stays alive past a 48-hour boundary
     * keeps writing into the folder chosen at first use.
     */
    private File cacheDir;
    /**
     * In-memory index shared by the download tasks and the static HTML helpers: MD5 key to cached
     * file path, and page URL to article.
     */
    private final ResourceIndex resourceIndex = new ResourceIndex();
    /**
     * Guards the first-time setup in getCacheDir so only one thread picks the folder, deletes
     * stale folders and scans the files.
     */
    private final Lock cacheLock = new ReentrantLock();

    /**
     * Tasks currently queued or running; preloadAll and preloadImages consult it to skip keys
     * already present, and each task removes itself on cancel or cleanup.
     */
    private RuleRegistry preloadQueue = new RuleRegistry();
    /**
     * Each class here, including the anonymous tasks, has its own static hook; when set, every
     * method first calls invoke with its arguments and, if the result is intercepted and
     * callOriginal is false, returns that result instead of running its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Holder idiom: instance is built the first time getInstance touches this class, and JVM class
     * initialization runs the constructor once even with concurrent callers.
     */
    private static class SingletonHolder {
        public static MethodTrampoline sMethodTrampoline;

        private static final WebResManager instance = new WebResManager();
    }

    public static WebResManager getInstance() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 16693, null, new Object[]{}, WebResManager.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (WebResManager) trampolineResult.result;
            }
        }
        return SingletonHolder.instance;
    }

    /**
     * Private so the holder's instance is the only one; the pool's core and maximum sizes are
     * equal, so it never grows beyond the configured download count.
     */
    private WebResManager() {
        int maxDownloadSize = ArticleConfig.getMaxSizeDown();
        WebThreadPoolExecutor executor = new WebThreadPoolExecutor(maxDownloadSize, maxDownloadSize, 600L, TimeUnit.SECONDS, 10);
        // Lets core threads also end after the 600-second idle time, so an unused pool keeps no
        // threads alive.
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    /**
     * Returns the current cache folder, building it on first call, or null if setup failed before
     * the folder was chosen; the folder itself is not created here but by the download methods
     * with mkdirs.
     */
    private File getCacheDir() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16694, this, new Object[0], File.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (File) trampolineResult.result;
            }
        }
        // Unlocked check keeps later calls cheap; the second check under cacheLock stops two
        // threads from both deleting folders and rescanning.
        if (cacheDir == null) {
            cacheLock.lock();

            try {
                if (cacheDir == null) {
                    File baseDir = new File(AppHelper.getAppContext().getFilesDir(), "web_res");
                    // The suffix counts whole 48-hour periods since the epoch, so the folder name
                    // changes every 48 hours; for example 100 hours after the epoch gives 100 / 48
                    // = 2 and the folder web_res2.
                    cacheDir = new File(baseDir, "web_res" + (System.currentTimeMillis() / (1000L * 60 * 60 * 48)));

                    // 清除过期文件夹
                    deleteStaleFiles(baseDir, cacheDir.getAbsolutePath());

                    // 读取所有文件
                    File[] cacheFiles = cacheDir.listFiles();
                    if (cacheFiles != null && cacheFiles.length > 0) {

                        for (File value : cacheFiles) {

                            // Only names of the form key.ext are indexed; temp files written as
                            // key plus milliseconds have no dot, split into one part, and are
                            // ignored.
                            String[] resinfo = value.getName().split("\\.");
                            if (resinfo.length == 2) {
                                resourceIndex.putPath(resinfo[0], value.getAbsolutePath());
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // On failure the folder may already be assigned and is still returned; if the
                // failure came before assignment, null is returned and the next call retries.
                if (App.debug) {
                    Log.e("WebResManager", "getCacheDir: ", e);
                }
            } finally {
                cacheLock.unlock();
            }
        }

        return cacheDir;
    }

    /**
     * Deletes everything under baseDir except the entry whose absolute path equals curPath; nested
     * folders are emptied with a null curPath so none of their contents survive, then removed.
     */
    private void deleteStaleFiles(File baseDir, String curPath) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16695, this, new Object[]{baseDir, curPath}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (baseDir == null) {
            return;
        }
        if (baseDir.isDirectory()) {
            File[] files = baseDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    // Keeps the current cache folder; with a null or empty curPath nothing is
                    // kept.
                    if (!TextUtils.isEmpty(curPath) && TextUtils.equals(file.getAbsolutePath(), curPath)) {
                        continue;
                    }
                    if (file.isDirectory()) {
                        // A folder must be emptied first because File.delete only removes empty
                        // directories.
                        deleteStaleFiles(file, null);
                    }
                    file.delete();
                }
            }

        } else {
            // Reached when baseDir is a plain file: it is deleted unless it is the path to keep.
            if (curPath == null || !curPath.equals(baseDir.getAbsolutePath())) {
                baseDir.delete();
            }
        }
    }

    /**
     * Queues one background task per article page; each task downloads all of that article's large
     * images through preloadSync.
     */
    void preloadAll(final ArticleInfo... articles) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(130, 16697, this, new Object[]{articles}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (articles == null || articles.length == 0){
            return;
        }


        for (final ArticleInfo article : articles) {

            if (article == null || TextUtils.isEmpty(article.getUrl())) {
                continue;
            }

            Uri uri = Uri.parse(article.getUrl());
            // Dedup key is host plus path, so two URLs differing only in query or fragment share
            // one task.
            String key = uri.getHost() + uri.getPath();
            // Skips the article when preloadQueue already reports a task for this key.
            if (preloadQueue.matchesAny(key)) {
                continue;
            }

            RuleRegistry.RuleTask task = new RuleRegistry.RuleTask(key) {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                protected void execute() {
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16716, this, new Object[]{}, Void.TYPE);
                        if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                            return;
                        }
                    }
                    preloadSync(article);
                }

                @Override
                public void cancel() {
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16717, this, new Object[]{}, Void.TYPE);
                        if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                            return;
                        }
                    }
                    // Removing the task lets a later preloadAll call for the same key queue a new
                    // task.
                    preloadQueue.unregister(this);
                }

                @Override
                protected void cleanup() {
                    MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16718, this, new Object[]{}, Void.TYPE);
                        if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                            return;
                        }
                    }
                    preloadQueue.unregister(this);
                }
            };

            // Registered before execute so a second call arriving while this task waits is already
            // seen by matchesAny.
            preloadQueue.register(task);
            executor.execute(task);
        }
    }

    /**
     * Like preloadAll but with one task per image URL instead of per article, deduplicated on the
     * image URL itself.
     */
    void preloadImages(final ArticleInfo... articles) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(130, 16698, this, new Object[]{articles}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (articles == null || articles.length == 0) {
            return;
        }


        for (ArticleInfo article : articles) {
            if (article == null || TextUtils.isEmpty(article.getUrl())) {
                continue;
            }

            List<String> urlList = article.getLargeImages();
            if (urlList == null || urlList.isEmpty()) {
                continue;
            }

            for (final String url : urlList) {
                if (preloadQueue.matchesAny(url)) {
                    continue;
                }
                RuleRegistry.RuleTask task = new RuleRegistry.RuleTask(url) {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    protected void execute() {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16719, this, new Object[]{}, Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                                return;
                            }
                        }
                        try {
                            // Always fetches the 750-wide variant; the cache key is the MD5 of the
                            // unmodified URL, the same key getCachedFile computes after stripping
                            // the query.
                            String imageUrl = buildImageUrl(url, false);
                            downloadRes(imageUrl, Md5Util.md5(url));
                        } catch (Throwable e) {
                            if (App.isDebug()) {
                                Log.e("WebResManager", "onRunning: ", e);
                            }
                        }
                    }

                    @Override
                    public void cancel() {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16720, this, new Object[]{}, Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                                return;
                            }
                        }
                        preloadQueue.unregister(this);
                    }

                    @Override
                    protected void cleanup() {
                        MethodTrampoline methodTrampoline = sMethodTrampoline;
                        if (methodTrampoline != null) {
                            TrampolineResult trampolineResult = methodTrampoline.invoke(4, 16721, this, new Object[]{}, Void.TYPE);
                            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                                return;
                            }
                        }
                        preloadQueue.unregister(this);
                    }
                };

                preloadQueue.register(task);
                executor.execute(task);
            }
        }
    }

    /**
     * Downloads each large image of one article in turn; a failure on one image is logged and the
     * loop moves on to the next.
     */
    private void preloadSync(ArticleInfo article) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16699, this, new Object[]{article}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        try {
            List<String> urlList = article.getLargeImages();
            if (urlList == null || urlList.isEmpty()) {
                return;
            }
            String url;

            for (String origUrl : urlList) {
                try {
                    url = buildImageUrl(origUrl, false);
                    downloadRes(url, Md5Util.md5(origUrl));
                } catch (Exception e) {
                    if (App.debug) {
                        Log.e("WebResManager", "preloadSync: ", e);
                    }
                }
            }
        } catch (Exception e) {
            if (App.debug) {
                Log.e("WebResManager", "preloadSync: ", e);
            }
        }
    }

    /**
     * Returns the cached file for key, downloading url into the cache folder when none exists yet;
     * returns null for an empty argument, any URL containing .gif, a non-http(s) scheme or a
     * missing cache folder.
     */
    private File downloadRes(String url, String key) throws IOException {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16700, this, new Object[]{url, key}, File.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (File) trampolineResult.result;
            }
        }

        File result;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key) && !url.contains(".gif")) {
            if (!URLUtil.isHttpsUrl(url) && !URLUtil.isHttpUrl(url)) {
                result = null;
            } else {
                File dir = this.getCacheDir();
                if (dir == null) {
                    result = null;
                } else {
                    // getCacheDir is called first so the index has been filled from disk before
                    // this lookup.
                    String cachedPath = this.resourceIndex.getPath(key);
                    if (cachedPath != null && !TextUtils.isEmpty(cachedPath)) {
                        File cachedFile = new File(cachedPath);
                        // A hit returns early, so no download time is reported for it; a path
                        // whose file has since vanished falls through and is fetched again.
                        if (cachedFile.exists()) {
                            return cachedFile;
                        }
                    }

                    long startTime = SystemClock.elapsedRealtime();
                    // The flag picks the client: OkHttp when enabled, HttpGetHelper otherwise;
                    // both write the file under the same key.name.ext scheme.
                    boolean httpOpt = ArticleConfig.isHttpOptEnabled();
                    File file;
                    if (httpOpt) {
                        file = this.downloadWithOkHttp(url, dir, key);
                    } else {
                        file = this.downloadWithHttpClient(url, dir, key);
                    }

                    String path = file.getAbsolutePath();
                    // Stored under key so getCachedFile, which hashes the query-stripped URL,
                    // finds this file.
                    this.resourceIndex.putPath(key, path);
                    // Reports elapsed milliseconds and the client used; a failure while reporting
                    // is logged and does not affect the returned file.
                    if (ContentSwitch.getInstance().isResReportEnabled()) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("useTime", SystemClock.elapsedRealtime() - startTime);
                            object.put("httpOpt", httpOpt ? 1 : 0);
                            ReportHelper.report(100011, 900, 9, object);
                            if (App.isDebug()) {
                                Log.i("WebResManager", "downloadRes: " + object.toString());
                            }
                        } catch (Throwable e) {
                            if (App.debug) {
                                Log.e("WebResManager", "preloadSync: ", e);
                            }
                        }
                    }

                    result = file;
                }
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Records the article under its normalized page URL so replaceWithCachedFiles can find its
     * images later; articles without a URL or without large images are not stored.
     */
    public void indexTask(ArticleInfo article) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16701, this, new Object[]{article}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        if (article == null || TextUtils.isEmpty(article.getUrl()) || article.getLargeImages() == null || article.getLargeImages().isEmpty()) {
            return;
        }
        resourceIndex.putTask(normalizeUrl(article.getUrl()), article);
    }

    /**
     * Uses the same normalizeUrl as indexTask, so the lookup matches however the stored key was
     * normalized.
     */
    public ArticleInfo getTask(String url) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16702, this, new Object[]{url}, ArticleInfo.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (ArticleInfo) trampolineResult.result;
            }
        }

        return resourceIndex.getTask(normalizeUrl(url));
    }

    /**
     * Appends a resize query to an image URL: width 120 when info is true, 750 otherwise, webp
     * above API 14 and jpeg otherwise; for example a.jpg with info false on API 21 gives
     * a.jpg?imageView2/2/w/750/format/webp.
     */
    @NonNull
    private static String buildImageUrl(String origUrl, boolean info) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(10, 16703, null, new Object[]{origUrl, info}, String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        if (TextUtils.isEmpty(origUrl)) {
            return origUrl;
        }

        // URLs that already have a query or contain .gif are returned as given, so calling this
        // twice does not append a second query.
        if (origUrl.contains("?") || origUrl.contains(".gif")) {
            return origUrl;
        }

        String url;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (info) {
                url = origUrl + "?imageView2/2/w/120/format/webp";
            } else {
                url = origUrl + "?imageView2/2/w/750/format/webp";
            }
        } else {
            if (info) {
                url = origUrl + "?imageView2/2/w/120/format/jpeg";
            } else {
                url = origUrl + "?imageView2/2/w/750/format/jpeg";
            }
        }

        // Appended after the query so isNativeRead can later see readNative=1 in the image URL.
        if (ContentSwitch.getInstance().isNativeReadEnabled()) {
            url = url + "&readNative=1";
        }


        return url;
    }

    /**
     * Sizes every img tag that has a data-src and a data-size attribute, whatever its URL.
     */
    public static String rewriteImageTags(String html, boolean info, boolean preload) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 16704, null, new Object[]{html, info, preload}, String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        // Groups: 1 the tag start before data-src, 2 the literal data-src=, 3 the image URL, 4 the
        // attributes up to and including data-size, 5 the digits inside data-size such as 600,400.
        String pattern = "(<\\s*img\\s+[^<>]*\\s*)(data-src=)\\\"([^\\\"<>]+)\\\"(\\s*[^<>]*\\s*data-size=\\\"(\\d+,\\d+)\\\")";
        html = applyImageSizing(html, pattern, info, preload);
        return html;
    }

    /**
     * Replaces each match with data-origin-src holding the image URL, data-preload=1, a src from
     * buildImageUrl and an inline width and height; group 2 is left out, so the data-src attribute
     * disappears.
     */
    private static String applyImageSizing(String html, String pattern, boolean info, boolean preload) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(10, 16705, null, new Object[]{html, pattern, info, preload}, String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        // Screen width in dp; for example 1080 px at density 3 gives 360.
        float ratio = ScreenUtil.getScreenWidth(AppHelper.getAppContext()) / ScreenUtil.density;

        // A zero or NaN width gives nothing to scale by, so the HTML comes back untouched.
        if (Float.isNaN(ratio) || ratio <= 0) {
            return html;
        }

        // Without preload the layout width shrinks to 0.93333334 of the screen; 360 becomes 336.
        if (!preload) {
            ratio *= 0.93333334F;
        }

        // StringBuffer because Matcher.appendReplacement and appendTail take one here.
        StringBuffer sb = new StringBuffer(html.length());

        Pattern regex = Pattern.compile(pattern);

        Matcher matcher = regex.matcher(html);

        while (matcher.find()) {
            String origUrl = matcher.group(3);
            String finalUrl = buildImageUrl(origUrl, info);

            String size = matcher.group(5);
            String[] wh = size.split(",");
            // A data-size number too large for int throws NumberFormatException out of this
            // method.
            float w = Integer.valueOf(wh[0]);
            float h = Integer.valueOf(wh[1]);

            if (info) {
                // With ratio 336, info mode shows the image at (int)(336 * 0.4) = 134 px wide; a
                // 600 x 400 image then gets height (int)(134 / 600 * 400) = 89.
                int width = (int) (ratio * 0.4F);

                int height = (int) (width / w * h);

                // Images at most 0.6 of the layout width keep their own width, wider ones take the
                // full width; for 600 against 336 * 0.6 = 201.6 that is 336, stored with the small
                // height in data-big-size.
                int maxWidth = w <= ratio * 0.6 ? (int) w : (int) ratio;
                // URLs pass through Matcher.quoteReplacement so any $ or backslash in them stays
                // literal, while $1 and $4 still refer to the captured groups.
                matcher.appendReplacement(sb, "$1 data-origin-src=\"" + Matcher.quoteReplacement(origUrl) + "\" data-preload=1 src=\"" + Matcher.quoteReplacement(finalUrl) + "\" $4 style=\"width:" + width + "px; height:" + height + "px;\" data-big-size=\"" + maxWidth + "," + height + "\"");
            } else {
                // Full mode: a 600 x 400 image with ratio 336 becomes 336 x 224, while a 150 x 100
                // image stays 150 x 100 since 150 is below 201.6.
                int maxWidth = w <= ratio * 0.6 ? (int) w : (int) ratio;
                int maxHeight = (int) (maxWidth / w * h);
                matcher.appendReplacement(sb, "$1 data-origin-src=\"" + Matcher.quoteReplacement(origUrl) + "\" data-preload=1 src=\"" + Matcher.quoteReplacement(finalUrl) + "\" $4 style=\"width:" + maxWidth + "px; height:" + maxHeight + "px;\"");
            }
        }
        matcher.appendTail(sb);
        html = sb.toString();
        return html;
    }

    /**
     * True for any network name other than wifi, including a null name.
     */
    public static boolean isNotWifi() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 16706, null, new Object[]{}, Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        String type = NetworkUtil.getNetworkName(AppHelper.getAppContext());
        return !TextUtils.equals(type, "wifi");
    }

    /**
     * Sizes the tags of the images indexed for url and, unless native read is on, points each tag
     * whose image is cached at the local file; returns html unchanged when url, html or the
     * indexed article is missing.
     */
    public static String replaceWithCachedFiles(String url, String html) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 16708, null, new Object[]{url, html}, String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(html)){
            return html;
        }

        // Finds the article stored by indexTask for this page; pages never indexed are returned as
        // they are.
        ArticleInfo info = WebResManager.getInstance().getTask(url);
        if (info == null) {
            return html;
        }

        List<String> urlList = info.getLargeImages();
        if (urlList == null || urlList.isEmpty()) {
            return html;
        }


        // Off wifi the tags get the 120-wide info layout and URLs; on wifi the 750-wide full
        // layout.
        boolean info1 = isNotWifi();
        for (String useOrigin : urlList) {

            if (TextUtils.isEmpty(useOrigin)) {
                continue;
            }
            // 替换占位图片的尺寸
            String pattern = "(<\\s*img\\s+[^<>]*\\s*)(data-src=)\\\"(" + Pattern.quote(useOrigin) + ")\\\"(\\s*[^<>]*\\s*data-size=\\\"(\\d+,\\d+)\\\")";
            // Pattern.quote matches only this exact image URL; isCacheable returns false unless
            // its hook intercepts, so in that case the reduced, non-preload width applies.
            html = applyImageSizing(html, pattern, info1, isCacheable(url));

            // With native read on, the tags keep remote URLs carrying readNative=1 and no local
            // file is used.
            if (ContentSwitch.getInstance().isNativeReadEnabled()) {
                continue;
            }
            // A hit can be the 750-wide file from preloading even when the tag was given the
            // 120-wide info URL, since both share the same key.
            File file = WebResManager.getCachedFile(useOrigin);
            if (file == null) {
                continue;
            }
            String localUrl = Uri.fromFile(file).toString();

            // Rebuilt with the same arguments applyImageSizing used, so it equals exactly the src
            // text written into the tag.
            String preloadTag = "data-preload=1 src=\"" + buildImageUrl(useOrigin, info1) + "\"";
            if (html.contains(preloadTag)) {
                // String.replace swaps every occurrence, so repeated tags of the same image all
                // get the file URI.
                html = html.replace(preloadTag, "data-preload=1 src=\"" + localUrl + "\"");
            }
        }

        return html;
    }

    /**
     * Looks up the cached file for an image URL, dropping any query first so a resized URL maps to
     * the same key as the plain one; returns null when not indexed or when the file no longer
     * exists.
     */
    public static File getCachedFile(String url) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 16709, null, new Object[]{url}, File.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (File) trampolineResult.result;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        int pos = url.indexOf("?");
        // Only a ? after the first character counts, so for a.jpg?imageView2/2/w/750 the hash is
        // taken of a.jpg.
        String origUrl = pos > 0 ? url.substring(0, pos) : url;
        String md5 = Md5Util.md5(origUrl);

        String path = WebResManager.getInstance().resourceIndex.getPath(md5);
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        return file;
    }

    /**
     * Returns false unless its hook intercepts with another value.
     */
    public static boolean isCacheable(String url) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 16707, null, new Object[]{url}, Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        return false;
    }

    /**
     * True when at least one tag's src was swapped by replaceWithCachedFiles, since Uri.fromFile
     * yields a file scheme right after data-preload=1 src=.
     */
    public static boolean isPreloaded(String html) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 16710, null, new Object[]{html}, Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        if (TextUtils.isEmpty(html)) {
            return false;
        }

        return html.contains("data-preload=1 src=\"file");
    }

    /**
     * Tells whether an image URL asks for native reading, as marked by buildImageUrl when the
     * native read switch is on.
     */
    public static boolean isNativeRead(String url) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 16711, null, new Object[]{url}, Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (Boolean) trampolineResult.result;
            }
        }
        // Cheap text checks first: URLs containing a.gif or a nested =http value are rejected
        // before any parsing.
        if (!TextUtils.isEmpty(url) &&
                !url.contains("a.gif") && !url.contains("=http")
                && url.contains("readNative=1")) {

            // Parsing confirms the exact value: a query ending in readNative=10 passes the
            // contains check but yields 10, so the result is false.
            return TextUtils.equals(Uri.parse(url).getQueryParameter("readNative"), "1");
        }
        return false;
    }


    /**
     * Two maps behind separate locks: pathMap uses the ResourceIndex monitor through synchronized
     * methods, taskMap uses its own monitor, so path and task lookups never block each other.
     */
    private static class ResourceIndex {

        public static MethodTrampoline sMethodTrampoline;
        /**
         * MD5 key of an unmodified image URL to the absolute path of its cached file; filled by
         * getCacheDir from disk and by downloadRes after each download.
         */
        private Map<String, String> pathMap = new ArrayMap<>();

        /**
         * Normalized page URL to the article whose images were indexed; written by indexTask, read
         * by replaceWithCachedFiles through getTask.
         */
        private final Map<String, ArticleInfo> taskMap = new ArrayMap<>();

        private synchronized String getPath(String key) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(34, 16722, this, new Object[]{key}, String.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (String) trampolineResult.result;
                }
            }
            return pathMap.get(key);
        }

        private synchronized void putPath(String origUrl, String path) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(34, 16723, this, new Object[]{origUrl, path}, Void.TYPE);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }
            pathMap.put(origUrl, path);
        }

        private void putTask(String url, ArticleInfo article) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16724, this, new Object[]{url, article}, Void.TYPE);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }
            synchronized (taskMap) {
                taskMap.put(url, article);
            }
        }

        private ArticleInfo getTask(String url) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(2, 16725, this, new Object[]{url}, ArticleInfo.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (ArticleInfo) trampolineResult.result;
                }
            }
            synchronized (taskMap) {
                return taskMap.get(url);
            }
        }
    }

    /**
     * Fetches url through HttpGetHelper and writes it to dir/name.ext, where ext comes from an
     * image content-type or defaults to png; any failure reaches the caller as an IOException.
     */
    protected final File downloadWithHttpClient(String url, File dir, String name) throws IOException {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(20, 16712, this, new Object[]{url, dir, name}, File.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (File) trampolineResult.result;
            }
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || dir == null) {
            throw new IOException("params error");
        }

        if (!dir.exists()) {
            boolean mkSuccess = dir.mkdirs();
            if (!mkSuccess) {
                throw new IOException("file dir create failure");
            }
        }

        // Default used when no content-type header names an image type.
        String ext = "png";

        HttpResponse response = null;
        HttpResponseBody responseBody = null;
        InputStream resInput = null;
        FileOutputStream resOut = null;
        try {
            response = HttpGetHelper.fetch(url, new RequestConfig());

            List<NameValueUtils.NameValuePair> headers = response.getHeaders();
            if (headers != null) { // 暂时只拿图片类型

                // Only the first content-type header is read; image/jpeg gives jpeg, while
                // text/html leaves png.
                for (NameValueUtils.NameValuePair pair : headers) {
                    if ("content-type".equalsIgnoreCase(pair.getName())) {
                        Pattern typePattern = Pattern.compile("image/(\\w+)\b?");
                        String content = pair.getValue();
                        Matcher matcher = typePattern.matcher(content);
                        if (matcher.find()) {
                            ext = matcher.group(1);
                        }
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(ext)) {
                ext = "png";
            }

            responseBody = response.getBody();
            if (responseBody != null) {
                resInput = responseBody.getInputStream();

                // Downloads go to a temp name first so a half-written file never carries the
                // key.ext name that getCacheDir and the index treat as complete.
                File tmpFile = new File(dir, name + System.currentTimeMillis());
                if (tmpFile.exists()) {
                    boolean deleteSuccess = tmpFile.delete();
                    if (!deleteSuccess) {
                        throw new IllegalStateException("temp file exist, and delete failure");
                    }
                }
                resOut = new FileOutputStream(tmpFile);

                // 16 << 10 is a 16384-byte copy buffer.
                byte[] tmp = new byte[16 << 10];
                int read;

                while ((read = resInput.read(tmp)) > 0) {
                    resOut.write(tmp, 0, read);
                }
                File outputFile = new File(dir, name + '.' + ext);
                // The rename publishes the finished file under its final name in one step.
                boolean success = tmpFile.renameTo(outputFile);
                if (!success) {
                    throw new IllegalStateException("output file exist, and delete failure");
                }

                return outputFile;
            }

            throw new IOException("Cannot get http response!");
        } catch (IOException e) {
            throw e;
        } catch (Throwable e) {
            throw new IOException(e);
        } finally {
            IoUtils2.closeQuietly((Closeable) resInput);
            IoUtils2.closeQuietly(responseBody);
            IoUtils2.closeQuietly(response);
            IoUtils2.closeQuietly(resOut);
        }
    }

    /**
     * Same flow as downloadWithHttpClient but through the shared OkHttp client, and a non-2xx
     * status is turned into an IOException before any file is created.
     */
    protected final File downloadWithOkHttp(String url, File dir, String name) throws IOException {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(20, 16713, this, new Object[]{url, dir, name}, File.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return (File) trampolineResult.result;
            }
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || dir == null) {
            throw new IOException("params error");
        }

        if (!dir.exists()) {
            boolean mkSuccess = dir.mkdirs();
            if (!mkSuccess) {
                throw new IOException("file dir create failure");
            }
        }

        String ext = "png";
        InputStream resInput = null;
        FileOutputStream resOut = null;
        Response res = null;
        try {

            res = HttpClientHolder.getInstance().getClient().newCall(new Request.Builder().url(url).get().build()).execute();
            if (!res.isSuccessful()) {
                throw new IOException("Unexpected response code: " + res.code());
            }

            // OkHttp matches header names case-insensitively, so this finds Content-Type too.
            String contentType = res.header("content-type");
            if (contentType != null) { // 暂时只拿图片类型
                Pattern typePattern = Pattern.compile("image/(\\w+)\b?");
                Matcher matcher = typePattern.matcher(contentType);
                if (matcher.find()) {
                    ext = matcher.group(1);
                }
            }

            if (TextUtils.isEmpty(ext)) {
                ext = "png";
            }

            ResponseBody responseBody = res.body();
            // A missing body leaves resInput null and ends in the IOException below.
            resInput = responseBody == null ? null : responseBody.source().inputStream();

            if (resInput != null) {
                // Temp name is the key plus the current milliseconds; a leftover with the same
                // name is deleted first.
                File tmpFile = new File(dir, name + System.currentTimeMillis());
                if (tmpFile.exists()) {
                    boolean deleteSuccess = tmpFile.delete();
                    if (!deleteSuccess) {
                        throw new IllegalStateException("temp file exist, and delete failure");
                    }
                }
                resOut = new FileOutputStream(tmpFile);

                byte[] tmp = new byte[16 << 10];
                int read;

                while ((read = resInput.read(tmp)) > 0) {
                    resOut.write(tmp, 0, read);
                }
                File outputFile = new File(dir, name + '.' + ext);
                boolean success = tmpFile.renameTo(outputFile);
                if (!success) {
                    throw new IllegalStateException("output file exist, and delete failure");
                }

                return outputFile;
            }

            throw new IOException("Cannot get http response!");
        } catch (IOException e) {
            throw e;
        } catch (Throwable e) {
            throw new IOException(e);
        } finally {
            IoUtils2.closeQuietly((Closeable) resInput);
            IoUtils2.closeQuietly(res);
            IoUtils2.closeQuietly(resOut);
        }
    }


    /**
     * Settings passed to HttpGetHelper.fetch by downloadWithHttpClient: 10000 for each of the
     * connect, read and write timeouts, needSign false and a null basicParams list.
     */
    private static class RequestConfig extends Configure.CommonConfigure {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public int connectTimeout() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16726, this, new Object[]{}, Integer.TYPE);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Integer) trampolineResult.result;
                }
            }
            return 10000;
        }

        @Override
        public int readTimeout() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16727, this, new Object[]{}, Integer.TYPE);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Integer) trampolineResult.result;
                }
            }
            return 10000;
        }

        @Override
        public int writeTimeout() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16728, this, new Object[]{}, Integer.TYPE);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Integer) trampolineResult.result;
                }
            }
            return 10000;
        }

        @Override
        public boolean needSign() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16729, this, new Object[]{}, Boolean.TYPE);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (Boolean) trampolineResult.result;
                }
            }
            return false;
        }

        @Override
        public List<NameValueUtils.NameValuePair> basicParams() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 16730, this, new Object[]{}, List.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return (List) trampolineResult.result;
                }
            }
            return null;
        }

    }
}
