/*
 * Keeps downloaded resource APKs in a private "emoji" directory, checks each against an expected
 * MD5, and builds a Resources object for each valid APK so resource ids can be looked up by
 * package name. loadRemote either reloads what is already on disk through tryLoadCache or, for
 * each ResourcesInfo, records its name in the config file, loads a matching local APK or downloads
 * a new one. Each successful load stores a CacheResources in the static sCacheMap and calls the
 * listener registered for that package. getResources and getResId read from that map later. Work
 * runs on ThreadHelper threads and download callbacks, so both maps are ConcurrentHashMaps.
 */
package com.norvarel.feed.video.emoji;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.security.Md5Util;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.http.HttpUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * for emoji load
 */
public class ResourceManager implements Serializable
{

    /**
     * Log tag, the private directory name passed to getDir, and the config and suffix names.
     * Together these give the layout repo/emoji.cfg plus repo/<name>/<name>.apk and
     * repo/<name>/<name>.md5.
     */
    private static final String TAG                 = ResourceManager.class.getSimpleName();
    private static final String REPO                = "emoji";
    private static final String DEX_CACHE_DIR       = "dex";
    private static final String CONFIG              = "emoji.cfg";
    private static final String APK_SUFFIX = ".apk";
    private static final String MD5_SUFFIX = ".md5";

    /**
     * When this is set, most methods here first offer their call to it and may return its result
     * instead of running their own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Listeners keyed by package name, one per package; registering again for the same package
     * replaces the earlier listener.
     */
    private ConcurrentHashMap<String, ResourceListener>                 mListeners;
    /**
     * Static, so loaded resources are shared across the process and keyed by the APK's package
     * name; loading the same package again replaces its entry.
     */
    private static final Map<String, CacheResources>                    sCacheMap; //resource cache

    static {
        MethodBeat.i(6842);
        sCacheMap = new ConcurrentHashMap<>(4);
        MethodBeat.o(6842);
    }

    /**
     * Called on the loading thread after an APK's resources have been cached under the given
     * package name.
     */
    public interface ResourceListener
    {
        void onLoaded(String packageName);
    }

    public static final String LEVEL_KEY = "com.norvarel.qukan.level";

    /**
     * Reloads every APK named in the config whose stored .md5 file matches the MD5 of the APK on
     * disk, without any network access.
     */
    public void tryLoadCache()
    {
        MethodBeat.i(6822);
        // If the trampoline reports handled and not passThrough, its outcome stands in for the
        // whole body; otherwise the body below runs. Each early return is paired with MethodBeat.o
        // so the enter and exit markers stay balanced.
        if (sMethodTrampoline != null) {
            Object[] args = new Object[0];
            TrampolineResult outcome = sMethodTrampoline.invoke(1, 2600, this, args, Void.TYPE);
            if (outcome.handled && !outcome.passThrough) {
                MethodBeat.o(6822);
                return;
            }
        }

        try
        {
            File repo = App.get().getDir(REPO, Context.MODE_PRIVATE);
            if (!repo.exists())
            {
                repo.mkdir();
            }

            // Gives one entry per name written by writeConfig, in order. The list is empty when
            // the config file is missing.
            List<String> apks = readConfig(repo);

            if (apks.size() == 0) {
                MethodBeat.o(6822);
                return;
            }

            for (String apk : apks)
            {
                // An entry "pack" resolves to repo/pack/pack.apk. Names with no APK on disk are
                // skipped silently.
                File localFile = new File(new File(repo, apk), apk + APK_SUFFIX);
                Log.e(TAG, "tryLoadCache: " + localFile.getPath());
                if (localFile.exists())
                {
                    // Returns null when the .md5 file is missing. The comparison below then fails,
                    // so the APK is reported and skipped rather than loaded.
                    String cacheMD5 = getCacheMd5(apk);
                    String fileMD5  = Md5Util.getFileMd5(localFile.getAbsolutePath());

                    Logger.d(TAG, "cacheMD5:" + cacheMD5 + ",fileMD5:" + fileMD5);

                    // The file hash is lowercased, but the stored value is compared as it was
                    // written. So a match needs the expected MD5 to have been stored in lowercase
                    // hex.
                    if (TextUtils.isEmpty(fileMD5) || !TextUtils.equals(cacheMD5, fileMD5.toLowerCase()))
                    {
                        reportError(new Exception("load cache error"));
                        continue;
                    }
                    loadEmojiRes(localFile);
                }
            }
        } catch (NullPointerException npe)
        {
            npe.printStackTrace();
            reportError(npe);
        } catch (Exception e)
        {
            e.printStackTrace();
            reportError(e);
        }
        MethodBeat.o(6822);
    }

