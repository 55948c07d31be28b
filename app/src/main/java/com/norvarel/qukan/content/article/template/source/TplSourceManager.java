/*
 * Downloads, installs and serves HTML page templates keyed by a tag such as "art" or "video".
 * updateTemplate skips the work when the stored checked MD5 already matches and the HTML file
 * exists, or when a task for that tag is already pending. Otherwise it registers a
 * TemplateDownloadTask in downloadTasks and hands it to the executor. The task downloads a zip,
 * verifies its MD5, unpacks it, rewrites relative css/js paths to file URIs and persists the new
 * TplSource in shared preferences through saveSource. Readers call loadData or getHtml, which read
 * the installed template into dataCache on demand. The three concurrent maps are shared between
 * caller threads and the executor.
 */
package com.norvarel.qukan.content.article.template.source;

import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.security.Md5Util;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.HttpResponseBody;
import com.norvarel.framework.http.napi.util.IoUtils2;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.content.article.FileUtils;
import com.norvarel.qukan.content.article.template.WebThreadPoolExecutor;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.http.HttpResponseReader;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.utils.http.HttpGetHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class TplSourceManager {

    /**
     * Holds the raw template HTML, a blanked-out variant built by loadData, and the replacement
     * rules read from rules.txt.
     */
    @Keep
    public static class Data {
        // html
        private String mHtmlData;
        // pre html
        private String mPreHtmlData;
        /**
         * Assigned only inside loadData and stays null when there is no unzip path or rules.txt
         * cannot be read or parsed.
         */
        private List<Rule> fromHtml2TplRulers;

        public Data(String mHtmlData, String mPreHtmlData) {
            this.mHtmlData = mHtmlData;
            this.mPreHtmlData = mPreHtmlData;
        }

        public String getHtmlData() {
            return mHtmlData;
        }

        public String getPreHtmlData() {
            return mPreHtmlData;
        }

        public List<Rule> getFromHtml2TplRulers() {
            return fromHtml2TplRulers;
        }
    }

    /**
     * Filled only by JSONUtils.toList in loadData; it has no setters, so instances come only from
     * rules.txt.
     */
    @Keep
    public static class Rule {
        private String oriRule;
        private String replaceText;

        public String getOriRule() {
            return oriRule;
        }

        public String getReplaceText() {
            return replaceText;
        }
    }

    /**
     * Class initialization of the holder creates the single instance the first time getInstance
     * reads it.
     */
    private static class SingletonHolder {
        private static TplSourceManager instance = new TplSourceManager();
    }

    // Cached template source
    private static String sPrefKey = "com.norvarel.qkbase.web.template.source.SourceManager";
    // runs the template download tasks
    private ThreadPoolExecutor executor = new SingleThreadTemplateExecutor();

    /**
     * At most one pending task per tag; the entry is removed by removeTask from the task's finally
     * block or from onRejected, and until then updateTemplate ignores repeat calls for that tag.
     */
    private final Map<String, TemplateDownloadTask> downloadTasks = new ConcurrentHashMap<>();
    /**
     * Parsed templates per tag, filled by loadData and dropped by saveSource so a newly installed
     * template is read again.
     */
    private final Map<String, Data> dataCache = new ConcurrentHashMap<>();
    /**
     * Per-tag descriptors, filled lazily from preferences by getSource and replaced by saveSource.
     */
    private final Map<String, TplSource> sourceCache = new ConcurrentHashMap();

    private TplSourceManager() {
    }

    public static TplSourceManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns null when no source or path is stored; it does not check that the file still exists.
     */
    public File getTplHtmlFile(String tag) {
        TplSource source = getSource(tag);
        if (source != null && !TextUtils.isEmpty(source.getTplHtmlPath()))
            return new File(source.getTplHtmlPath());
        return null;
    }

    /**
     * Looks only at the memory cache and never reads from disk, so it returns null until loadData
     * has run for the tag.
     */
    public String getHtmlData(String tag) {
        Data data = dataCache.get(tag);
        return data == null ? null : data.getHtmlData();
    }

    public Data getData(String tag) {
        return dataCache.get(tag);
    }

    public String getHtml(String tag) {
        Data data = loadData(tag);
        return data == null ? null : data.getHtmlData();
    }

    /**
     * A cached entry is reused only when its HTML is non-empty; otherwise the file at the stored
     * path is read, wrapped in a new Data object and cached for later calls.
     */
    public Data loadData(String tag) {
        Data data = dataCache.get(tag);
        String htmlData = data == null ? null : data.getHtmlData();
        if (!TextUtils.isEmpty(htmlData)) {
            return data;
        }
        TplSource source = getSource(tag);
        if (source == null || TextUtils.isEmpty(source.getTplHtmlPath()))
            return null;
        String fileString = FileUtil.readText(source.getTplHtmlPath());
        if (TextUtils.isEmpty(fileString)) {
            return null;
        }
        // Only templates containing the ${TEMPLATE_VER_1} marker get a variant: the title
        // placeholder becomes an empty title tag, the content placeholder is removed, and the
        // quoted "${TEMPLATE_TYPE}" becomes the bare number 1; other templates keep an empty
        // string.
        String preFileString = "";
        if (fileString.contains("${TEMPLATE_VER_1}")) {
            preFileString = fileString.replace(
                    "${TITLE_K_D}", "<title></title>"
            ).replace(
                    "${CONTENT}", ""
            ).replace(
                    "\"${TEMPLATE_TYPE}\"", "1");
        }
        Data d = new Data(fileString, preFileString);
        // load rulers
        String unZipPath = source.getUnZipPath();
        // A missing or malformed rules.txt is logged only in debug builds; the Data object is
        // still cached, with null rules.
        if (!TextUtils.isEmpty(unZipPath)) {
            try {
                String rulers = FileUtils.readString(new File(unZipPath, "rules.txt"));
                d.fromHtml2TplRulers = JSONUtils.toList(rulers, Rule.class);
            } catch (Exception e) {
                if (App.isDebug()) {
                    Log.e("TplSourceManager", "loadTplHtmlData: ", e);
                }
            }
        }
        dataCache.put(tag, d);
        return d;
    }

    /**
     * Returns an empty string instead of null when no source is stored, unlike getTplHtmlFile.
     */
    public String getTplHtmlPath(String tag) {
        TplSource source = getSource(tag);
        if (source != null)
            return source.getTplHtmlPath();
        return "";
    }

    public String getCheckedMd5(String tag) {
        TplSource source = getSource(tag);
        if (source == null)
            return null;
        return source.getCheckedMd5();
    }

    public void updateArtTemplate(String url, String md5) {
        updateTemplate("art", url, md5, "html/template.html");
    }


    public void updateVideoTemplate(String url, String md5) {
        updateTemplate("video", url, md5, "html/template.html");
    }

    /* 模版的更新入口 */
    public void updateTemplate(String tag, String url, String md5, String htmlPathInZip) {
        TplSource source = getSource(tag);
        if (source != null && TextUtils.equals(source.getCheckedMd5(), md5) && isTplFileExist(source.getTplHtmlPath()))
            return;
        if (downloadTasks.containsKey(tag))
            return;
        // The new descriptor has no checked MD5 or paths yet; the task fills them in only after a
        // successful unzip.
        TemplateDownloadTask downloadTask = new TemplateDownloadTask(tag, new TplSource(url, md5, htmlPathInZip));
        downloadTasks.put(tag, downloadTask);

        executor.execute(downloadTask);
    }

    /**
     * Checks the memory cache first, then parses the JSON stored under sPrefKey; returns null with
     * no app context, an empty tag or no stored entry.
     */
    public TplSource getSource(String tag) {
        TplSource source = sourceCache.get(tag);
        if (source != null)
            return source;
        if (AppHelper.getAppContext() == null || TextUtils.isEmpty(tag)) {
            return null;
        }
        String sourceStr = PreferenceUtil.getStringFromPrefs(AppHelper.getAppContext(), sPrefKey, tag, null);
        if (TextUtils.isEmpty(sourceStr))
            return null;
        source = JSONUtils.fromJson(sourceStr, TplSource.class);
        sourceCache.put(tag, source);
        return source;
    }

    /**
     * Writes the descriptor to preferences, updates the cache and removes the stale Data, so the
     * next loadData reads the new template.html.
     */
    private void saveSource(String tag, TplSource source) {
        if (AppHelper.getAppContext() == null || TextUtils.isEmpty(tag)) {
            return;
        }
        String jsonSource = JSONUtils.toJson(source);
        if (TextUtils.isEmpty(jsonSource))
            return;
        PreferenceUtil.putString(AppHelper.getAppContext(), sPrefKey, tag, jsonSource);
        sourceCache.put(tag, source);
        dataCache.remove(tag);
    }

    private boolean isTplFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    private class TemplateDownloadTask implements WebThreadPoolExecutor.RejectableTask {
        private String taskKey;
        private TplSource source;

        private TemplateDownloadTask(String taskKey, TplSource source) {
            this.taskKey = taskKey;
            this.source = source;
        }

        @Override
        public void onRejected() {
            removeTask(taskKey);
        }

        @Override
        public void run() {
            // Caches the currently installed template, if any, before checking whether a new one
            // is needed.
            loadData(taskKey);
            if (!isSourceChanged()) {
                removeTask(taskKey);
                return;
            }
            String url = source.getUrl();
            File file = null;
            try {
                if (App.isDebug()) {
                    Log.i("TplSourceManager", taskKey + "|run: download url -> " + url);
                }
                file = downloadFile(url, taskKey);
                // Without an explicit hash, the expected hash is fetched from the zip URL with
                // ".md5" appended.
                String expectedMd5 = TextUtils.isEmpty(source.getMd5()) ? source.getUrl() + ".md5" : source.getMd5();
                String checkedMd5 = checkFileMd5(file, expectedMd5);
                // On a hash mismatch the whole timestamped folder, including download.zip, is
                // removed.
                if (TextUtils.isEmpty(checkedMd5)) {
                    FileUtil.deleteFile(file.getParentFile());
                    return;
                }
                File unZipFile = file.getParentFile();

                boolean unzipResult = FileUtils.unzip(file, unZipFile);
                // Each step runs only when the previous one succeeded, because of short-circuit
                // evaluation.
                boolean onUnzipResource = unzipResult && onUnZipFile(unZipFile);

                boolean rewriteResult = onUnzipResource && rewriteResourcePaths(unZipFile);
                if (!unzipResult || !onUnzipResource || !rewriteResult) {
                    FileUtil.deleteFile(file);
                } else {
                    source.setCheckedMd5(checkedMd5);
                    // The stored path points to the rewritten template.html that onUnZipFile
                    // writes at the unzip root, not to htmlPathInZip.
                    File htmlFile = new File(unZipFile, "template.html");
                    source.setTplHtmlPath(htmlFile.getAbsolutePath());
                    source.setUnZipPath(unZipFile.getPath());
                    saveSource(taskKey, source);
                    // saveSource removed the cached entry, so this reloads the new HTML and its
                    // rules.txt.
                    loadData(taskKey);

                    if (App.isDebug()) {
                        Log.i("TplSourceManager", taskKey + "|onUnZipFile 模板文件导入成功");
                    }
                }
            } catch (Throwable e) {
                if (file != null && file.exists()) {
                    FileUtil.deleteFile(file.getParentFile());
                }
                if (App.isDebug()) {
                    Log.e("TplSourceManager", "run: ", e);
                }
            } finally {
                // Runs on every exit, including the early return after a hash mismatch, so the tag
                // is always released.
                removeTask(taskKey);
            }
        }

        /**
         * verifyMd5 returns a value only when the stored and new hashes match, so an empty result
         * means changed; with no stored source the stored hash is null and the template counts as
         * changed.
         */
        private boolean isSourceChanged() {
            TplSource curSource = getSource(taskKey);

            String curSourceMd5 = curSource == null ? null : curSource.getCheckedMd5();
            String newMd5 = source.getMd5();
            String verifyMd5 = verifyMd5(curSourceMd5, newMd5);
            return TextUtils.isEmpty(verifyMd5);
        }

        private File downloadFile(String url, String tag) throws IOException {
            File dir = AppHelper.getAppContext().getFilesDir();
            // Each attempt gets its own folder, tplSource/<tag>/<current millis>/download.zip,
            // under the app's files directory.
            String filePath = "tplSource" + File.separator + tag + File.separator + System.currentTimeMillis() + File.separator + "download.zip";
            File file = new File(dir, filePath);
            // mkdirs also returns false when the folder already exists, and that case is treated
            // as a failure too.
            if (!file.getParentFile().mkdirs()) {
                throw new FileNotFoundException(file.getAbsolutePath());
            }
            HttpResponse httpResponse = null;
            HttpResponseBody httpBody = null;
            try {
                httpResponse = HttpGetHelper.fetch(url, new DownloadConfigure());
                httpBody = httpResponse.getBody();
                if (httpBody == null)
                    throw new IOException(tag + "|Cannot get http response!");
                boolean downloadResult = FileUtils.writeStreamToFile(httpBody.getInputStream(), file);
                if (!downloadResult)
                    throw new IOException(tag + "|download file failure");
            } catch (IOException e) {
                FileUtil.deleteFile(file.getParentFile());
                throw e;
            } catch (Throwable e) {
                FileUtil.deleteFile(file.getParentFile());
                throw new IOException(e);
            } finally {
                IoUtils2.closeQuietly(httpBody);
                IoUtils2.closeQuietly(httpResponse);

            }
            return file;
        }

        private boolean onUnZipFile(File file) {
            if (file == null)
                return false;
            File htmlFile = new File(file, this.source.getHtmlPathInZip());
            if (!htmlFile.exists()) {
                Logger.debug("TplSourceManager", taskKey + "|onUnZipFile: html文件不存在\n\t" + htmlFile.getAbsolutePath());
                return false;
            }
            File htmlFileTemp = new File(file, "template.html");
            // Any template.html already at the root is deleted before the rewritten copy is
            // written.
            if (htmlFileTemp.exists())
                htmlFileTemp.delete();

            String htmlString = FileUtils.readString(htmlFile);
            if (TextUtils.isEmpty(htmlString)) {
                if (App.isDebug()) {
                    Log.i("TplSourceManager", taskKey + "|onUnZipFile: html文件为空");
                }
                return false;
            }
            Uri cssUri = Uri.fromFile(new File(file, "/css"));
            Uri jsUri = Uri.fromFile(new File(file, "/js"));
            htmlString = htmlString.replaceAll("\\.\\./css", cssUri.toString());
            htmlString = htmlString.replaceAll("\\.\\./js", jsUri.toString());
            boolean writeResult = FileUtils.writeString(htmlString, htmlFileTemp.getAbsolutePath(), false);
            if (!writeResult) {
                if (App.isDebug()) {
                    Log.i("TplSourceManager", taskKey + "|onUnZipFile: 写入html文件失败");
                }
            }
            return writeResult;
        }

        private boolean rewriteResourcePaths(File dir) {
            if (dir == null)
                return true;

            if (dir.isDirectory()) {
                File[] subDirs = dir.listFiles();
                if (subDirs == null || subDirs.length == 0) {
                    return true;
                }

                for (File subDir : subDirs) {
                    boolean subRewriteSuccess = rewriteResourcePaths(subDir);
                    if (!subRewriteSuccess) {
                        return false;
                    }
                }
            } else if (dir.getName().endsWith(".css") || dir.getName().endsWith(".js")) {
                String fileString = FileUtils.readString(dir);
                if (TextUtils.isEmpty(fileString))
                    return false;
                if (!fileString.contains("=\"../\""))
                    return true;
                Uri rootUri = Uri.fromFile(dir.getParentFile().getParentFile());
                fileString = fileString.replaceAll("=\"\\.\\./\"", "=\"" + rootUri.toString() + "/\"");
                return FileUtils.writeString(fileString, dir.getAbsolutePath(), false);
            }
            return true;
        }

        /**
         * Returns the confirmed hash, or null when the file is missing or the hashes differ.
         */
        private String checkFileMd5(File file, String md5) {
            if (file == null || !file.exists()) {
                Logger.debug("TplSourceManager", taskKey + "|checkFileMd5: file not exists:" + file);
                return null;
            }
            String fileMd5Sum = Md5Util.getFileMd5(file.getAbsolutePath());
            Logger.debug("TplSourceManager", taskKey + "|checkFileMd5:文件md5：" + fileMd5Sum);
            return verifyMd5(fileMd5Sum, md5);
        }

        /**
         * The second argument may be a hash or an http(s) URL whose response body is taken as the
         * hash. A network failure gives null, and an empty hash is replaced with "xxx", which
         * contains non-hex letters and so can never equal a hex digest. Case is ignored, and the
         * expected value is returned, so callers store the fetched text as the checked MD5.
         */
        private String verifyMd5(String md5, String url) {
            if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
                if (App.isDebug()) {
                    Log.i("TplSourceManager", taskKey + "|checkFileMd5: md5是http地址，开始请求md5：");
                    Log.i("TplSourceManager", taskKey + "|checkFileMd5: --> " + url);
                }
                HttpRequest2 request = HttpRequest2.Builder.get(url).setResponseNotApiFormat(true).build();
                try {
                    url = HttpResponseReader.readResponseAsString(HttpHelper.requestRaw(AppHelper.getAppContext(), request));
                    Logger.debug("TplSourceManager", taskKey + "|checkFileMd5: 请求到的md5：" + url);
                } catch (IOException e) {
                    url = null;
                }
            } else {
                Logger.debug("TplSourceManager", taskKey + "|checkFileMd5: md5:" + url);
                if (TextUtils.isEmpty(url))
                    url = "xxx";
            }
            if (TextUtils.isEmpty(url))
                return null;
            if (!url.equalsIgnoreCase(md5))
                return null;
            return url;
        }

        /**
         * Download settings for the zip: long connect and read timeouts, no request signing and no
         * default parameters.
         */
        private class DownloadConfigure extends Configure.CommonConfigure {

            @Override
            public int connectTimeout() {
                return 120000;
            }

            @Override
            public int readTimeout() {
                return 120000;
            }

            @Override
            public int writeTimeout() {
                return 30000;
            }

            @Override
            public boolean needSign() {
                return false;
            }

            @Override
            public List<NameValueUtils.NameValuePair> basicParams() {
                return null;
            }
        }
    }

    /**
     * Called from onRejected and from the task's finally block, so a tag is freed whether or not
     * its task ran.
     */
    private void removeTask(String tag) {
        downloadTasks.remove(tag);
    }
}
