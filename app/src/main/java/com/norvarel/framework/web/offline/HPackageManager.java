/*
 * Manages H5 offline packages on disk. It reads a JSON config file into a ConfigCacheItem. It
 * downloads a package through RequestUtils and relays progress, success and failure to a
 * DownloadListener. After a successful download it extracts the zip into a sibling folder and
 * deletes the archive. Separately, it unpacks the patch zip named by CachePathManager through a
 * temporary directory into the H5 directory, and loads the map JSON into a static table of
 * HtmlCacheRecord keyed by payload. Each implemented method first offers its call to
 * sMethodTrampoline, which can supply the result instead.
 */
package com.norvarel.framework.web.offline;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.ZipUtil;
import com.norvarel.framework.http.RequestUtils;
import com.norvarel.framework.http.callback.RequestCallback;
import com.norvarel.framework.http.model.APIStatus;
import com.norvarel.framework.http.model.ProgressUpdateEvent;
import com.norvarel.framework.web.cache.model.CachePathManager;
import com.norvarel.framework.web.cache.model.ConfigCacheItem;
import com.norvarel.framework.web.cache.model.HtmlCacheRecord;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理h5离线包
 */
public class HPackageManager {

    /**
     * When set, each method passes its arguments here first; if the result is intercepted and not
     * pass-through, its value replaces the method's own work.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Holds the patch zip stream only while unzipDownloadedPackage runs; its finally block closes
     * it and resets it to null.
     */
    private InputStream zipStream;
    /**
     * Static, so records loaded by any instance are shared; a later record with the same payload
     * replaces an earlier one, and nothing here removes entries.
     */
    static private Map<String, HtmlCacheRecord> packages = new HashMap<>();
    CachePathManager cacheConfig = CachePathManager.getInstance();

    /**
     * Holder class whose sInstance is built on first use of IManager, which lets the private
     * constructor still produce a single shared manager.
     */
    private static class IManager {
        public static MethodTrampoline sMethodTrampoline;
        private final static HPackageManager sInstance = new HPackageManager();
    }

    private HPackageManager() {

    }

