package com.norvarel.qukan.ui.imageloader;

import okhttp3.OkHttpClient;

/** Holds the image loader's settings made at the program's start (MainActivity.initImageLoader). */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private volatile OkHttpClient client;

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    /** Builds the HTTP client the image loads share. */
    public void init(OkHttpClient.Builder builder) {
        client = builder != null ? builder.build() : new OkHttpClient();
    }

    public boolean isInitialized() {
        return client != null;
    }

    public OkHttpClient getClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (this) {
                if (client == null) {
                    client = new OkHttpClient();
                }
                c = client;
            }
        }
        return c;
    }
}
