/*
 * Routes video URLs through a P2P download SDK whose native library is loaded from a cached path
 * or, if none is cached, downloaded first. The constructor restores the cached path, and init
 * loads the library and starts the SDK. Both getP2PUrl variants call init lazily and then convert
 * the URL. Conversion registers per-URL listeners whose progress callbacks fill a map that
 * getP2PInfo reads, keyed by the converted URL. Until initialization succeeds, URLs pass through
 * unchanged.
 */
package com.norvarel.qu.open.core;

import android.text.TextUtils;

import com.renvavan.p2p.download.sdk.CompletionListener;
import com.renvavan.p2p.download.sdk.P2PManagerDownload;
import com.renvavan.p2p.download.sdk.ProgressListener;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.MmkvUtil;
import com.norvarel.platform.log.Logger;
import com.norvarel.qu.open.core.model.P2PDownloadInfo;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class CNCP2PService extends EmptyP2PService {

    /**
     * MMKV key under which this service keeps the path of its loaded library across launches.
     */
    private static final String MMKV_SO_PATH_KEY = "key_wangsu_so_pathaa364b75d9c0b76ab70ba3652910979f";

    public CNCP2PService() {
        TAG = CNCP2PService.class.getSimpleName();
        soPath = MmkvUtil.getInstance().getString(MMKV_ID, MMKV_SO_PATH_KEY, "");
        // A stored path whose file no longer exists is dropped both here and in storage, so init
        // falls through to downloading again.
        if (!FileUtil.isFileExists(soPath)) {
            soPath = null;
            MmkvUtil.getInstance().putString(MMKV_ID, MMKV_SO_PATH_KEY, null);
        }
    }

    @Override
    public synchronized void init() {
        // init is synchronized, so concurrent callers wait; once the SDK has reported success,
        // later calls return at once.
        if (isInitialized()) {
            return;
        }
        if (App.get() == null) {
            Logger.info(TAG, "wangsu App is null");
            return;
        }
        // With a cached path, a load or SDK failure is only logged and the method returns without
        // downloading; mInitialized stays false, so the next call tries the same path again.
        if (!TextUtils.isEmpty(soPath)) {
            try {
                System.load(soPath);
                boolean init = P2PManagerDownload.getInstance().init(App.get(), "your_app_id", null, true);
                // mInitialized takes the SDK's own boolean result, so a library that loads but
                // fails to start leaves the service uninitialized.
                mInitialized.set(init);
                Logger.info(TAG, "wangsu init:" + init);
            } catch (Throwable t) {
                Logger.error(TAG, "wangsu load so fail");
            }
            return;
        }
        // Later getP2PUrl calls get converted URLs only once onSuccess has run and the SDK has
        // started; onFail leaves soPath null, so the next init starts a new download.
        downloadSo("libcncp2pdownload.so", "https://cdn.sample-host.example/temp/libcncp2pdownload.so", "aa364b75d9c0b76ab70ba3652910979f", new ISoDownloadListener() {
            @Override
            public void onSuccess(String path) {
                Logger.info(TAG, "wangsu download so success, path:" + path);
                try {
                    System.load(path);
                    boolean init = P2PManagerDownload.getInstance().init(App.get(), "your_app_id", null, true);
                    mInitialized.set(init);
                    // The path is saved even when init returned false, so later runs take the
                    // cached-path branch.
                    soPath = path;
                    MmkvUtil.getInstance().putString(MMKV_ID, MMKV_SO_PATH_KEY, path);
                    Logger.info(TAG, "wangsu init:" + init);
                } catch (Throwable t) {
                    Logger.error(TAG, "wangsu load so fail");
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.error(TAG, "wangsu download so fail, msg:" + msg);
            }
        });
    }

    @Override
    public void getP2PUrl(String origin, final IP2PGetUrlListener listener) {
        if (!isInitialized()) {
            init();
        }
        final String result = getWSP2PUrl(origin);
        // A null listener is allowed; the conversion still runs.
        if (listener != null) {
            listener.getP2PUrl(result);
        }
    }

    @Override
    public String getP2PUrl(String origin) {

        if (!isInitialized()) {
            init();
        }
        return getWSP2PUrl(origin);
    }

    @Override
    public P2PDownloadInfo getP2PInfo(String p2pUrl) {
        // Entries appear only after the progress callback for that converted URL has fired; until
        // then a blank P2PDownloadInfo is returned. ConcurrentHashMap rejects a null key, so
        // p2pUrl must not be null.
        P2PDownloadInfo info = mMap.get(p2pUrl);
        if (info == null) {
            info = new P2PDownloadInfo();
            // For a loopback URL with no recorded progress, the download type is still set to
            // ws-cdn; other URLs keep the default type.
            if (p2pUrl.contains("127.0.0.1")) {
                info.setDownType("ws-cdn");
            }
        }
        return info;
    }

    /**
     * Keyed by the converted URL, not the original one; written from SDK progress callbacks and
     * read by getP2PInfo.
     */
    private ConcurrentHashMap<String, P2PDownloadInfo> mMap = new ConcurrentHashMap<>(16);

    /**
     * 获取 p2p 地址
     */
    private String getWSP2PUrl(String loadVodUrl) {
        Logger.info(TAG, "wangsu origin url：" + loadVodUrl);
        if (!isInitialized()) {
            return loadVodUrl;
        }
        final long startMs = System.currentTimeMillis();
        // The completion listener is registered before loadVodUrl and keyed by the original URL;
        // it only logs errors.
        P2PManagerDownload.getInstance().setCompletionListener(loadVodUrl, new CompletionListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.info(TAG, "wangsu download fail code " + errorCode + "; msg: " + errorMessage);
            }
        });
        final String url = P2PManagerDownload.getInstance().loadVodUrl(loadVodUrl);
        // url is final so it can be captured here; each state callback replaces the map entry with
        // the latest HTTP and P2P sizes.
        P2PManagerDownload.getInstance().setProgressListener(loadVodUrl, new ProgressListener() {
            @Override
            public void onState(int state, long httpSize, long p2pSize, HashMap<String, String> hashMap) {
                Logger.info(TAG, "wangsu download sucess " + "http_size: " + httpSize + ";p2p_size:" + p2pSize + ";");
                mMap.put(url, new P2PDownloadInfo(httpSize, p2pSize));
            }
        });

        // The logged time covers listener registration and the loadVodUrl call, not the download
        // itself.
        long endMs = System.currentTimeMillis();
        Logger.info(TAG, "wangsu success url：" + url + "; consume time : " + (endMs - startMs));
        return url;
    }
}
