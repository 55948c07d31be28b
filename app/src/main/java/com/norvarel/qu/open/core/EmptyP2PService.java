/*
 * Default P2P service that does no conversion: URLs come back unchanged, init does nothing and
 * download info is empty. It also holds the state its subclasses share: the initialized,
 * downloading and downloaded flags and the library path. It provides downloadSo, which fetches a
 * native library into app storage, checks the file's MD5 and reports the result through a
 * listener.
 */
package com.norvarel.qu.open.core;

import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.security.Md5Util;
import com.norvarel.framework.core.utils.MmkvUtil;
import com.norvarel.framework.http.RequestUtils;
import com.norvarel.framework.http.callback.RequestCallback;
import com.norvarel.framework.http.model.APIStatus;
import com.norvarel.platform.log.Logger;
import com.norvarel.qu.open.core.model.P2PDownloadInfo;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class EmptyP2PService implements IP2PService {

    /**
     * Static, so each subclass constructor reassigns the one TAG shared by all instances; the last
     * service constructed names the log output.
     */
    protected static String TAG = EmptyP2PService.class.getSimpleName();
    /**
     * Guards downloadSo, so a call made while a download is running returns at once with no
     * listener callback.
     */
    protected AtomicBoolean isDownloading = new AtomicBoolean(false);
    protected AtomicBoolean soDownloaded = new AtomicBoolean(false);
    protected AtomicBoolean mInitialized = new AtomicBoolean(false);
    protected String soPath = null;
    /**
     * MMKV storage id shared by all subclasses for their persisted paths.
     */
    protected static final String MMKV_ID = "p2p_mmkv";

    protected boolean isInitialized() {
        return mInitialized.get();
    }

    @Override
    public synchronized void init() {
    }

    @Override
    public void getP2PUrl(String origin, IP2PGetUrlListener listener) {
        if (listener != null) {
            listener.getP2PUrl(origin);
        }
    }

    @Override
    public P2PDownloadInfo getP2PInfo(String p2pUrl) {
        return new P2PDownloadInfo();
    }

    protected void downloadSo(final String soName, String url, final String md5, final ISoDownloadListener listener) {
        if (isDownloading.get()) {
            return;
        }
        isDownloading.set(true);
        // The file lands at files dir/p2p_so_dir/soName, so each library name maps to one fixed
        // file.
        final String filePath = getSavePath(soName);
        File soFile = new File(filePath);
        RequestUtils.Builder builder = new RequestUtils.Builder(url).breakPoint(false).callback(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The flag is cleared before the MD5 check, so a file that fails verification can
                // be fetched again by the next init.
                isDownloading.set(false);
                if (checkFileMD5(filePath, md5)) {
                    soDownloaded.set(true);
                    // The verified path is stored under a fixed key whatever soName is.
                    MmkvUtil.getInstance().putString(MMKV_ID, "key_xunlei_so_path", filePath);
                    if (listener != null) {
                        listener.onSuccess(filePath);
                    }
                } else {
                    if (listener != null) {
                        listener.onFail("md5校验失败");
                    }
                }
            }

            @Override
            public void onFailed(APIStatus apiStatus) {
                isDownloading.set(false);
                if (listener != null) {
                    // apiStatus may be null, in which case a generic message is passed on.
                    listener.onFail(apiStatus != null ? apiStatus.getThrowableMsg() : "下载so失败");
                }
            }
        });
        // A synchronous throw from download skips both callbacks, so the flag is reset here to
        // allow another attempt.
        try {
            builder.download(soFile);
        } catch (Throwable tr) {
            isDownloading.set(false);
            if (listener != null) {
                listener.onFail(tr.toString());
            }
        }
    }

    private String getSavePath(String soName) {
        return App.get().getFilesDir() + File.separator + "p2p_so_dir" + File.separator + soName;
    }

    /**
     * Returns false when either the path or the expected hash is empty. The comparison ignores
     * case, so AB12 and ab12 match, and a null file hash never matches.
     */
    private boolean checkFileMD5(String path, String md5) {
        if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(path)) {
            String soMD5 = Md5Util.getFileMD5(path);
            Logger.info(TAG, "download md5:" + soMD5 +"; local md5: "+ md5);
            return md5.equalsIgnoreCase(soMD5);
        }
        return false;
    }

    @Override
    public String getP2PUrl(String origin) {
        return origin;
    }
}
