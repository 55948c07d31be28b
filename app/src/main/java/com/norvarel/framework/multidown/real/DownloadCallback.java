package com.norvarel.framework.multidown.real;

/** Progress and outcome of one download (called on the download thread). */
public interface DownloadCallback {
    void onStart(String dest);

    void onProgress(long current, long total);

    void onFailed(Throwable e);

    void onSuccess(String dest);
}
