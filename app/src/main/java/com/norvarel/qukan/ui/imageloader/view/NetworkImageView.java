package com.norvarel.qukan.ui.imageloader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.norvarel.qukan.ui.imageloader.ImageLoader;
import com.norvarel.qukan.ui.imageloader.config.ImageLoadCallback;
import com.norvarel.qukan.ui.imageloader.config.QKImageStatisticConfig;
import com.norvarel.qukan.ui.imageloader.loader.report.ImageReport;
import com.norvarel.qukan.ui.round.RoundCornersTransformation;

/**
 * An ImageView that loads its picture from a url or a resource (through Glide). The settings are made in
 * a chain before the load: {@code view.noDefaultLoadImage().setRoundingRadius(r).setImage(url)}.
 */
public class NetworkImageView extends AppCompatImageView {
    /** Shown while loading and on failure unless the caller turns it off or sets its own. */
    private static final int DEFAULT_LOAD_COLOR = 0xFFEEEEEE;

    private boolean useDefaultLoadImage = true;
    private int placeHolderAndErrorRes;
    private int errorRes;
    private int placeHolderRes;
    private int imageWidth;
    private int imageHeight;
    private int roundingRadius;
    private RoundCornersTransformation.CornerType cornerType = RoundCornersTransformation.CornerType.ALL;
    private int borderWidth;
    private int borderColor = Color.TRANSPARENT;
    private boolean gif;
    /** Crops the picture (and draws the border) as a circle. */
    protected boolean circle;
    private ImageLoadCallback imageLoadCallback;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** No placeholder while loading, nothing on failure. */
    public NetworkImageView noDefaultLoadImage() {
        useDefaultLoadImage = false;
        return this;
    }

    /** The drawable shown while loading and when the load fails. */
    public NetworkImageView setPlaceHolderAndError(int resId) {
        placeHolderAndErrorRes = resId;
        return this;
    }

    /** The size the picture is decoded at. */
    public NetworkImageView setImageWidthAndHeight(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        return this;
    }

    /** The drawable shown while loading. */
    public NetworkImageView setPlaceHolder(int resId) {
        placeHolderRes = resId;
        return this;
    }

    /** The drawable shown when the load fails. */
    public NetworkImageView setError(int resId) {
        errorRes = resId;
        return this;
    }

    /** Which corners setRoundingRadius rounds (all by default). */
    public NetworkImageView setCornerType(RoundCornersTransformation.CornerType type) {
        cornerType = type == null ? RoundCornersTransformation.CornerType.ALL : type;
        return this;
    }

    /** Rounds the picture's corners (pixels). */
    public NetworkImageView setRoundingRadius(int radius) {
        roundingRadius = radius;
        return this;
    }

    /** Draws a border of this width (pixels) and colour around the view. */
    public NetworkImageView setBorder(int width, int color) {
        borderWidth = width;
        borderColor = color;
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
        return this;
    }

    /** Plays the picture as an animated gif. */
    public NetworkImageView asGif() {
        gif = true;
        return this;
    }

    public NetworkImageView setImageLoadListener(ImageLoadCallback callback) {
        imageLoadCallback = callback;
        return this;
    }

    public void setImage(String url) {
        load(ImageLoader.imageUrl(url), url);
    }

    public void setImage(int resId) {
        load(resId, String.valueOf(resId));
    }

    private void load(Object model, String unique) {
        RequestOptions options = new RequestOptions();
        if (placeHolderAndErrorRes != 0) {
            options = options.placeholder(placeHolderAndErrorRes).error(placeHolderAndErrorRes);
        } else if (useDefaultLoadImage) {
            Drawable color = new ColorDrawable(DEFAULT_LOAD_COLOR);
            options = options.placeholder(color).error(color);
        }
        if (placeHolderRes != 0) {
            options = options.placeholder(placeHolderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes);
        }
        if (imageWidth > 0 && imageHeight > 0) {
            options = options.override(imageWidth, imageHeight);
        }
        if (circle) {
            options = options.circleCrop();
        } else if (roundingRadius > 0) {
            options = options.transforms(new CenterCrop(), cornerType == RoundCornersTransformation.CornerType.ALL
                    ? new RoundedCorners(roundingRadius) : new RoundCornersTransformation(roundingRadius, 0, cornerType));
        }
        try {
            if (gif) {
                start(Glide.with(this).asGif(), model, unique, options);
            } else {
                start(Glide.with(this).asDrawable(), model, unique, options);
            }
        } catch (IllegalArgumentException e) {
            // the view's activity is already destroyed
        }
    }

    private <T> void start(RequestBuilder<T> builder, Object model, final String unique, RequestOptions options) {
        final long startTime = SystemClock.elapsedRealtime();
        final ImageLoadCallback callback = imageLoadCallback;
        builder.load(model).apply(options).listener(new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object m, Target<T> target, boolean isFirstResource) {
                report(unique, startTime, false, e != null ? e.getMessage() : "");
                if (callback != null) {
                    callback.onFailed(unique);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object m, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                report(unique, startTime, true, "");
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }
        }).into(this);
    }

    private void report(String unique, long startTime, boolean success, String errorMsg) {
        QKImageStatisticConfig config = new QKImageStatisticConfig(unique, SystemClock.elapsedRealtime() - startTime,
                success, errorMsg, 0, getWidth(), getHeight(), gif ? "gif" : "image", getContext().getClass().getName());
        ImageReport.reportImageLoad(config);
        ImageReport.reportImageUrl(config);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0 && borderColor != Color.TRANSPARENT) {
            float half = borderWidth / 2f;
            if (circle) {
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - half, borderPaint);
                return;
            }
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
