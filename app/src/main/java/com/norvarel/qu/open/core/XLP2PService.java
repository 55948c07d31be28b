/*
 * Routes video URLs through the XYVodSDK P2P library in the same way as the CNC service. The
 * constructor restores a cached native library path, and init either loads it or first downloads
 * and verifies it. Both getP2PUrl variants call init lazily before converting. Until loading
 * succeeds, getXLP2PUrl hands back the original URL. getP2PInfo parses the string the SDK returns
 * for a converted URL as JSON and turns it into download statistics.
 */
package com.norvarel.qu.open.core;

import android.text.TextUtils;

import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.MmkvUtil;
import com.norvarel.platform.log.Logger;
import com.norvarel.qu.open.core.model.P2PDownloadInfo;
import com.norvarel.qu.open.core.model.XLP2PInfo;
import com.onething.xyvod.XYVodSDK;

public class XLP2PService extends EmptyP2PService {

    /**
     * MMKV key for this service's own library path, separate from the CNC service's key.
     */
    private static final String MMKV_SO_PATH_KEY = "key_xunlei_so_path11ef529d972f59def38b646383fc685c";

    public XLP2PService() {
        TAG = XLP2PService.class.getSimpleName();
        soPath = MmkvUtil.getInstance().getString(MMKV_ID, MMKV_SO_PATH_KEY, "");
        // A stored path whose file is gone is cleared here and in storage, so init downloads the
        // library again.
        if (!FileUtil.isFileExists(soPath)) {
            soPath = null;
            MmkvUtil.getInstance().putString(MMKV_ID, MMKV_SO_PATH_KEY, null);
        }
    }

    @Override
    public synchronized void init() {
        if (isInitialized()) {
            return;
        }
        // mInitialized is set to true whenever loading and the SDK call do not throw; a throw is
        // only logged and leaves the cached path in place for the next attempt.
        if (!TextUtils.isEmpty(soPath)) {
            try {
                System.load(soPath);
                XYVodSDK.a(true);

                mInitialized.set(true);
                Logger.info(TAG, "xunlei init:");
            } catch (Throwable t) {
                Logger.error(TAG, "xunlei load so fail");
            }
            return;
        }
        /**
         * 本地没有 so，先下载再加载
         */
        downloadSo("libxyvodsdk.so", "https://cdn.sample-host.example/temp/libxyvodsdk.so", "11ef529d972f59def38b646383fc685c", new ISoDownloadListener() {
            @Override
            public void onSuccess(String path) {
                Logger.info(TAG, "xunlei download so success, path:" + path);
                try {
                    System.load(path);
                    XYVodSDK.a(true);
                    mInitialized.set(true);
                    // The path is remembered only after both the load and the SDK call succeed, so
                    // a library that throws is downloaded again next time.
                    soPath = path;
                    MmkvUtil.getInstance().putString(MMKV_ID, MMKV_SO_PATH_KEY, path);
                    Logger.info(TAG, "xunlei init:");
                } catch (Throwable t) {
                    Logger.error(TAG, "xunlei load so fail");
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.error(TAG, "xunlei download so fail, msg:" + msg);
            }
        });
    }

    @Override
    public void getP2PUrl(String origin, final IP2PGetUrlListener listener) {
        if (!isInitialized()) {
            init();
        }
        // The conversion runs even when listener is null; only the callback is skipped.
        String result = getXLP2PUrl(origin);
        if (listener != null) {
            listener.getP2PUrl(result);
        }
    }

    @Override
    public String getP2PUrl(String origin) {
        if (!isInitialized()) {
            init();
        }
        return getXLP2PUrl(origin);
    }

    @Override
    public P2PDownloadInfo getP2PInfo(String p2pUrl) {
        // Runs without checking initialization; the returned string is parsed as JSON into
        // XLP2PInfo and paired with the URL it describes.
        String info = XYVodSDK.b(p2pUrl);
        return new P2PDownloadInfo(JSONUtils.toObj(info, XLP2PInfo.class), p2pUrl);
    }

    /**
     * 获取 p2p 地址
     */
    private String getXLP2PUrl(String loadVodUrl) {
        Logger.info(TAG, "xunlei origin url：" + loadVodUrl);
        if (!isInitialized()) {
            return loadVodUrl;
        }
        long startMs = System.currentTimeMillis();
        // The SDK's result replaces the original URL; the logged time covers only this call.
        String url = XYVodSDK.a(loadVodUrl, 2);
        long endMs = System.currentTimeMillis();
        Logger.info(TAG, "xunlei get p2p url consume time: " + (endMs - startMs) + "ms");
        Logger.info(TAG, "xunlei new p2p url：" + url);
        return url;
    }
}
