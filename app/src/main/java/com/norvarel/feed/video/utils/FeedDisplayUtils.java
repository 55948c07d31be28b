package com.norvarel.feed.video.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.framework.core.location.LocationUtils;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.math.BigDecimal;

/**
 * Util of display
 */

@SuppressWarnings("all")
public class FeedDisplayUtils {
    /**
     * Interception hook shared by all static methods of the class; null lets each method run its
     * own body. Each method copies it into a local once, so a change made mid-call cannot swap
     * hooks between the null check and the invoke.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Collects request parameters in one NameValueUtils chain from FeedConfig, the app channel and
     * LocationUtils. latLon must hold at least two entries, read as [0] for lat and [1] for lon.
     * getAppVersion must be a decimal integer string, or Integer.parseInt throws a
     * NumberFormatException that is not caught here. "debug" is always "false", and "extend" is
     * the text FeedConfig returns for textIdForExtend.
     */
    public static NameValueUtils buildCommonParams(int textIdForExtend) {
        MethodBeat.i(7194);
        final MethodTrampoline sMethodTrampoline = FeedDisplayUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2976, null, new Object[]{textIdForExtend}, NameValueUtils.class);
            if (invoke.handled && !invoke.proceed) {
                NameValueUtils nameValueUtils = (NameValueUtils) invoke.result;
                MethodBeat.o(7194);
                return nameValueUtils;
            }
        }
        double[] latLon = LocationUtils.getLocation(FeedConfig.getApplication());
        NameValueUtils nameValueUtils = NameValueUtils.getInstance()
                .add("member_id", FeedConfig.getDeviceId())
                .addInt("version_code", FeedConfig.getVersion())
                .add("version_name", FeedConfig.getChannel())
                .add("dtu", AppUtils.getChannel(FeedConfig.getApplication()))
                .add("lat", String.valueOf(latLon[0]))
                .add("lon", String.valueOf(latLon[1]))
                .addInt("app_id", Integer.parseInt(FeedConfig.getAppVersion()))
                .add("token", FeedConfig.getToken())
                .add("debug", Boolean.toString(false))
                .add("extend", FeedConfig.getTextById(textIdForExtend));
        MethodBeat.o(7194);
        return nameValueUtils;
    }

    /**
     * Splits s seconds by integer division: s = 3725 gives 1 h, 2 min, 5 s. That shows as
     * "01:02:05" + suffix with showHour, or "02:05" + suffix without, because hours are dropped
     * rather than folded into minutes. A negative s gives negative fields, since % keeps the sign
     * of s.
     */
    public static String formatDuration(long s, String suffix, boolean showHour) {
        MethodBeat.i(7195);
        final MethodTrampoline sMethodTrampoline = FeedDisplayUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2977, null, new Object[]{s, suffix, showHour}, String.class);
            if (invoke.handled && !invoke.proceed) {
                String result = (String) invoke.result;
                MethodBeat.o(7195);
                return result;
            }
        }
        long second = s % 60;
        long minute = (s / 60) % 60;
        long hour = (s / 60) / 60;
        // Hours cap at 23 while minutes and seconds still come from s: 90061 s (25 h 1 min 1 s)
        // prints "23:01:01".
        hour = Math.min(hour, 23);
        if (showHour) {
            String s1 = String.format("%02d:%02d:%02d", hour, minute, second) + suffix;
            MethodBeat.o(7195);
            return s1;
        }
        String s2 = String.format("%02d:%02d", minute, second) + suffix;
        MethodBeat.o(7195);
        return s2;
    }

    /**
     * Uses suffix "w", so 12500 becomes "1.3w" and 9999 stays "9999".
     */
    public static String formatCountShort(long count) {
        MethodBeat.i(7196);
        final MethodTrampoline sMethodTrampoline = FeedDisplayUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2978, null, new Object[]{count}, String.class);
            if (invoke.handled && !invoke.proceed) {
                String result = (String) invoke.result;
                MethodBeat.o(7196);
                return result;
            }
        }
        String string = formatCountWithUnit(count, "w");
        MethodBeat.o(7196);
        return string;

    }

    /**
     * Returns "" for count <= 0. Counts below 10000, or from 100000000 up, come back as the plain
     * decimal number. Only counts in between are scaled to units of 10000 with suffix appended.
     */
    public static String formatCountWithUnit(long count, String suffix) {
        MethodBeat.i(7197);
        final MethodTrampoline sMethodTrampoline = FeedDisplayUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2979, null, new Object[]{count, suffix}, String.class);
            if (invoke.handled && !invoke.proceed) {
                String result = (String) invoke.result;
                MethodBeat.o(7197);
                return result;
            }
        }
        String defaultStr = "" + count;
        if (count <= 0) {
            MethodBeat.o(7197);
            return "";
        }
        if (count >= 10000 && count < 100000000) {
            // new BigDecimal(double) keeps the exact binary value of the quotient before half-up
            // rounding to one decimal. So 12500 (1.25, exact in binary) rounds to 1.3, while 12450
            // (1.245) rounds to 1.2.
            BigDecimal bigDecimal = new BigDecimal(count / 10000.0 * 1.0d);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            double v = bigDecimal.doubleValue();
            // Concatenating the double keeps a trailing ".0": 10000 gives "1.0" + suffix, and
            // 99999 (9.9999) rounds up to "10.0" + suffix.
            String s = v + suffix;
            MethodBeat.o(7197);
            return s;
        } else {
            MethodBeat.o(7197);
            return defaultStr;
        }

    }

    public static Uri buildRemoteUri(String path) {
        MethodBeat.i(7198);
        final MethodTrampoline sMethodTrampoline = FeedDisplayUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2980, null, new Object[]{path}, Uri.class);
            if (invoke.handled && !invoke.proceed) {
                Uri uri = (Uri) invoke.result;
                MethodBeat.o(7198);
                return uri;
            }
        }
        String url = "common://remote?path=" + Uri.encode(path);
        Uri uri = Uri.parse(url);
        MethodBeat.o(7198);
        return uri;
    }

    /**
     * A null context returns before any Glide work. Options come from the arguments, and the
     * request is built from url as a GIF or default request. A listener and the options are
     * attached before into(imageView) starts the load. Any Exception raised while building or
     * starting the request is caught and discarded, so callers do not see it.
     */
    public static void loadImageFull(Context context,
                                     String url,
                                     ImageView imageView,
                                     int width,
                                     int height,
                                     int placeHolder,
                                     int fallBack,
                                     boolean circle,
                                     int roundPix,
                                     boolean asGif) {
        MethodBeat.i(7199);
        final MethodTrampoline sMethodTrampoline = FeedDisplayUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2981, null, new Object[]{context, url, imageView, width, height, placeHolder, fallBack, circle, roundPix, asGif}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(7199);
                return;
            }
        }
        if (context == null) {
            MethodBeat.o(7199);
            return;
        }
        try {
            RequestOptions options = new RequestOptions().placeholder(placeHolder).fallback(fallBack);
            // The size override needs both dimensions non-zero; a single zero leaves sizing to
            // Glide.
            if (width != 0 && height != 0) {
                options.override(width, height);
            }
            if (circle) {
                options.transform(new CircleCrop());
            }
            // Rounded corners are paired with the view's scale type. CENTER or CENTER_CROP gets
            // CenterCrop then RoundedCorners, FIT_CENTER or CENTER_INSIDE gets FitCenter then
            // RoundedCorners, and any other type gets RoundedCorners alone. imageView is read
            // here, so a null view throws, and the catch below absorbs it.
            if (roundPix > 0) {
                if (imageView.getScaleType() == ImageView.ScaleType.CENTER ||
                        imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                    options = options.transforms(new CenterCrop(), new RoundedCorners(roundPix));
                } else if (imageView.getScaleType() == ImageView.ScaleType.FIT_CENTER ||
                        imageView.getScaleType() == ImageView.ScaleType.CENTER_INSIDE) {
                    options = options.transforms(new FitCenter(), new RoundedCorners(roundPix));
                } else {
                    options = options.transform(new RoundedCorners(roundPix));
                }
            }

            RequestManager requestManager = Glide.with(context);
            RequestBuilder load;
            if (asGif) {
                load = requestManager.asGif().load(url);
            } else {
                load = requestManager.load(url);
            }

            // The anonymous listener has its own static sMethodTrampoline, separate from the outer
            // class's, used by onLoadFailed and handleDrawableReady. Unless that hook handles the
            // call, both return false, which tells Glide to continue with its default handling of
            // the failure or the loaded resource.
            load.listener(new RequestListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    MethodBeat.i(7201);
                    final MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        final PatchResult invoke = trampoline.invoke(1, 2983, this, new Object[]{e, model, target, isFirstResource}, Boolean.TYPE);
                        if (invoke.handled && !invoke.proceed) {
                            boolean booleanValue = (boolean) invoke.result;
                            MethodBeat.o(7201);
                            return booleanValue;
                        }
                    }
                    MethodBeat.o(7201);
                    return false;
                }

                // The resource is cast to Drawable before delegating. A GIF request yields a
                // GifDrawable, which is a Drawable, so the cast holds for both request kinds.
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    MethodBeat.i(7203);
                    boolean result = handleDrawableReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    MethodBeat.o(7203);
                    return result;
                }


                public boolean handleDrawableReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    MethodBeat.i(7202);
                    final MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        final PatchResult invoke = trampoline.invoke(1, 2984, this, new Object[]{resource, model, target, dataSource, isFirstResource}, Boolean.TYPE);
                        if (invoke.handled && !invoke.proceed) {
                            boolean booleanValue = (boolean) invoke.result;
                            MethodBeat.o(7202);
                            return booleanValue;
                        }
                    }
                    MethodBeat.o(7202);
                    return false;
                }
            }).apply(options).into(imageView);
        } catch (Exception e) {
        }
        MethodBeat.o(7199);
    }

    /**
     * Forwards to loadImageFull with roundPix 0, so no rounded corners, and with asGif false. If
     * this method's own hook handles the call, loadImageFull and its hook are never reached.
     */
    public static void loadImage(Context context,
                                 String url,
                                 ImageView imageView,
                                 int width,
                                 int height,
                                 int placeHolder,
                                 int fallBack,
                                 boolean circle) {
        MethodBeat.i(7200);
        final MethodTrampoline sMethodTrampoline = FeedDisplayUtils.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            final PatchResult invoke = sMethodTrampoline.invoke(9, 2982, null, new Object[]{context, url, imageView, width, height, placeHolder, fallBack, circle}, Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(7200);
                return;
            }
        }
        loadImageFull(context, url, imageView, width, height, placeHolder, fallBack, circle, 0, false);
        MethodBeat.o(7200);
    }
}
