/*
 * Builds file-system locations for cached H5 content from the app cache directory: an h5 folder
 * with map files, a download folder holding a patch zip, and a zip folder, plus a root under
 * external storage and a set of allowed file suffixes. One lazily created instance serves all
 * callers. Deeper paths are built by calling shallower getters, so getMapJsonPath and
 * getDynamicsMapPath both go through getH5Dir. Each public method first offers its call to
 * sMethodTrampoline and returns the hook's value when that call is handled and not skipped.
 */
package com.norvarel.framework.web.cache.model;

import android.content.Context;
import android.os.Environment;

import com.norvarel.framework.core.common.App;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashSet;
import java.util.Set;

public class CachePathManager {

    /**
     * Created on the first getInstance call that runs the default logic, then reused.
     */
    private static CachePathManager instance;
    // Hot-patch hook; when set, it may take over the methods below.
    public static MethodTrampoline sMethodTrampoline;
    private Context context;

    /**
     * Segments are appended straight onto a parent path, so those with a leading slash bring their
     * own separator; patchZipName and mapJsonName get theirs from the getters that use them.
     */
    private String downloadDir = "/h5_download";
    private String patchZipName = "patch.zip";
    private String zipDir = "/h5_zip";
    private String h5Dir = "/h5";
    private String mapJsonName = "map.json";
    private String dynamicsDir = "/dynamics";
    /**
     * Unlike mapJsonName, this keeps its own slash because getDynamicsMapPath appends it with no
     * separator.
     */
    private String mapJsonPath = "/map.json";

    public static String templateZipName = "template-zip.html";

    /**
     * Mutable public set, filled with .css and .js by the static block; any code can add or remove
     * entries.
     */
    public static Set<String> allowedSuffixes = new HashSet<>();

    public static String articleDirName = "qk_article";
    public static final String rootDir;

    static {
        // Evaluated once when the class loads, so rootDir keeps the external storage path found at
        // that moment.
        rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qk";
        allowedSuffixes.add(".css");
        allowedSuffixes.add(".js");
    }

    private CachePathManager() {}

    /**
     * Synchronized so that concurrent first calls create only one instance; a handled hook result
     * is returned without touching the instance field.
     */
    public static synchronized CachePathManager getInstance() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(41, 6118, null, new Object[0],
                    CachePathManager.class);
            // The hook's value is used only when it reports the call handled and not skipped;
            // otherwise the default logic below runs.
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (CachePathManager)trampolineResult.value;
            }
        }

        if (instance == null) {
            instance = new CachePathManager();
        }

        return instance;
    }

    public String getH5Dir() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6120, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (String)trampolineResult.value;
            }
        }

        // getCacheDir returns a File, and string concatenation turns it into its path: a cache dir
        // of /data/app/cache gives /data/app/cache/h5.
        return getContext().getCacheDir() + h5Dir;
    }

    public String getMapJsonPath() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6121, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (String)trampolineResult.value;
            }
        }

        // Traced: /data/app/cache/h5 + "/" + map.json gives /data/app/cache/h5/map.json; a hooked
        // getH5Dir changes this result too.
        return getH5Dir() + "/" + mapJsonName;
    }

    public String getDynamicsDir() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6122, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (String)trampolineResult.value;
            }
        }

        return getH5Dir() + dynamicsDir;
    }

    public String getDynamicsMapPath() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6123, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (String)trampolineResult.value;
            }
        }

        // /data/app/cache/h5 + /dynamics + /map.json gives /data/app/cache/h5/dynamics/map.json.
        return getDynamicsDir() + mapJsonPath;
    }

    public String getDownloadDir() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6124, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (String)trampolineResult.value;
            }
        }

        return getContext().getCacheDir() + downloadDir;
    }

    public String getPatchZipPath() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6125, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (String)trampolineResult.value;
            }
        }

        // With a cache dir of /data/app/cache this yields /data/app/cache/h5_download/patch.zip.
        return getDownloadDir() + "/" + patchZipName;
    }

    public String getZipDir() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6127, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (String)trampolineResult.value;
            }
        }

        return getContext().getCacheDir() + zipDir;
    }

    public Context getContext() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6128, this, new Object[0], Context.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (Context)trampolineResult.value;
            }
        }

        // Fills context from App.get on the first call that finds it null; later calls reuse the
        // stored value. The path getters all depend on this.
        if (context == null) {
            context = App.get();
        }
        return context;
    }
}
