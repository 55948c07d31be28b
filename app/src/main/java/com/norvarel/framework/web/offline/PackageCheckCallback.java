/*
 * Handles the reply of a package check request. A non-empty body is queued on the thread pool
 * through PackageCheckResponseTask, which calls doResponse off the callback thread. doResponse
 * parses the body and, when code is 0 and a url is present, picks the target directory and zip
 * name. It rejects names that would resolve outside that directory, then downloads unless the
 * unpacked folder's config.json already carries the same md5. Request errors are only logged.
 */
package com.norvarel.framework.web.offline;

import android.text.TextUtils;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.okhttp.callback.StringCallback;
import com.norvarel.framework.web.cache.model.CheckCacheItem;
import com.norvarel.framework.web.cache.model.ConfigCacheItem;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public class PackageCheckCallback extends StringCallback {
    public static MethodTrampoline sMethodTrampoline;
    final HPackageManager packageManager;
    final String filePath;
    final String fileName;
    /**
     * Passed unchanged to downloadPackage together with the listener.
     */
    final Map headers;
    final HPackageManager.DownloadListener listener;

    PackageCheckCallback(HPackageManager packageManager, String filePath, String fileName, Map headers, HPackageManager.DownloadListener downloadListener) {
        super();
        this.packageManager = packageManager;
        this.filePath = filePath;
        this.fileName = fileName;
        this.headers = headers;
        this.listener = downloadListener;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6155, this, new Object[]{call, e, new Integer(id)}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return;
        }
        AppLog.e("zip_download", "check:" + e.toString());
    }

    @Override
    public void onResponse(String response, int id) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6156, this, new Object[]{response, new Integer(id)}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return;
        }
        // A null or empty body ends here without scheduling any work.
        if (TextUtils.isEmpty(response)) return;
        ThreadPool.getInstance().execute(new PackageCheckResponseTask(this, response));
    }

    final void doResponse(String response) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 6157, this, new Object[]{response}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return;
        }

        CheckCacheItem checkItem = JSONUtils.fromJson(response, CheckCacheItem.class);
        if (checkItem != null && checkItem.code == 0
                && checkItem.data != null && !TextUtils.isEmpty(checkItem.data.url)) {
            // Values given to the constructor win; an empty filePath falls back to the configured
            // H5 directory.
            String filePath = !TextUtils.isEmpty(this.filePath) ? this.filePath : packageManager.cacheConfig.getH5Dir();
            // With no fixed name, a server name such as "home" becomes "home.zip".
            String fileName = !TextUtils.isEmpty(this.fileName) ? this.fileName : checkItem.data.name + ".zip";
            // Both the zip file and the folder it unpacks to must stay inside filePath; a name
            // like "../x.zip" canonicalizes outside the base and is refused.
            if (!isWithin(filePath, new File(filePath, fileName))
                    || !isWithin(filePath, new File(filePath + File.separator + fileName.replace(".zip", "")))) {
                AppLog.e("zip_download", "invalid package name:" + fileName);
                return;
            }

            // replace drops every ".zip" in the name, so "home.zip" maps to the folder "home".
            File configFile = new File(filePath + File.separator + fileName.replace(".zip", ""), "config.json");
            // A download starts when config.json is missing, cannot be loaded, or has a different
            // md5; a matching md5 leaves the package as it is.
            if (!configFile.exists()) {
                packageManager.downloadPackage(checkItem.data.url, headers, filePath, fileName, listener);
            } else {
                ConfigCacheItem cfgCacheItem = packageManager.loadConfigItem(configFile);
                if (cfgCacheItem == null) {
                    packageManager.downloadPackage(checkItem.data.url, headers, filePath, fileName, listener);
                } else if (!TextUtils.equals(cfgCacheItem.md5, checkItem.data.md5)) {
                    packageManager.downloadPackage(checkItem.data.url, headers, filePath, fileName, listener);
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
     * keeps a base "/h5" from matching "/h5x/a", and a target equal to the base itself fails. An
     * IOException counts as outside.
     */
    private static boolean isWithin(String baseDir, File target) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
