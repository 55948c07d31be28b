package com.norvarel.qu.open.core;

/**
 * Outcome of downloading an accelerator's native library.
 */
public interface ISoDownloadListener {
    void onSuccess(String path);

    void onFail(String msg);
}