    /**
     * Returns at once; the real work runs on a ThreadHelper thread, so callers must not expect
     * resources to be ready when this returns.
     */
    public void loadRemote(List<ResourcesInfo> infos)
    {
        MethodBeat.i(6823);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[]{infos};
            TrampolineResult outcome = sMethodTrampoline.invoke(1, 2601, this, args, Void.TYPE);
            if (outcome.handled && !outcome.passThrough) {
                MethodBeat.o(6823);
                return;
            }
        }

        ThreadHelper.getInstance().execute(new Runnable()
        {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void run()
            {
                MethodBeat.i(6843);
                if (sMethodTrampoline != null) {
                    Object[] args = new Object[0];
                    TrampolineResult outcome = sMethodTrampoline.invoke(1, 2617, this, args, Void.TYPE);
                    if (outcome.handled && !outcome.passThrough) {
                        MethodBeat.o(6843);
                        return;
                    }
                }

                // An empty list means there is nothing new to fetch, so the APKs already on disk
                // are reloaded instead. A null list would throw inside the Runnable, because it is
                // not caught there.
                if (infos.isEmpty())
                {
                    ResourceManager.this.tryLoadCache();
                } else
                {
                    // Each item is handled in order on this same thread. Downloads started by
                    // downloadInit finish later in their own callbacks.
                    for (ResourcesInfo item : infos){
                        ResourceManager.this.downloadInit(item);
                    }
                }
                MethodBeat.o(6843);
            }
        });
        MethodBeat.o(6823);
    }

    /**
     * Loads the resources of the given apk and notifies the listener registered for its package.
     */
    private void loadEmojiRes(final File apk)
    {
        // Returns quietly when there is no Application or no path; only a missing context is
        // reported.
        MethodBeat.i(6824);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[]{apk};
            TrampolineResult outcome = sMethodTrampoline.invoke(2, 2602, this, args, Void.TYPE);
            if (outcome.handled && !outcome.passThrough) {
                MethodBeat.o(6824);
                return;
            }
        }

        try
        {
            Logger.d(TAG, "start loadRes....");
            Application ctx = App.get();
            if (ctx == null)
            {
                reportError(new Exception("ctx==null"));
                MethodBeat.o(6824);
                return;
            }

            if (apk == null || TextUtils.isEmpty(apk.getAbsolutePath()))
            {
                MethodBeat.o(6824);
                return;
            }

            // Caching happens before the listener check, so resources are stored in sCacheMap and
            // stay available through getResources even when no one is listening.
            CacheResources resources = cacheResources(ctx, apk.getAbsolutePath());
            // With no listeners at all there is nothing to notify, so the method stops here after
            // caching.
            if (mListeners.isEmpty())
            {
                MethodBeat.o(6824);
                return;
            }

            if (resources == null) {
                MethodBeat.o(6824);
                return;
            }

            // cacheResources returns a non-null result only after setting the package name. An
            // empty name here means the APK's manifest gave no usable package, which is reported
            // as a failed load.
            if (!TextUtils.isEmpty(resources.mPackageName))
            {
                Log.e(TAG, "loadEmojiRes: success ... " + resources.mPackageName);
                // Only the listener registered for exactly this package is called; listeners for
                // other packages are not told.
                ResourceListener listener = mListeners.get(resources.mPackageName);
                if (listener != null)
                {
                    listener.onLoaded(resources.mPackageName);
                }
            } else
            {
                reportError(new ResourceLoadException(apk.getAbsolutePath() + ": load failed..."));
            }
        } catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
            reportError(e);
        }
        MethodBeat.o(6824);
    }

    /**
     * Records the package in the config, then loads the local apk if its md5 matches,
     * otherwise downloads it.
     */
    private void downloadInit(ResourcesInfo ext)
    {
        MethodBeat.i(6825);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[]{ext};
            TrampolineResult outcome = sMethodTrampoline.invoke(2, 2603, this, args, Void.TYPE);
            if (outcome.handled && !outcome.passThrough) {
                MethodBeat.o(6825);
                return;
            }
        }

        try
        {
            // Same repository directory that tryLoadCache and getCacheMd5 resolve, so all three
            // agree on file locations.
            File repo = App.get().getDir(REPO, Context.MODE_PRIVATE);
            if (!repo.exists())
            {
                repo.mkdir();
            }

            // Rejects names that would leave the repository, such as "../x" or an empty name,
            // before the name is used to build any path or is written to the config.
            if (!isInsideDir(repo, new File(repo, ext.name)))
            {
                reportError(new ResourceLoadException("invalid resource name: " + ext.name));
                MethodBeat.o(6825);
                return;
            }

            List<String> apks = readConfig(repo);

            // Appends the name only if it is not already listed, so repeated calls with the same
            // name keep one config entry per package.
            if (apks.size() != 0) {
                if (!apks.contains(ext.name)) {
                    writeConfig(ext, repo);
                }
            } else {
                writeConfig(ext, repo);
            }

            File dir = new File(repo, ext.name);
            if (!dir.exists())
            {
                dir.mkdir();
            }

            // Path repo/<name>/<name>.apk, the same shape tryLoadCache rebuilds from the config
            // entry.
            File localFile = new File(dir, ext.name + APK_SUFFIX);
            // local apk file exists. load this, otherwise download from server.
            if (localFile.exists())
            {
                // Lowercased before comparing with ext.md5, so an expected value in uppercase
                // never matches and always triggers a download.
                String oldMD5 = Md5Util.getFileMd5(localFile.getAbsolutePath()).toLowerCase();
                Logger.d(TAG, "oldMD5: " + oldMD5 + ",remote:" + ext.md5);
                // A matching local copy is loaded straight away; a differing one is replaced by
                // downloading to the same path.
                if (TextUtils.equals(oldMD5, ext.md5))
                {
                    loadEmojiRes(localFile);
                } else
                {
                    download(localFile, ext);
                }
                MethodBeat.o(6825);
                return;
            }
            download(localFile, ext);
        } catch (NullPointerException npe)
        {
            npe.printStackTrace();
            reportError(npe);
        } catch (Exception e)
        {
            e.printStackTrace();
            reportError(e);
        }
        MethodBeat.o(6825);
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     */
    private static boolean isInsideDir(File base, File child) throws IOException
    {
        // The trailing separator stops a sibling such as repo2 from passing as inside repo. For
        // example, repo/a gives "repo/a", which starts with "repo/". repo itself gives "repo",
        // which does not, so an empty name is refused.
        String basePath = base.getCanonicalPath() + File.separator;
        return child.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Appends one name per line to emoji.cfg. A write failure is only printed, so the config may
     * then lack the name while the download still goes ahead.
     */
    private void writeConfig(ResourcesInfo ext, File repo)
    {
        MethodBeat.i(6826);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[]{ext, repo};
            TrampolineResult outcome = sMethodTrampoline.invoke(2, 2604, this, args, Void.TYPE);
            if (outcome.handled && !outcome.passThrough) {
                MethodBeat.o(6826);
                return;
            }
        }

        FileWriter writer = null;

        try
        {
            File cfg = new File(repo, CONFIG);
            // The true flag opens the file for appending, so earlier entries are kept.
            writer = new FileWriter(cfg, true);
            writer.write(ext.name);
            writer.write("\n");
            writer.flush();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (writer != null)
            {
                try
                {
                    writer.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            MethodBeat.o(6826);
        }
    }

    /**
     * Reads package names from emoji.cfg line by line and returns an empty list if the file does
     * not exist or cannot be opened.
     */
    private List<String> readConfig(File repo)
    {
        MethodBeat.i(6827);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[]{repo};
            TrampolineResult outcome = sMethodTrampoline.invoke(2, 2605, this, args, List.class);
            if (outcome.handled && !outcome.passThrough) {
                List cached = (List) outcome.result;
                MethodBeat.o(6827);
                return cached;
            }
        }

        List<String> list = new ArrayList<>(4);
        File cfg = new File(repo, CONFIG);

        //return empty list
        if (!cfg.exists()) {
            MethodBeat.o(6827);
            return list;
        }

        FileReader fr = null;
        BufferedReader reader = null;
        try
        {
            fr = new FileReader(cfg);
            reader = new BufferedReader(fr);

            String line = "";
            // Reading stops at end of file or at the first empty line. For example, "a\nb\n\nc\n"
            // yields [a, b], so any names after a blank line are ignored.
            while (!TextUtils.isEmpty(line = reader.readLine()))
            {
                list.add(line);
            }
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            MethodBeat.o(6827);
        }

        return list;
    }

    /**
     * Writes the expected MD5 beside the target file first, then starts a resumable download of
     * ext.url into local. The result is handled in the callback.
     */
    private void download(final File local, final ResourcesInfo ext)
    {
        MethodBeat.i(6828);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[]{local, ext};
            TrampolineResult outcome = sMethodTrampoline.invoke(2, 2606, this, args, Void.TYPE);
            if (outcome.handled && !outcome.passThrough) {
                MethodBeat.o(6828);
                return;
            }
        }

        Logger.d(TAG, "start download ...");
        // Done before downloading so that a later tryLoadCache can check the finished file against
        // this value, even if this run ends before the download completes.
        cacheMd5(local, ext);

        HttpUtils.resumeDownload(ext.url, null, new HttpUtils.DownloadCallback()
        {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onResult(boolean success, int errCode, String errMsg, final File file, String url, Throwable throwable)
            {
                MethodBeat.i(6844);
                if (sMethodTrampoline != null) {
                    Object[] args = new Object[]{new Boolean(success), new Integer(errCode), errMsg, file, url, throwable};
                    TrampolineResult outcome = sMethodTrampoline.invoke(1, 2618, this, args, Void.TYPE);
                    if (outcome.handled && !outcome.passThrough) {
                        MethodBeat.o(6844);
                        return;
                    }
                }

                Logger.d(TAG, "download result: " + errMsg + ",file:" + file);
                // Failed or incomplete downloads are only logged. Nothing is reported or retried,
                // and any older APK on disk stays as it is.
                if (success && errCode == 0 && file != null)
                {
                    ThreadHelper.getInstance().execute(new Runnable()
                    {
                        public static MethodTrampoline sMethodTrampoline;

                        @Override
                        public void run()
                        {
                            MethodBeat.i(6845);
                            if (sMethodTrampoline != null) {
                                Object[] args = new Object[0];
                                TrampolineResult outcome = sMethodTrampoline.invoke(1, 2619, this, args, Void.TYPE);
                                if (outcome.handled && !outcome.passThrough) {
                                    MethodBeat.o(6845);
                                    return;
                                }
                            }

                            String fileMD5 = Md5Util.getFileMd5(file.getAbsolutePath());
                            // Verification runs on a worker thread, off the callback. Only a file
                            // whose lowercased hash equals ext.md5 is loaded; any other file is
                            // reported and left unloaded.
                            if (TextUtils.isEmpty(fileMD5) || !TextUtils.equals(fileMD5.toLowerCase(), ext.md5))
                            {
                                reportError(new ResourceLoadException(file.getAbsolutePath() + ": md5 mismatch"));
                                MethodBeat.o(6845);
                                return;
                            }

                            loadEmojiRes(file);
                            MethodBeat.o(6845);
                        }
                    });
                }
                MethodBeat.o(6844);
            }
        }, null, local);
        MethodBeat.o(6828);
    }

    /**
     * Returns the full contents of repo/<apk>/<apk>.md5 as a string, or null when the file is
     * missing or cannot be read.
     */
    private String getCacheMd5(String apk)
    {
        MethodBeat.i(6829);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[]{apk};
            TrampolineResult outcome = sMethodTrampoline.invoke(2, 2607, this, args, String.class);
            if (outcome.handled && !outcome.passThrough) {
                String cached = (String) outcome.result;
                MethodBeat.o(6829);
                return cached;
            }
        }

        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        String md5 = null;

        try
        {
            // Builds the same path that cacheMd5 writes to, because apk.getParent() there is
            // repo/<name>.
            File md5File = new File(new File(App.get().getDir(REPO, Context.MODE_PRIVATE), apk), apk + MD5_SUFFIX);
            fis = new FileInputStream(md5File);
            baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[128];
            int count;
            while ((count = fis.read(buffer)) != -1)
            {
                baos.write(buffer, 0, count);
            }

            // Decodes with the platform default charset. The content is taken as is, with no
            // trimming, so a stored value with a trailing newline would not match a computed hash.
            md5 = baos.toString();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            if (baos != null)
            {
                try
                {
                    baos.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            MethodBeat.o(6829);
        }

        return md5;
    }

    /**
     * Stores the expected md5 next to the apk before it is downloaded.
     */
    private void cacheMd5(File apk, ResourcesInfo ext)
    {
        MethodBeat.i(6830);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[]{apk, ext};
            TrampolineResult outcome = sMethodTrampoline.invoke(2, 2608, this, args, Void.TYPE);
            if (outcome.handled && !outcome.passThrough) {
                MethodBeat.o(6830);
                return;
            }
        }

        FileOutputStream fos = null;

        try
        {
            // apk.getParent() is repo/<name>, so this is the same file that getCacheMd5 reads.
            File md5File = new File(apk.getParent(), ext.name + MD5_SUFFIX);

            // Skips rewriting when the stored value already equals the expected one. This early
            // return still passes through the finally block, which closes the stream and records
            // the exit marker.
            if (md5File.exists() && TextUtils.equals(getCacheMd5(ext.name), ext.md5))
            {
                Logger.d(TAG, "md5 not changed...");
                return;
            }

            Logger.d(TAG, "cacheMd5: " + md5File);
            fos = new FileOutputStream(md5File);
            // Stores the expected value exactly as received, with no case change. tryLoadCache
            // later compares it against a lowercased file hash.
            fos.write(ext.md5.getBytes());
            fos.flush();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            MethodBeat.o(6830);
        }
    }

    /**
     * Private, so the only instance is the one built by InstanceHolder.
     */
    private ResourceManager()
    {
        MethodBeat.i(6831);
        mListeners = new ConcurrentHashMap<>(4);
        MethodBeat.o(6831);
    }

    /**
     * Returns the single instance held by InstanceHolder unless the trampoline supplies one.
     */
    public static ResourceManager getInstance()
    {
        MethodBeat.i(6832);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[0];
            TrampolineResult outcome = sMethodTrampoline.invoke(9, 2609, null, args, ResourceManager.class);
            if (outcome.handled && !outcome.passThrough) {
                ResourceManager patched = (ResourceManager) outcome.result;
                MethodBeat.o(6832);
                return patched;
            }
        }

        // The holder class is first loaded here, so the instance is created lazily and the
        // class-loading rules keep that creation thread-safe.
        ResourceManager manager = InstanceHolder.instance;
        MethodBeat.o(6832);
        return manager;
    }

    /**
     * Opens the APK at the given path as a separate resource table and caches it under the package
     * name read from the archive. Returns null when the package manager or package info is
     * missing, or when any reflective step fails.
     */
    private CacheResources cacheResources(Context ctx, String apk)
    {
        MethodBeat.i(6833);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[]{ctx, apk};
            TrampolineResult outcome = sMethodTrampoline.invoke(2, 2610, this, args, CacheResources.class);
            if (outcome.handled && !outcome.passThrough) {
                CacheResources patched = (CacheResources) outcome.result;
                MethodBeat.o(6833);
                return patched;
            }
        }

        CacheResources cacheResources = null;
        try
        {
            PackageManager pm = ctx.getPackageManager();
            if (pm == null)
            {
                reportError(new ResourceLoadException("get pm error:" + apk + ",md5:" + Md5Util.getFileMd5(apk)));
                MethodBeat.o(6833);
                return null;
            }

            // Reads the archive's manifest without installing it. A null result means the file is
            // not a readable APK, for example when it is truncated.
            PackageInfo info = pm.getPackageArchiveInfo(apk, PackageManager.GET_SIGNATURES);

            if (info == null)
            {
                reportError(new ResourceLoadException("get packageInfo error:" + apk + ",md5:" + Md5Util.getFileMd5(apk)));
                MethodBeat.o(6833);
                return null;
            }

            String packageName = info.packageName;

            // AssetManager's public API cannot load an arbitrary file, so a fresh instance is
            // created and its addAssetPath method is called reflectively with the APK path.
            AssetManager arsc = AssetManager.class.newInstance();
            Method addAssetPathMethod = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
            addAssetPathMethod.setAccessible(true);
            addAssetPathMethod.invoke(arsc, apk);

            cacheResources = new CacheResources();
            Resources sysRes = ctx.getResources();
            // Uses the host context's display metrics and configuration, so density and locale
            // qualifiers resolve as they do for the app's own resources.
            cacheResources.mResources = new Resources(arsc,
                    sysRes.getDisplayMetrics(),
                    sysRes.getConfiguration());
            cacheResources.mPackageName = packageName;
            // The map entry is made only after every reflective step has succeeded. A failure
            // leaves earlier entries for that package untouched.
            sCacheMap.put(packageName, cacheResources);
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
            reportError(e);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
            reportError(e);
        } catch (InstantiationException e)
        {
            e.printStackTrace();
            reportError(e);
        } catch (InvocationTargetException e)
        {
            e.printStackTrace();
            reportError(e);
        } catch (NullPointerException e){
            e.printStackTrace();
        }

        MethodBeat.o(6833);
        return cacheResources;
    }

    /**
     * Looks up a resource id in the cached resources of the given package.
     * @return the resource id, or 0 if it is not found
     */
    public int getResId(String packageName, String type, String resName)
    {
        MethodBeat.i(6834);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[]{packageName, type, resName};
            TrampolineResult outcome = sMethodTrampoline.invoke(1, 2611, this, args, Integer.TYPE);
            if (outcome.handled && !outcome.passThrough) {
                int patched = (Integer) outcome.result;
                MethodBeat.o(6834);
                return patched;
            }
        }

        // Returns 0 when the package was never loaded. The null entry makes the lookup below throw
        // NullPointerException, which is caught and reported.
        CacheResources r = getResources(packageName);
        int resId = 0;
        try
        {
            // Resolves the resource by name and type within the loaded package, for example type
            // "drawable" and a resource name. getIdentifier gives 0 when the name is absent, and
            // that 0 is returned below.
            resId = r.mResources.getIdentifier(resName, type, packageName);
            if (resId != 0)
            {
                // find the resource.
                Log.d(TAG, "getResId -> resId: " + resId);
                MethodBeat.o(6834);
                return resId;
            }
        } catch (NullPointerException e)
        {
            e.printStackTrace();
            reportError(e);
        } catch (Throwable t)
        {
            t.printStackTrace();
            reportError(t);
        }

        MethodBeat.o(6834);
        return resId;
    }

    /**
     * Error sink used throughout this class. Apart from the trampoline hook and the enter and exit
     * markers, the body does nothing more with the throwable.
     */
    public void reportError(Throwable e)
    {
        MethodBeat.i(6835);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[]{e};
            TrampolineResult outcome = sMethodTrampoline.invoke(1, 2612, this, args, Void.TYPE);
            if (outcome.handled && !outcome.passThrough) {
                MethodBeat.o(6835);
                return;
            }
        }

        MethodBeat.o(6835);
    }

    /**
     * Plain map lookup with no loading, so it returns null until loadEmojiRes has cached the
     * package.
     */
    public CacheResources getResources(String packageName)
    {
        MethodBeat.i(6836);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[]{packageName};
            TrampolineResult outcome = sMethodTrampoline.invoke(1, 2613, this, args, CacheResources.class);
            if (outcome.handled && !outcome.passThrough) {
                CacheResources patched = (CacheResources) outcome.result;
                MethodBeat.o(6836);
                return patched;
            }
        }

        CacheResources cacheResources = sCacheMap.get(packageName);
        MethodBeat.o(6836);
        return cacheResources;
    }

    /**
     * Makes Java deserialization return the existing singleton instead of a second copy with its
     * own listener map.
     */
    private Object readResolve()
    {
        MethodBeat.i(6837);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[0];
            TrampolineResult outcome = sMethodTrampoline.invoke(2, 2614, this, args, Object.class);
            if (outcome.handled && !outcome.passThrough) {
                Object patched = outcome.result;
                MethodBeat.o(6837);
                return patched;
            }
        }

        ResourceManager instance = getInstance();
        MethodBeat.o(6837);
        return instance;
    }

    /**
     * Listeners should be registered before loadRemote or tryLoadCache runs; a load that finishes
     * before registration does not call back later.
     */
    public void registerListener(String packageName, ResourceListener listener)
    {
        MethodBeat.i(6838);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[]{packageName, listener};
            TrampolineResult outcome = sMethodTrampoline.invoke(1, 2615, this, args, Void.TYPE);
            if (outcome.handled && !outcome.passThrough) {
                MethodBeat.o(6838);
                return;
            }
        }

        // ConcurrentHashMap rejects null keys and values, so a null package name or listener
        // throws here.
        mListeners.put(packageName, listener);
        MethodBeat.o(6838);
    }

    /**
     * Apart from the trampoline hook and the enter and exit markers, the body does nothing, so
     * listeners and cached resources stay in place.
     */
    public void destory()
    {
        MethodBeat.i(6839);
        if (sMethodTrampoline != null) {
            Object[] args = new Object[0];
            TrampolineResult outcome = sMethodTrampoline.invoke(1, 2616, this, args, Void.TYPE);
            if (outcome.handled && !outcome.passThrough) {
                MethodBeat.o(6839);
                return;
            }
        }

        MethodBeat.o(6839);
    }

    /**
     * Holds the singleton in a static final field that the JVM initializes once, on first access
     * from getInstance.
     */
    private static class InstanceHolder
    {
        public static MethodTrampoline sMethodTrampoline;

        private static final ResourceManager instance;

        static {
            MethodBeat.i(6846);
            instance = new ResourceManager();
            MethodBeat.o(6846);
        }
    }

}
