package com.norvarel.framework.multidown.real;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a URL to a file on a background thread: the data goes to "dest.tmp" and is renamed
 * to dest when complete. Several downloads run side by side (one thread each).
 */
public final class MultiDownloader {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private final String url;
    private final String dest;

    private MultiDownloader(String url, String dest) {
        this.url = url;
        this.dest = dest;
    }

    public static MultiDownloader create(String url, String dest) {
        return new MultiDownloader(url, dest);
    }

    public void start(final DownloadCallback callback) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                download(callback);
            }
        });
    }

    private void download(DownloadCallback callback) {
        if (callback != null) callback.onStart(dest);
        HttpURLConnection conn = null;
        File target = new File(dest);
        File temp = new File(dest + ".tmp");
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code + " for " + url);
            long total = conn.getContentLengthLong();
            long current = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                    if (callback != null) callback.onProgress(current, total);
                }
            }
            if (target.exists() && !target.delete()) throw new IOException("cannot replace " + dest);
            if (!temp.renameTo(target)) throw new IOException("cannot rename to " + dest);
            if (callback != null) callback.onSuccess(dest);
        } catch (Exception e) {
            temp.delete();
            if (callback != null) callback.onFailed(e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
