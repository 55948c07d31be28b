package com.norvarel.qukan.ui.round;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** A Glide transformation that rounds some or all corners of a picture, inside an optional margin. */
public class RoundCornersTransformation extends BitmapTransformation {
    /** Which corners are rounded. */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT
    }

    private static final String ID = "com.norvarel.qukan.ui.round.RoundCornersTransformation";

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    /** The 8 corner radii (x, y for top-left, top-right, bottom-right, bottom-left) for a corner type. */
    public static float[] radii(float r, CornerType type) {
        boolean tl = false, tr = false, br = false, bl = false;
        switch (type) {
            case ALL: tl = tr = br = bl = true; break;
            case TOP_LEFT: tl = true; break;
            case TOP_RIGHT: tr = true; break;
            case BOTTOM_LEFT: bl = true; break;
            case BOTTOM_RIGHT: br = true; break;
            case TOP: tl = tr = true; break;
            case BOTTOM: bl = br = true; break;
            case LEFT: tl = bl = true; break;
            case RIGHT: tr = br = true; break;
        }
        float a = tl ? r : 0, b = tr ? r : 0, c = br ? r : 0, d = bl ? r : 0;
        return new float[]{a, a, b, b, c, c, d, d};
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii(radius, cornerType), Path.Direction.CW);
        canvas.drawPath(path, paint);
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "," + margin + "," + cornerType).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundCornersTransformation)) {
            return false;
        }
        RoundCornersTransformation other = (RoundCornersTransformation) o;
        return other.radius == radius && other.margin == margin && other.cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + margin * 10 + cornerType.ordinal();
    }
}
