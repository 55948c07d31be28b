/*
 * Supplies the feed's host-side settings and callbacks as fixed defaults that a hot-patch hook can
 * replace at run time. Every method has the same shape: it marks entry with MethodBeat.i and its
 * own number, then offers the call to sMethodTrampoline if that static hook is set. The hook's
 * result is returned only when the hook reports the call handled and not passed through. Otherwise
 * the method falls back to a built-in answer, which is false, an empty string, zero, null or a
 * resource id, and a void method simply does nothing. Each exit path closes with MethodBeat.o
 * using the same number as the entry mark, and the static hook is the only state the methods
 * share.
 */
package com.norvarel.feed.video.config;

import android.app.Activity;
import android.app.Application;

import com.elvenor.advlib.core.ICliFactory;
import com.norvarel.feed.video.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Holds no instance fields, so all instances behave the same, and any change in behavior comes
 * through the static hook field.
 */
public class VideoFeedAbility implements IAbilityFromHost {
    // Hot-patch hook: when set and it handles a call, its result replaces the default one.
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public boolean isAdEnabled() {
        // Entry mark, paired with MethodBeat.o(6386) on both return paths below; any new return
        // added to this method needs its own exit mark with the same number, or the marks stop
        // pairing.
        MethodBeat.i(6386);
        // Fallback answer, returned when no hook is set or the hook declines the call, so ads stay
        // off unless patched.
        boolean value = false;
        if (sMethodTrampoline != null) {
            // The hook receives the leading 1, this method's own number 2148, this instance, an
            // empty argument array because the method takes no parameters, and Boolean.TYPE as the
            // expected return type; no two methods in this class pass the same number.
            PatchResult patch = sMethodTrampoline.invoke(1, 2148, this, new Object[0], Boolean.TYPE);
            // Both checks are needed: a result that is handled but marked pass-through is ignored
            // and the default below is returned, so such a hook leaves the built-in behavior in
            // place.
            if (patch.handled && !patch.passThrough) {
                // Unboxing requires patch.result to be a non-null Boolean; a null result throws
                // NullPointerException here and any other type throws ClassCastException.
                value = ((Boolean) patch.result).booleanValue();
                MethodBeat.o(6386);
                return value;
            }
        }
        // Reached when there is no hook or it declined, so the initial false is what the caller
        // gets.
        MethodBeat.o(6386);
        return value;
    }