    public ConfigCacheItem loadConfigItem(File configFile) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6143, this, new Object[]{configFile}, ConfigCacheItem.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return (ConfigCacheItem) trampolineResult.value;
        }
        // A missing file or empty text returns null rather than throwing; otherwise the result is
        // whatever JSONUtils parses from the text.
        if (!configFile.exists()) return null;

        String cacheStr = FileUtil.readText(configFile.getAbsolutePath());
        if (TextUtils.isEmpty(cacheStr)) return null;

        return JSONUtils.fromJson(cacheStr, ConfigCacheItem.class);
    }

    public void downloadPackage(String url, Map<String,String> headers, final String filePath, final String fileName, final DownloadListener listener) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6144, this, new Object[]{url, headers, filePath, fileName, listener}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return;
        }
        // The download is written to filePath/fileName, the same location that unzipPackage later
        // reads from.
        File packageFile = new File(filePath, fileName);
        new RequestUtils.Builder(url).headers(headers).params(true).breakPoint(true).callback(new RequestCallback() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onProgress(ProgressUpdateEvent progress) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                TrampolineResult trampolineResult;
                if (methodTrampoline != null) {
                    trampolineResult = methodTrampoline.invoke(1, 6159, this, new Object[]{progress}, Void.TYPE);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) return;
                }
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(Object data) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                TrampolineResult trampolineResult;
                if (methodTrampoline != null) {
                    trampolineResult = methodTrampoline.invoke(1, 6160, this, new Object[]{data}, Void.TYPE);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) return;
                }
                // The listener hears of success before extraction starts, so at that moment the
                // extracted folder may not exist yet and the zip has not been deleted.
                if (listener != null) {
                    listener.onSucceed(data);
                }
                // isEnabled returns true unless the trampoline overrides it, so extraction
                // normally follows every successful download.
                if (!HPackageManager.this.isEnabled()) return;
                if (!HPackageManager.this.unzipPackage(filePath, fileName)) return;
            }

            @Override
            public void onFailed(APIStatus status) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                TrampolineResult trampolineResult;
                if (methodTrampoline != null) {
                    trampolineResult = methodTrampoline.invoke(1, 6161, this, new Object[]{status}, Void.TYPE);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) return;
                }
                if (listener != null) {
                    listener.onFailed(status);
                }
            }
        }).download(packageFile);
    }

    /**
     * 解压下载到本地的离线安装包
     */
    final boolean unzipDownloadedPackage() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        boolean result = false;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 6147, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return (boolean) trampolineResult.value;
        }
        try {
            // 读取压缩包文件
            File zipFile = new File(cacheConfig.getPatchZipPath());
            // If the patch zip is missing, the FileInputStream constructor throws, and the catch
            // returns false before any directory is created.
            zipStream = new FileInputStream(zipFile);
            // 创建临时文件夹
            File tempDir = new File(cacheConfig.getZipDir());
            if (!tempDir.exists()) tempDir.mkdirs();
            // 解压到临时文件夹
            result = ZipUtil.unzip(zipFile.getAbsolutePath(), cacheConfig.getZipDir());
            // The temporary directory is moved into the H5 directory only when unzipping
            // succeeded, so a failed unzip leaves the H5 directory untouched.
            if (result) {
                // 移动临时文件夹到正式位置
                FileUtil.moveDirectory(cacheConfig.getZipDir(), cacheConfig.getH5Dir());
            }
            // 清理临时文件夹
            FileUtil.deleteDirectory(cacheConfig.getZipDir(), false);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipStream != null) {
                try {
                    zipStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                zipStream = null;
            }
        }
    }

    private boolean unzipPackage(String path, String fileName) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        boolean result = false;
        if (methodTrampoline != null) {
            boolean whether;
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 6148, this, new Object[]{path, fileName}, Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                whether = (boolean) trampolineResult.value;
                return whether;
            }
        }
        File packageFile = new File(path, fileName);
        // A missing archive returns false without creating any directory.
        if (!packageFile.exists()) return result;
        result = true;
        // Every ".zip" in the name is removed: path "/data/h5" with "pkg.zip" extracts to
        // "/data/h5/pkg", and "a.zip.zip" extracts to "/data/h5/a".
        File distPath = new File(path + File.separator + fileName.replace(".zip", ""));
        if (!distPath.exists()) distPath.mkdirs();
        result = ZipUtil.extract(packageFile.getAbsolutePath(), distPath.getAbsolutePath());
        // The archive is deleted even when extraction fails, so a failed package must be
        // downloaded again.
        FileUtil.deleteFile(packageFile);
        return result;
    }

    /**
     * 加载下载到本地的安装离线包列表
     */
    final boolean loadPackageList() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        boolean result = false;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 6149, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return (boolean) trampolineResult.value;
        }
        try {
            String mapJsonPath = cacheConfig.getMapJsonPath();
            // 读取h5的map列表
            if (!FileUtil.exists(mapJsonPath)) return result;
            String mapJson = FileUtil.readText(mapJsonPath);
            List<HtmlCacheRecord> list = (List<HtmlCacheRecord>) JSONUtils.fromJson(mapJson, new TypeToken<List<HtmlCacheRecord>>() {
            }.getType());
            if (list == null) {
                AppLog.log("h5 offline package is valid.");
                return result;
            }
            for (HtmlCacheRecord record : list) {
                // Records are stored under their payload value in the shared static map.
                packages.put(record.payload, record);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isEnabled() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 6146, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return (boolean) trampolineResult.value;
        }
        return true;
    }

    /**
     * Receives the request callbacks one to one; onSucceed gets the raw data object passed to the
     * request's onSuccess.
     */
    public interface DownloadListener {
        void onProgress(ProgressUpdateEvent progress);

        void onSucceed(Object response);

        void onFailed(APIStatus status);
    }
}
