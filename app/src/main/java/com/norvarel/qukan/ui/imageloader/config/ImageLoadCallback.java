package com.norvarel.qukan.ui.imageloader.config;

/** Told when a NetworkImageView has shown its picture or failed to load it. */
public interface ImageLoadCallback {
    void onSuccess();

    void onFailed(String url);
}