    @Override
    public boolean isAutoPlay() {
        MethodBeat.i(6387);
        // Autoplay stays off by default, and only a handled, non-pass-through hook result can turn
        // it on.
        boolean value = false;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2149, this, new Object[0], Boolean.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Boolean) patch.result).booleanValue();
                MethodBeat.o(6387);
                return value;
            }
        }
        MethodBeat.o(6387);
        return value;
    }

    @Override
    public String getChannelId() {
        MethodBeat.i(6388);
        // The fallback is an empty string rather than null, so without a hook the caller always
        // receives a non-null value.
        String value = "";
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2150, this, new Object[0], String.class);
            if (patch.handled && !patch.passThrough) {
                // A String cast accepts null, so unlike the primitive getters a null from the hook
                // is returned as is rather than throwing.
                value = (String) patch.result;
                MethodBeat.o(6388);
                return value;
            }
        }
        MethodBeat.o(6388);
        return value;
    }

    @Override
    public String getCategoryName() {
        MethodBeat.i(6389);
        String value = "";
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2151, this, new Object[0], String.class);
            if (patch.handled && !patch.passThrough) {
                value = (String) patch.result;
                MethodBeat.o(6389);
                return value;
            }
        }
        MethodBeat.o(6389);
        return value;
    }

    @Override
    public int getPageSource() {
        MethodBeat.i(6390);
        // Zero is the fallback, both when no hook is set and when the hook passes the call
        // through.
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2152, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6390);
                return value;
            }
        }
        MethodBeat.o(6390);
        return value;
    }

    @Override
    public Application getApplication() {
        MethodBeat.i(6391);
        // No Application is available unless the hook supplies one, so without a hook this method
        // returns null.
        Application application = null;
        if (sMethodTrampoline != null) {
            // Application.class is passed as the expected type, and the cast below fails if the
            // hook returns an object that is not an Application.
            PatchResult patch = sMethodTrampoline.invoke(1, 2153, this, new Object[0], Application.class);
            if (patch.handled && !patch.passThrough) {
                application = (Application) patch.result;
                MethodBeat.o(6391);
                return application;
            }
        }
        MethodBeat.o(6391);
        return application;
    }

    @Override
    public String getUserId() {
        MethodBeat.i(6392);
        String value = "";
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2154, this, new Object[0], String.class);
            if (patch.handled && !patch.passThrough) {
                value = (String) patch.result;
                MethodBeat.o(6392);
                return value;
            }
        }
        MethodBeat.o(6392);
        return value;
    }

    @Override
    public String getAppVersion() {
        MethodBeat.i(6393);
        // Defaults to the string "0" rather than the empty string that the other string getters
        // here fall back to.
        String value = "0";
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2155, this, new Object[0], String.class);
            if (patch.handled && !patch.passThrough) {
                value = (String) patch.result;
                MethodBeat.o(6393);
                return value;
            }
        }
        MethodBeat.o(6393);
        return value;
    }

    @Override
    public boolean isDarkMode() {
        MethodBeat.i(6394);
        // Dark mode is off unless a handled hook result says otherwise.
        boolean value = false;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2156, this, new Object[0], Boolean.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Boolean) patch.result).booleanValue();
                MethodBeat.o(6394);
                return value;
            }
        }
        MethodBeat.o(6394);
        return value;
    }

    @Override
    public String getTitle() {
        MethodBeat.i(6395);
        // Title and subtitle both default to the empty string, so without a hook the feed gets
        // blank text rather than null.
        String value = "";
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2157, this, new Object[0], String.class);
            if (patch.handled && !patch.passThrough) {
                value = (String) patch.result;
                MethodBeat.o(6395);
                return value;
            }
        }
        MethodBeat.o(6395);
        return value;
    }

    @Override
    public String getSubtitle() {
        MethodBeat.i(6396);
        String value = "";
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2158, this, new Object[0], String.class);
            if (patch.handled && !patch.passThrough) {
                value = (String) patch.result;
                MethodBeat.o(6396);
                return value;
            }
        }
        MethodBeat.o(6396);
        return value;
    }

    @Override
    public int getLayoutType() {
        MethodBeat.i(6397);
        // Layout type falls back to 0, which is the same default as most of the int getters in
        // this class.
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2159, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6397);
                return value;
            }
        }
        MethodBeat.o(6397);
        return value;
    }

    @Override
    public int getMaxRetryCount() {
        MethodBeat.i(6398);
        // With no hook the retry count is 0, and getRetryLimit further down also falls back to 0.
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2160, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6398);
                return value;
            }
        }
        MethodBeat.o(6398);
        return value;
    }

    @Override
    public int getPreloadCount() {
        MethodBeat.i(6399);
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2161, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6399);
                return value;
            }
        }
        MethodBeat.o(6399);
        return value;
    }

    @Override
    public int getCardWidth() {
        MethodBeat.i(6400);
        // Card width and height both default to 0, so any sizing based on them gets zero until a
        // hook provides values.
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2162, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6400);
                return value;
            }
        }
        MethodBeat.o(6400);
        return value;
    }

    @Override
    public int getCardHeight() {
        MethodBeat.i(6401);
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2163, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6401);
                return value;
            }
        }
        MethodBeat.o(6401);
        return value;
    }

    @Override
    public int getSpanCount() {
        MethodBeat.i(6402);
        // Span count, spacing and status bar height all fall back to 0 when the hook is absent or
        // declines.
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2164, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6402);
                return value;
            }
        }
        MethodBeat.o(6402);
        return value;
    }

    @Override
    public int getSpacing() {
        MethodBeat.i(6403);
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2165, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6403);
                return value;
            }
        }
        MethodBeat.o(6403);
        return value;
    }

    @Override
    public int getStatusBarHeight() {
        MethodBeat.i(6404);
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2166, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6404);
                return value;
            }
        }
        MethodBeat.o(6404);
        return value;
    }

    @Override
    public void onFeedStatusChanged(IAbilityFromHost.VIDEO_FEED_STATUS status, String extra, Activity activity, boolean primaryFlag, boolean secondaryFlag) {
        MethodBeat.i(6405);
        if (sMethodTrampoline != null) {
            // The five arguments are packed in declaration order, with the two booleans boxed via
            // Boolean.valueOf, and Void.TYPE tells the hook that no result is expected.
            PatchResult patch = sMethodTrampoline.invoke(1, 2167, this, new Object[]{status, extra, activity, Boolean.valueOf(primaryFlag), Boolean.valueOf(secondaryFlag)}, Void.TYPE);
            // Whether the hook handles the call or not, nothing else happens here apart from the
            // exit mark, so the early return only changes which path closes the trace.
            if (patch.handled && !patch.passThrough) {
                MethodBeat.o(6405);
                return;
            }
        }
        MethodBeat.o(6405);
    }

    @Override
    public boolean isCommentEnabled() {
        MethodBeat.i(6406);
        // One of only two boolean getters here that default to true; the other is isVideoMuted, so
        // comments stay on unless a hook turns them off.
        boolean value = true;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2168, this, new Object[0], Boolean.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Boolean) patch.result).booleanValue();
                MethodBeat.o(6406);
                return value;
            }
        }
        MethodBeat.o(6406);
        return value;
    }

    @Override
    public int getColumnCount() {
        MethodBeat.i(6407);
        // Defaults to 1, the only int getter in this class whose fallback is 1 rather than 0, -2
        // or a resource id.
        int value = 1;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2169, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6407);
                return value;
            }
        }
        MethodBeat.o(6407);
        return value;
    }

    @Override
    public int getShareDialogStyle() {
        MethodBeat.i(6408);
        // This 0 is returned only through the patched branch; when the hook is absent or declines,
        // the method returns the style resource id below instead.
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2170, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6408);
                return value;
            }
        }
        // The fallback is the feed_ShareDialogStyle resource id from the generated R class, which
        // is a compile-time constant.
        int styleRes = R.style.feed_ShareDialogStyle;
        MethodBeat.o(6408);
        return styleRes;
    }

    @Override
    public Activity getCurrentActivity() {
        MethodBeat.i(6409);
        // There is no current Activity unless a hook supplies one, so callers receive null by
        // default.
        Activity activity = null;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2171, this, new Object[0], Activity.class);
            if (patch.handled && !patch.passThrough) {
                activity = (Activity) patch.result;
                MethodBeat.o(6409);
                return activity;
            }
        }
        MethodBeat.o(6409);
        return activity;
    }

    @Override
    public void onFeedPause() {
        // Pause has no built-in action, and with no hook set the call only records its entry and
        // exit marks.
        MethodBeat.i(6410);
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2172, this, new Object[0], Void.TYPE);
            if (patch.handled && !patch.passThrough) {
                MethodBeat.o(6410);
                return;
            }
        }
        MethodBeat.o(6410);
    }

    @Override
    public boolean isVideoMuted() {
        MethodBeat.i(6411);
        // Video is muted by default, matching isCommentEnabled as the only other boolean getter
        // here that starts true.
        boolean value = true;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2174, this, new Object[0], Boolean.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Boolean) patch.result).booleanValue();
                MethodBeat.o(6411);
                return value;
            }
        }
        MethodBeat.o(6411);
        return value;
    }

    @Override
    public void onFeedResume() {
        // Resume mirrors onFeedPause: it does nothing beyond tracing unless a hook handles the
        // call.
        MethodBeat.i(6412);
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2175, this, new Object[0], Void.TYPE);
            if (patch.handled && !patch.passThrough) {
                MethodBeat.o(6412);
                return;
            }
        }
        MethodBeat.o(6412);
    }

    @Override
    public String getDeviceId() {
        MethodBeat.i(6413);
        // The device id falls back to an empty string, not null.
        String value = "";
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2177, this, new Object[0], String.class);
            if (patch.handled && !patch.passThrough) {
                value = (String) patch.result;
                MethodBeat.o(6413);
                return value;
            }
        }
        MethodBeat.o(6413);
        return value;
    }

    @Override
    public int getNetworkType() {
        MethodBeat.i(6414);
        // Network type and the screen width, height and density getters that follow all fall back
        // to 0 without a hook.
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2178, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6414);
                return value;
            }
        }
        MethodBeat.o(6414);
        return value;
    }

    @Override
    public int getScreenWidth() {
        MethodBeat.i(6415);
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2179, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6415);
                return value;
            }
        }
        MethodBeat.o(6415);
        return value;
    }

    @Override
    public int getScreenHeight() {
        MethodBeat.i(6416);
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2180, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6416);
                return value;
            }
        }
        MethodBeat.o(6416);
        return value;
    }

    @Override
    public int getDensityDpi() {
        MethodBeat.i(6417);
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2181, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6417);
                return value;
            }
        }
        MethodBeat.o(6417);
        return value;
    }

    @Override
    public int getLikeIconRes() {
        // The initial 0 is used only for a patched result; on the fallback path the feed_like
        // drawable id below is returned instead.
        MethodBeat.i(6418);
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2182, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6418);
                return value;
            }
        }
        // The drawable id comes from the generated R class, so the fallback icon is fixed at build
        // time.
        int iconRes = R.drawable.feed_like;
        MethodBeat.o(6418);
        return iconRes;
    }

    @Override
    public int getDefaultErrorCode() {
        MethodBeat.i(6419);
        // Falls back to -2, the same value that getFallbackCode returns, rather than 0.
        int value = -2;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2183, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6419);
                return value;
            }
        }
        MethodBeat.o(6419);
        return value;
    }

    @Override
    public int getCommentIconRes() {
        MethodBeat.i(6420);
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2184, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6420);
                return value;
            }
        }
        // Like getLikeIconRes, this falls back to a drawable resource id, here feed_comment,
        // instead of the initial 0.
        int iconRes = R.drawable.feed_comment;
        MethodBeat.o(6420);
        return iconRes;
    }

    @Override
    public int getFallbackCode() {
        MethodBeat.i(6421);
        // -2 is the fallback here as well, matching getDefaultErrorCode.
        int value = -2;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2185, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6421);
                return value;
            }
        }
        MethodBeat.o(6421);
        return value;
    }

    @Override
    public ICliFactory getAdFactory() {
        MethodBeat.i(6422);
        // No ad factory exists unless the hook returns one, so without a hook this method returns
        // null.
        ICliFactory iCliFactory = null;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2186, this, new Object[0], ICliFactory.class);
            if (patch.handled && !patch.passThrough) {
                iCliFactory = (ICliFactory) patch.result;
                MethodBeat.o(6422);
                return iCliFactory;
            }
        }
        MethodBeat.o(6422);
        return iCliFactory;
    }

    @Override
    public String getAdPositionId() {
        MethodBeat.i(6423);
        // Ad position id, region and label lookups all fall back to an empty string.
        String value = "";
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2187, this, new Object[0], String.class);
            if (patch.handled && !patch.passThrough) {
                value = (String) patch.result;
                MethodBeat.o(6423);
                return value;
            }
        }
        MethodBeat.o(6423);
        return value;
    }

    @Override
    public boolean isLoggedIn() {
        MethodBeat.i(6424);
        // The user counts as logged out unless a handled hook result says otherwise.
        boolean value = false;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2188, this, new Object[0], Boolean.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Boolean) patch.result).booleanValue();
                MethodBeat.o(6424);
                return value;
            }
        }
        MethodBeat.o(6424);
        return value;
    }

    @Override
    public String getRegion() {
        MethodBeat.i(6425);
        String value = "";
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2189, this, new Object[0], String.class);
            if (patch.handled && !patch.passThrough) {
                value = (String) patch.result;
                MethodBeat.o(6425);
                return value;
            }
        }
        MethodBeat.o(6425);
        return value;
    }

    @Override
    public int[] getTabIndices() {
        MethodBeat.i(6426);
        // The fallback is null, not an empty array; when the hook handles the call, the array it
        // returns is passed back unchanged.
        int[] value = null;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2190, this, new Object[0], int[].class);
            if (patch.handled && !patch.passThrough) {
                value = (int[]) patch.result;
                MethodBeat.o(6426);
                return value;
            }
        }
        MethodBeat.o(6426);
        return value;
    }

    @Override
    public boolean isPlayerReady() {
        MethodBeat.i(6427);
        // The player is reported as not ready unless the hook overrides it.
        boolean value = false;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2191, this, new Object[0], Boolean.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Boolean) patch.result).booleanValue();
                MethodBeat.o(6427);
                return value;
            }
        }
        MethodBeat.o(6427);
        return value;
    }

    @Override
    public int getRetryLimit() {
        MethodBeat.i(6428);
        int value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2192, this, new Object[0], Integer.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Integer) patch.result).intValue();
                MethodBeat.o(6428);
                return value;
            }
        }
        MethodBeat.o(6428);
        return value;
    }

    @Override
    public void showShareDialog(Activity activity, String shareInfo) {
        MethodBeat.i(6429);
        if (sMethodTrampoline != null) {
            // The activity and share info are passed to the hook in parameter order; without a
            // hook no dialog is shown and the call has no effect.
            PatchResult patch = sMethodTrampoline.invoke(1, 2193, this, new Object[]{activity, shareInfo}, Void.TYPE);
            if (patch.handled && !patch.passThrough) {
                MethodBeat.o(6429);
                return;
            }
        }
        MethodBeat.o(6429);
    }

    @Override
    public String getShareUrl() {
        MethodBeat.i(6430);
        // Unlike most string getters here, this one and getExtraInfo fall back to null rather than
        // an empty string.
        String value = null;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2194, this, new Object[0], String.class);
            if (patch.handled && !patch.passThrough) {
                value = (String) patch.result;
                MethodBeat.o(6430);
                return value;
            }
        }
        MethodBeat.o(6430);
        return value;
    }

    @Override
    public String getExtraInfo() {
        MethodBeat.i(6431);
        String value = null;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2195, this, new Object[0], String.class);
            if (patch.handled && !patch.passThrough) {
                value = (String) patch.result;
                MethodBeat.o(6431);
                return value;
            }
        }
        MethodBeat.o(6431);
        return value;
    }

    @Override
    public void setTabPosition(int position) {
        MethodBeat.i(6432);
        if (sMethodTrampoline != null) {
            // The position is boxed with Integer.valueOf so it fits the Object array the hook
            // takes; with no hook the value is dropped.
            PatchResult patch = sMethodTrampoline.invoke(1, 2197, this, new Object[]{Integer.valueOf(position)}, Void.TYPE);
            if (patch.handled && !patch.passThrough) {
                MethodBeat.o(6432);
                return;
            }
        }
        MethodBeat.o(6432);
    }

    @Override
    public long getLastUpdateTime() {
        MethodBeat.i(6433);
        // Uses Long.TYPE and long unboxing, so a handled hook result must be a non-null Long; the
        // fallback is 0.
        long value = 0;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2198, this, new Object[0], Long.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Long) patch.result).longValue();
                MethodBeat.o(6433);
                return value;
            }
        }
        MethodBeat.o(6433);
        return value;
    }

    @Override
    public String getLabelById(int id) {
        MethodBeat.i(6434);
        String value = "";
        if (sMethodTrampoline != null) {
            // The id is the only argument forwarded to the hook; on the fallback path it is
            // ignored and every id maps to the empty string.
            PatchResult patch = sMethodTrampoline.invoke(1, 2200, this, new Object[]{Integer.valueOf(id)}, String.class);
            if (patch.handled && !patch.passThrough) {
                value = (String) patch.result;
                MethodBeat.o(6434);
                return value;
            }
        }
        MethodBeat.o(6434);
        return value;
    }

    @Override
    public boolean isFeatureEnabled() {
        MethodBeat.i(6435);
        // The feature stays disabled by default, and only a handled, non-pass-through Boolean from
        // the hook can enable it.
        boolean value = false;
        if (sMethodTrampoline != null) {
            PatchResult patch = sMethodTrampoline.invoke(1, 2201, this, new Object[0], Boolean.TYPE);
            if (patch.handled && !patch.passThrough) {
                value = ((Boolean) patch.result).booleanValue();
                MethodBeat.o(6435);
                return value;
            }
        }
        MethodBeat.o(6435);
        return value;
    }
}
