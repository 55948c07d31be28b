package com.norvarel.qukan.ui.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.norvarel.qukan.app.ApiHostHolder;

import java.util.Arrays;
import java.util.List;

/**
 * One image request, built in a chain: {@code ImageLoader.with(context).resize(w, h).load(url).into(view)}.
 * Loads go through Glide.
 */
public class ImageLoader {
    /** The fixed hosts of the app's own pictures (red rain envelopes, coins, dialog and page art). */
    private static final List<String> APP_IMAGE_HOSTS = Arrays.asList("cdn.example", "static.cdn.example",
            "static.example", "cdn.app.example", "cdn.images.example", "cdn.assets.example", "static-oss.example",
            "static-assets.example");

    private final Context context;
    private Object model;
    private int width;
    private int height;
    private boolean circle;
    private boolean bitmap;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** Decodes to a Bitmap (the default for {@link #getBitmap()}). */
    public ImageLoader asBitmap() {
        bitmap = true;
        return this;
    }

    /** Crops the picture to a circle. */
    public ImageLoader asCircle() {
        circle = true;
        return this;
    }

    public ImageLoader resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageLoader load(String url) {
        this.model = imageUrl(url);
        return this;
    }

    /**
     * Where a picture is asked for: where the setting browserq.api.host points the app at another server (such as
     * the stand-in on this machine), one at a fixed host of the app's own pictures is asked at the same path from
     * that server (ApiHostHolder); any other url as it is.
     */
    public static String imageUrl(String url) {
        int start = url == null ? -1 : url.indexOf("://");
        int end = start < 0 ? -1 : url.indexOf('/', start + 3);
        if (end < 0 || !ApiHostHolder.isPointedElsewhere() || !APP_IMAGE_HOSTS.contains(url.substring(start + 3, end))) {
            return url;
        }
        return ApiHostHolder.HOST + url.substring(end);
    }

    public ImageLoader load(Uri uri) {
        this.model = uri;
        return this;
    }

    private RequestOptions options() {
        RequestOptions options = new RequestOptions();
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (circle) {
            options = options.circleCrop();
        }
        return options;
    }

    private RequestManager manager() {
        return Glide.with(context);
    }

    /** Shows the picture in the view. */
    public void into(ImageView view) {
        if (view == null || context == null) {
            return;
        }
        try {
            if (bitmap) {
                manager().asBitmap().load(model).apply(options()).into(view);
            } else {
                manager().load(model).apply(options()).into(view);
            }
        } catch (IllegalArgumentException e) {
            // the activity of the context is already destroyed
        }
    }

    /** Loads the picture into the cache, so it shows at once later. */
    public void preload() {
        if (context == null || model == null) {
            return;
        }
        try {
            RequestBuilder<?> builder = bitmap ? manager().asBitmap().load(model) : manager().load(model);
            builder.apply(options()).preload();
        } catch (IllegalArgumentException e) {
            // the activity of the context is already destroyed
        }
    }

    /**
     * Loads the picture and waits for it: call it off the main thread. Returns null if it can't be
     * loaded.
     */
    public Bitmap getBitmap() {
        if (context == null || model == null) {
            return null;
        }
        try {
            int w = width > 0 ? width : Target.SIZE_ORIGINAL;
            int h = height > 0 ? height : Target.SIZE_ORIGINAL;
            RequestOptions options = circle ? new RequestOptions().circleCrop() : new RequestOptions();
            return Glide.with(context.getApplicationContext()).asBitmap().load(model).apply(options).submit(w, h).get();
        } catch (Exception e) {
            return null;
        }
    }
}
