/*
 * Gives the video feed one static gateway to an IAbilityFromHost for reading settings, resources
 * and user data and for reporting playback status back to the host. setAbility must run first:
 * until it stores a non-null ability, each getter below returns a fixed default and each host
 * action is skipped, and isAbilityReady logs every such miss. Most public methods first offer the
 * call to sMethodTrampoline, and when it reports a matched, non-failed result its value is
 * returned and the rest of the body is skipped. Status reports go to the internal TimerService
 * through dispatchStatusTimer before they reach the host. MethodBeat.i and MethodBeat.o bracket
 * the hooked methods with one shared id on every exit path.
 */
package com.norvarel.feed.video.config;

import android.app.Activity;
import android.app.Application;

import com.elvenor.advlib.core.ICliFactory;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.featureconfig.manager.FeatureConfigSingleton;
import com.norvarel.feed.video.timer.service.TimerService;
import com.norvarel.feed.video.utils.FeedLogger;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FeedConfig {
    /**
     * Host object that every delegating method forwards to. Only setAbility writes it, and only
     * while it is still null, so the first non-null value passed in is kept; nothing in this class
     * clears it afterwards, and neither reset nor release touches it.
     */
    private static IAbilityFromHost ability;
    /**
     * Optional interceptor, assigned from outside this class. Each hooked method copies it into a
     * local before use, so the null check and the invoke call see the same object even if the
     * field changes meanwhile. While it is null, every method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Monitor for the write in setAbility. The static initializer creates it, and that initializer
     * runs before any static method of the class can be called, so the synchronized block never
     * sees null.
     */
    private static Object lockObject;

    /**
     * Stores the host ability on first use and then asks FeatureConfigSingleton to refresh. The
     * refresh runs on every call that is not intercepted, even when the argument is ignored
     * because an ability is already held. Passing null leaves the field empty, so a later call can
     * still install a real ability.
     */
    public static void setAbility(IAbilityFromHost tmpAbility) {
        MethodBeat.i(6436);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Hands the argument to the interceptor. A matched, non-failed result means the
            // interceptor handled the call, so neither the store nor the refresh below runs.
            // MethodBeat.o is called before each early return so that every i has a matching o.
            TrampolineResult result = methodTrampoline.invoke(9, 2202, null, new Object[]{tmpAbility}, Void.TYPE);
            if (result.matched && !result.failed) {
                MethodBeat.o(6436);
                return;
            }
        }
        // The field is checked once outside the lock so that later calls skip locking, and again
        // inside it so that two racing threads can't both write. Whichever thread enters the block
        // first wins, and the other thread's argument is dropped.
        if (ability == null) {
            synchronized (lockObject) {
                if (ability == null) {
                    ability = tmpAbility;
                }
            }
        }
        // Comes after the store, whether or not this call's argument was kept, so the singleton
        // refreshes with whatever ability is now held.
        FeatureConfigSingleton.getInstance().refresh();
        MethodBeat.o(6436);
    }

    /**
     * Single readiness gate for every delegating method. Unless the interceptor answers first, it
     * returns true exactly when an ability is held. Otherwise it writes one debug log entry per
     * call, so code that polls before setAbility logs on every poll.
     */
    private static boolean isAbilityReady() {
        MethodBeat.i(6437);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(10, 2203, null, new Object[0], Boolean.TYPE);
            if (result.matched && !result.failed) {
                // The matched value is cast to Boolean and unboxed. A matched, non-failed result
                // whose value is null would therefore throw NullPointerException, and the same
                // holds for every primitive-returning method here.
                boolean booleanValue = ((Boolean) result.value).booleanValue();
                MethodBeat.o(6437);
                return booleanValue;
            }
        }
        if (ability == null) {
            Logger.d("FeedConfig", "ability is null");
            MethodBeat.o(6437);
            return false;
        }
        MethodBeat.o(6437);
        return true;
    }

    /**
     * Reports the host's enabled flag. With no ability held it answers false, so the feed reads as
     * disabled until setAbility has run.
     */
    public static boolean isEnabled() {
        MethodBeat.i(6438);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2204, null, new Object[0], Boolean.TYPE);
            if (result.matched && !result.failed) {
                boolean booleanValue = ((Boolean) result.value).booleanValue();
                MethodBeat.o(6438);
                return booleanValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6438);
            return false;
        }
        boolean enabled = ability.isEnabled();
        MethodBeat.o(6438);
        return enabled;
    }

    /**
     * Follows the same steps as isEnabled: the interceptor first, then false without an ability,
     * otherwise the host's isSupported answer.
     */
    public static boolean isSupported() {
        MethodBeat.i(6439);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2205, null, new Object[0], Boolean.TYPE);
            if (result.matched && !result.failed) {
                boolean booleanValue = ((Boolean) result.value).booleanValue();
                MethodBeat.o(6439);
                return booleanValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6439);
            return false;
        }
        boolean supported = ability.isSupported();
        MethodBeat.o(6439);
        return supported;
    }

    /**
     * Returns the host's source string, or an empty string instead of null when no ability is
     * held. Callers can therefore concatenate the result on that path without a null check. The
     * host's value is passed through unchanged.
     */
    public static String getSource() {
        MethodBeat.i(6440);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2206, null, new Object[0], String.class);
            if (result.matched && !result.failed) {
                String patched = (String) result.value;
                MethodBeat.o(6440);
                return patched;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6440);
            return "";
        }
        String source = ability.getSource();
        MethodBeat.o(6440);
        return source;
    }

    /**
     * Channel string from the host, with the same empty-string default as getSource.
     */
    public static String getChannel() {
        MethodBeat.i(6441);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2207, null, new Object[0], String.class);
            if (result.matched && !result.failed) {
                String patched = (String) result.value;
                MethodBeat.o(6441);
                return patched;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6441);
            return "";
        }
        String channel = ability.getChannel();
        MethodBeat.o(6441);
        return channel;
    }

    /**
     * Integer version from the host. 0 is returned when no ability is held, so a caller can't tell
     * an unattached host from one that reports version 0.
     */
    public static int getVersion() {
        MethodBeat.i(6442);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2208, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6442);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6442);
            return 0;
        }
        int version = ability.getVersion();
        MethodBeat.o(6442);
        return version;
    }

    /**
     * Returns the host Application, or null when no ability is held. Code that needs a Context
     * from here must handle that null until setAbility has run.
     */
    public static Application getApplication() {
        MethodBeat.i(6443);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2209, null, new Object[0], Application.class);
            if (result.matched && !result.failed) {
                Application application = (Application) result.value;
                MethodBeat.o(6443);
                return application;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6443);
            return null;
        }
        Application application = ability.getApplication();
        MethodBeat.o(6443);
        return application;
    }

    /**
     * The value returned on the normal path is the host's getBaseUrl result, or an empty string
     * without an ability. getHost below returns the same value by calling this method.
     */
    public static String getUserId() {
        MethodBeat.i(6444);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2210, null, new Object[0], String.class);
            if (result.matched && !result.failed) {
                String patched = (String) result.value;
                MethodBeat.o(6444);
                return patched;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6444);
            return "";
        }
        String userId = ability.getBaseUrl();
        MethodBeat.o(6444);
        return userId;
    }

    /**
     * Returns the host's getMemberId result. Without an ability it returns the string "0" rather
     * than an empty string, so its default differs from getUserId's.
     */
    public static String getDeviceId() {
        MethodBeat.i(6445);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2211, null, new Object[0], String.class);
            if (result.matched && !result.failed) {
                String patched = (String) result.value;
                MethodBeat.o(6445);
                return patched;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6445);
            return "0";
        }
        String deviceId = ability.getMemberId();
        MethodBeat.o(6445);
        return deviceId;
    }

    /**
     * Debug flag from the host, false when no ability is held. isDebug below forwards here, so
     * both names go through this method's interceptor.
     */
    public static boolean isDebugMode() {
        MethodBeat.i(6446);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2212, null, new Object[0], Boolean.TYPE);
            if (result.matched && !result.failed) {
                boolean booleanValue = ((Boolean) result.value).booleanValue();
                MethodBeat.o(6446);
                return booleanValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6446);
            return false;
        }
        boolean debugMode = ability.isDebugMode();
        MethodBeat.o(6446);
        return debugMode;
    }

    /**
     * Returns the host's getAppId result. Like getDeviceId, it defaults to the string "0" when no
     * ability is held.
     */
    public static String getAppVersion() {
        MethodBeat.i(6447);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2213, null, new Object[0], String.class);
            if (result.matched && !result.failed) {
                String patched = (String) result.value;
                MethodBeat.o(6447);
                return patched;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6447);
            return "0";
        }
        String appVersion = ability.getAppId();
        MethodBeat.o(6447);
        return appVersion;
    }

    /**
     * Host token string, empty without an ability. A matched interceptor value is returned as
     * given, which may include null.
     */
    public static String getToken() {
        MethodBeat.i(6448);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2214, null, new Object[0], String.class);
            if (result.matched && !result.failed) {
                String patched = (String) result.value;
                MethodBeat.o(6448);
                return patched;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6448);
            return "";
        }
        String token = ability.getToken();
        MethodBeat.o(6448);
        return token;
    }

    /**
     * Count read from the host, 0 without an ability.
     */
    public static int getLoadCount() {
        MethodBeat.i(6449);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2215, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6449);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6449);
            return 0;
        }
        int loadCount = ability.getLoadCount();
        MethodBeat.o(6449);
        return loadCount;
    }

    /**
     * Upper count from the host, 0 without an ability. Nothing here checks it against getMinCount;
     * both values pass through exactly as the host reports them.
     */
    public static int getMaxCount() {
        MethodBeat.i(6450);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2216, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6450);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6450);
            return 0;
        }
        int maxCount = ability.getMaxCount();
        MethodBeat.o(6450);
        return maxCount;
    }

    /**
     * Lower count from the host, 0 without an ability. Before setAbility both this and getMaxCount
     * read 0, so a range built from them is empty.
     */
    public static int getMinCount() {
        MethodBeat.i(6451);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2217, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6451);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6451);
            return 0;
        }
        int minCount = ability.getMinCount();
        MethodBeat.o(6451);
        return minCount;
    }

    /**
     * Retry count from the host, 0 without an ability. getMaxRetry below reads a separate host
     * value.
     */
    public static int getRetryCount() {
        MethodBeat.i(6452);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2218, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6452);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6452);
            return 0;
        }
        int retryCount = ability.getRetryCount();
        MethodBeat.o(6452);
        return retryCount;
    }

    /**
     * Returns the host's array, or null without an ability, so callers must null-check before
     * reading its length. A matched interceptor array is returned as given.
     */
    public static int[] getAdSizes() {
        MethodBeat.i(6453);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2219, null, new Object[0], int[].class);
            if (result.matched && !result.failed) {
                int[] iArr = (int[]) result.value;
                MethodBeat.o(6453);
                return iArr;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6453);
            return null;
        }
        int[] adSizes = ability.getAdSizes();
        MethodBeat.o(6453);
        return adSizes;
    }

    /**
     * Cache size from the host, 0 without an ability.
     */
    public static int getCacheSize() {
        MethodBeat.i(6454);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2220, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6454);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6454);
            return 0;
        }
        int cacheSize = ability.getCacheSize();
        MethodBeat.o(6454);
        return cacheSize;
    }

    /**
     * Frame rate from the host, 0 without an ability. A caller that computes a frame interval, for
     * example 1000 / 30 giving 33 ms, must guard the 0 case before setAbility or the division
     * throws ArithmeticException.
     */
    public static int getFrameRate() {
        MethodBeat.i(6455);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2221, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6455);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6455);
            return 0;
        }
        int frameRate = ability.getFrameRate();
        MethodBeat.o(6455);
        return frameRate;
    }

    /**
     * Buffer size from the host, 0 without an ability.
     */
    public static int getBufferSize() {
        MethodBeat.i(6456);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2222, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6456);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6456);
            return 0;
        }
        int bufferSize = ability.getBufferSize();
        MethodBeat.o(6456);
        return bufferSize;
    }

    /**
     * Retry limit from the host, 0 without an ability. It is read independently of getRetryCount.
     */
    public static int getMaxRetry() {
        MethodBeat.i(6457);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2223, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6457);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6457);
            return 0;
        }
        int maxRetry = ability.getMaxRetry();
        MethodBeat.o(6457);
        return maxRetry;
    }

    /**
     * Pause delay from the host, 0 without an ability, so the delay is none before setAbility.
     */
    public static int getPauseDelay() {
        MethodBeat.i(6458);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2224, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6458);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6458);
            return 0;
        }
        int pauseDelay = ability.getPauseDelay();
        MethodBeat.o(6458);
        return pauseDelay;
    }

    /**
     * Resume delay from the host, with the same 0 default as getPauseDelay.
     */
    public static int getResumeDelay() {
        MethodBeat.i(6459);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2225, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6459);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6459);
            return 0;
        }
        int resumeDelay = ability.getResumeDelay();
        MethodBeat.o(6459);
        return resumeDelay;
    }

    /**
     * Start offset from the host, 0 without an ability.
     */
    public static int getStartOffset() {
        MethodBeat.i(6460);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2226, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6460);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6460);
            return 0;
        }
        int startOffset = ability.getStartOffset();
        MethodBeat.o(6460);
        return startOffset;
    }

    /**
     * End offset from the host, 0 without an ability. It is not compared with getStartOffset here.
     */
    public static int getEndOffset() {
        MethodBeat.i(6461);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2227, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6461);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6461);
            return 0;
        }
        int endOffset = ability.getEndOffset();
        MethodBeat.o(6461);
        return endOffset;
    }

    /**
     * Ad client factory from the host, or null without an ability. Callers must check for null
     * before building anything from it.
     */
    public static ICliFactory getAdFactory() {
        MethodBeat.i(6462);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2228, null, new Object[0], ICliFactory.class);
            if (result.matched && !result.failed) {
                ICliFactory iCliFactory = (ICliFactory) result.value;
                MethodBeat.o(6462);
                return iCliFactory;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6462);
            return null;
        }
        ICliFactory factory = ability.getAdFactory();
        MethodBeat.o(6462);
        return factory;
    }

    /**
     * Ad code string from the host, empty without an ability.
     */
    public static String getAdCode() {
        MethodBeat.i(6463);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2229, null, new Object[0], String.class);
            if (result.matched && !result.failed) {
                String patched = (String) result.value;
                MethodBeat.o(6463);
                return patched;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6463);
            return "";
        }
        String adCode = ability.getAdCode();
        MethodBeat.o(6463);
        return adCode;
    }

    /**
     * Reports a status with no Activity. An intercepted call stops here; otherwise it forwards to
     * sendShortStatusWithActivity, which consults its own interceptor as well.
     */
    public static void sendShortStatus(IAbilityFromHost.VIDEO_FEED_STATUS status, String message, boolean keepTimerPaused, boolean keepTimerStopped) {
        MethodBeat.i(6464);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // new Boolean boxes the two flags so that they fit the Object[] argument list handed
            // to the interceptor.
            TrampolineResult result = methodTrampoline.invoke(9, 2230, null, new Object[]{status, message, new Boolean(keepTimerPaused), new Boolean(keepTimerStopped)}, Void.TYPE);
            if (result.matched && !result.failed) {
                MethodBeat.o(6464);
                return;
            }
        }
        sendShortStatusWithActivity(status, message, null, keepTimerPaused, keepTimerStopped);
        MethodBeat.o(6464);
    }

    public static void sendShortStatusWithActivity(IAbilityFromHost.VIDEO_FEED_STATUS status, String message, Activity activity, boolean keepTimerPaused, boolean keepTimerStopped) {
        MethodBeat.i(6465);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2231, null, new Object[]{status, message, activity, new Boolean(keepTimerPaused), new Boolean(keepTimerStopped)}, Void.TYPE);
            if (result.matched && !result.failed) {
                MethodBeat.o(6465);
                return;
            }
        }
        // Logs every non-intercepted status, even one that neither the timer nor the host will act
        // on.
        Logger.log("FeedConfig", "sendShortStatus=" + status);
        // The timer step runs first and does not depend on a host being attached, because
        // isInternalTimerEnabled answers true when no ability is held. For example,
        // PLAYER_LOAD_END with both flags false and no ability still starts TimerService timing,
        // and the host step below is then skipped.
        if (isInternalTimerEnabled()) {
            dispatchStatusTimer(status, message, activity, 0, keepTimerPaused, keepTimerStopped);
            Logger.log("FeedConfig", "use InternalTimer");
        }
        // Once an ability is held, the host receives every status, whether or not the internal
        // timer already acted on it. With both steps active, one status reaches TimerService first
        // and the host second.
        if (isAbilityReady()) {
            ability.sendShortStatus(status, message, activity, keepTimerPaused, keepTimerStopped);
        }
        MethodBeat.o(6465);
    }

    /**
     * Defaults to true, so the feed reports itself as muted while no ability is held.
     */
    public static boolean isMuted() {
        MethodBeat.i(6466);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2232, null, new Object[0], Boolean.TYPE);
            if (result.matched && !result.failed) {
                boolean booleanValue = ((Boolean) result.value).booleanValue();
                MethodBeat.o(6466);
                return booleanValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6466);
            return true;
        }
        boolean muted = ability.isMuted();
        MethodBeat.o(6466);
        return muted;
    }

    /**
     * Returns 1, not 0, when no ability is held, unlike the other counts in this class.
     */
    public static int getPreloadCount() {
        MethodBeat.i(6467);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2233, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6467);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6467);
            return 1;
        }
        int preloadCount = ability.getPreloadCount();
        MethodBeat.o(6467);
        return preloadCount;
    }

    /**
     * Returns a style resource id. Without an ability it falls back to the feed's own
     * feed_ShareDialogStyle, so callers get a resource id from this module on that path.
     */
    public static int getShareStyle() {
        MethodBeat.i(6468);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2234, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6468);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            int styleRes = R.style.feed_ShareDialogStyle;
            MethodBeat.o(6468);
            return styleRes;
        }
        int shareStyle = ability.getShareStyle();
        MethodBeat.o(6468);
        return shareStyle;
    }

    /**
     * Auto-refresh flag from the host, false without an ability.
     */
    public static boolean isAutoRefresh() {
        MethodBeat.i(6469);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2235, null, new Object[0], Boolean.TYPE);
            if (result.matched && !result.failed) {
                boolean booleanValue = ((Boolean) result.value).booleanValue();
                MethodBeat.o(6469);
                return booleanValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6469);
            return false;
        }
        boolean autoRefresh = ability.isAutoRefresh();
        MethodBeat.o(6469);
        return autoRefresh;
    }

    /**
     * Returns the host's getTopActivity result, or null when no ability is held.
     */
    public static Activity getCurrentActivity() {
        MethodBeat.i(6470);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2236, null, new Object[0], Activity.class);
            if (result.matched && !result.failed) {
                Activity activity = (Activity) result.value;
                MethodBeat.o(6470);
                return activity;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6470);
            return null;
        }
        Activity activity = ability.getTopActivity();
        MethodBeat.o(6470);
        return activity;
    }

    /**
     * Forwards reset to the host. The ability field is left as it is, so readiness is unchanged
     * afterwards and setAbility still ignores new arguments.
     */
    public static void reset() {
        MethodBeat.i(6471);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2237, null, new Object[0], Void.TYPE);
            if (result.matched && !result.failed) {
                MethodBeat.o(6471);
                return;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6471);
            return;
        }
        ability.reset();
        MethodBeat.o(6471);
    }

    /**
     * Defaults to true when no ability is held. sendShortStatusWithActivity depends on this to
     * drive TimerService before a host is attached; a host that answers false stops that dispatch.
     */
    public static boolean isInternalTimerEnabled() {
        MethodBeat.i(6472);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2238, null, new Object[0], Boolean.TYPE);
            if (result.matched && !result.failed) {
                boolean booleanValue = ((Boolean) result.value).booleanValue();
                MethodBeat.o(6472);
                return booleanValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6472);
            return true;
        }
        boolean timerEnabled = ability.isInternalTimerEnabled();
        MethodBeat.o(6472);
        return timerEnabled;
    }

    /**
     * Forwards release to the host. Like reset, it leaves the ability field set, so later calls
     * still reach the same host object.
     */
    public static void release() {
        MethodBeat.i(6473);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2239, null, new Object[0], Void.TYPE);
            if (result.matched && !result.failed) {
                MethodBeat.o(6473);
                return;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6473);
            return;
        }
        ability.release();
        MethodBeat.o(6473);
    }

    /**
     * Player state string from the host, empty without an ability.
     */
    public static String getPlayerState() {
        MethodBeat.i(6474);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2240, null, new Object[0], String.class);
            if (result.matched && !result.failed) {
                String patched = (String) result.value;
                MethodBeat.o(6474);
                return patched;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6474);
            return "";
        }
        String playerState = ability.getPlayerState();
        MethodBeat.o(6474);
        return playerState;
    }

    /**
     * Drawable id from the host, or the bundled feed_like mipmap when no ability is held.
     * getLikeIconRes forwards here.
     */
    public static int getLikeResId() {
        MethodBeat.i(6475);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2241, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6475);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            int likeRes = R.mipmap.feed_like;
            MethodBeat.o(6475);
            return likeRes;
        }
        int likeResId = ability.getLikeResId();
        MethodBeat.o(6475);
        return likeResId;
    }

    /**
     * Returns -2 when no ability is held; getCommentStatus uses the same fallback value.
     */
    public static int getLikeStatus() {
        MethodBeat.i(6476);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2242, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6476);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6476);
            return -2;
        }
        int likeStatus = ability.getLikeStatus();
        MethodBeat.o(6476);
        return likeStatus;
    }

    /**
     * Drawable id from the host, or the bundled feed_comment mipmap without an ability.
     * getCommentIconRes forwards here.
     */
    public static int getCommentResId() {
        MethodBeat.i(6477);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2243, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6477);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            int commentRes = R.mipmap.feed_comment;
            MethodBeat.o(6477);
            return commentRes;
        }
        int commentResId = ability.getCommentResId();
        MethodBeat.o(6477);
        return commentResId;
    }

    /**
     * Comment status from the host, or -2 without an ability, matching getLikeStatus.
     */
    public static int getCommentStatus() {
        MethodBeat.i(6478);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2244, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6478);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6478);
            return -2;
        }
        int commentStatus = ability.getCommentStatus();
        MethodBeat.o(6478);
        return commentStatus;
    }

    /**
     * Share flag from the host, false without an ability. Before setAbility it therefore agrees
     * with getShareUrl's empty result.
     */
    public static boolean isShareEnabled() {
        MethodBeat.i(6479);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2245, null, new Object[0], Boolean.TYPE);
            if (result.matched && !result.failed) {
                boolean booleanValue = ((Boolean) result.value).booleanValue();
                MethodBeat.o(6479);
                return booleanValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6479);
            return false;
        }
        boolean shareEnabled = ability.isShareEnabled();
        MethodBeat.o(6479);
        return shareEnabled;
    }

    /**
     * Share URL string from the host, empty when no ability is held.
     */
    public static String getShareUrl() {
        MethodBeat.i(6480);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2246, null, new Object[0], String.class);
            if (result.matched && !result.failed) {
                String patched = (String) result.value;
                MethodBeat.o(6480);
                return patched;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6480);
            return "";
        }
        String shareUrl = ability.getShareUrl();
        MethodBeat.o(6480);
        return shareUrl;
    }

    /**
     * Position value from the host, 0 without an ability.
     */
    public static int getShowPosition() {
        MethodBeat.i(6481);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2247, null, new Object[0], Integer.TYPE);
            if (result.matched && !result.failed) {
                int intValue = ((Integer) result.value).intValue();
                MethodBeat.o(6481);
                return intValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6481);
            return 0;
        }
        int showPosition = ability.getShowPosition();
        MethodBeat.o(6481);
        return showPosition;
    }

    public static void reportModel(Activity activity, String model) {
        MethodBeat.i(6482);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2248, null, new Object[]{activity, model}, Void.TYPE);
            if (result.matched && !result.failed) {
                MethodBeat.o(6482);
                return;
            }
        }
        // Returning here, before the log line, means a null activity is tolerated only while no
        // ability is held.
        if (!isAbilityReady()) {
            MethodBeat.o(6482);
            return;
        }
        // activity.getClass() dereferences the argument, so once an ability is held a null
        // activity throws NullPointerException before the host is called. model may be null, since
        // string concatenation writes it as null.
        FeedLogger.log("activity:" + activity.getClass().getName() + ";model:" + model, null);
        ability.reportModel(activity, model);
        MethodBeat.o(6482);
    }

    /**
     * Returns null, not an empty string, when no ability is held. getSourceTag and
     * getOriginalTabName do the same.
     */
    public static String getTabName() {
        MethodBeat.i(6483);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2249, null, new Object[0], String.class);
            if (result.matched && !result.failed) {
                String patched = (String) result.value;
                MethodBeat.o(6483);
                return patched;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6483);
            return null;
        }
        String tabName = ability.getTabName();
        MethodBeat.o(6483);
        return tabName;
    }

    /**
     * Source tag from the host, or null without an ability.
     */
    public static String getSourceTag() {
        MethodBeat.i(6484);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2250, null, new Object[0], String.class);
            if (result.matched && !result.failed) {
                String patched = (String) result.value;
                MethodBeat.o(6484);
                return patched;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6484);
            return null;
        }
        String sourceTag = ability.getSourceTag();
        MethodBeat.o(6484);
        return sourceTag;
    }

    public static long getLastRefreshTime() {
        MethodBeat.i(6485);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2252, null, new Object[0], Long.TYPE);
            if (result.matched && !result.failed) {
                // The matched value is cast to Long, so an interceptor that returns an Integer
                // here would cause ClassCastException rather than a widened value.
                long longValue = ((Long) result.value).longValue();
                MethodBeat.o(6485);
                return longValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6485);
            return 0;
        }
        long lastRefreshTime = ability.getLastRefreshTime();
        MethodBeat.o(6485);
        return lastRefreshTime;
    }

    /**
     * Fullscreen flag from the host, false without an ability.
     */
    public static boolean isFullscreen() {
        MethodBeat.i(6486);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2253, null, new Object[0], Boolean.TYPE);
            if (result.matched && !result.failed) {
                boolean booleanValue = ((Boolean) result.value).booleanValue();
                MethodBeat.o(6486);
                return booleanValue;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6486);
            return false;
        }
        boolean fullscreen = ability.isFullscreen();
        MethodBeat.o(6486);
        return fullscreen;
    }

    public static String getTextById(int i) {
        MethodBeat.i(6487);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The integer id is boxed into the interceptor's arguments. Without an ability the
            // lookup yields an empty string for any id.
            TrampolineResult result = methodTrampoline.invoke(9, 2255, null, new Object[]{new Integer(i)}, String.class);
            if (result.matched && !result.failed) {
                String patched = (String) result.value;
                MethodBeat.o(6487);
                return patched;
            }
        }
        if (!isAbilityReady()) {
            MethodBeat.o(6487);
            return "";
        }
        String text = ability.getTextById(i);
        MethodBeat.o(6487);
        return text;
    }

    // Drives the internal timer service from feed status changes.
    private static void dispatchStatusTimer(IAbilityFromHost.VIDEO_FEED_STATUS status, String message, Activity activity, int i, boolean keepTimerPaused, boolean keepTimerStopped) {
        MethodBeat.i(6488);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(10, 2256, null, new Object[]{status, message, activity, new Integer(i), new Boolean(keepTimerPaused), new Boolean(keepTimerStopped)}, Void.TYPE);
            if (result.matched && !result.failed) {
                MethodBeat.o(6488);
                return;
            }
        }
        // Statuses split into stop, start, page-resume and page-pause groups. A switch on an enum
        // reference throws NullPointerException when status is null, so callers with the internal
        // timer enabled must pass a non-null status.
        switch (status) {
            case PLAYER_PERFORM_DESTROY:
            case PLAYER_MEDIA_PAUSE:
            case PLAYER_COMPLETION:
            case PLAYER_LOAD_START:
            case PLAYER_ERROR:
                // Stop cases end timing unconditionally; the two keep flags are not consulted
                // here.
                ServiceManager.getService(TimerService.class).stopTiming();
                break;
            case PLAYER_RESUME_START:
            case PLAYER_FIRST_FRAME_START:
            case PLAYER_LOAD_END:
                // Timing restarts only when neither keep flag is set. For example,
                // PLAYER_RESUME_START with keepTimerPaused true leaves the timer as it was, and
                // PLAYER_LOAD_END with both flags false starts it.
                if (!keepTimerPaused && !keepTimerStopped) {
                    ServiceManager.getService(TimerService.class).startTiming();
                }
                break;
            case FRAGMENT_RESUME:
                // The Activity is bound before the timer type is set. When the status arrived
                // through sendShortStatus, the activity passed here is null.
                ServiceManager.getService(TimerService.class).bindActivity(activity);
                ServiceManager.getService(TimerService.class).setTimerType("1");
                break;
            case FRAGMENT_PAUSE:
                // On page pause the service's own onPagePause handles the timer; stopTiming is not
                // called directly.
                ServiceManager.getService(TimerService.class).onPagePause();
                break;
            default:
                // Any other status is only logged, and the timer is left unchanged.
                Logger.logMessage("unknow" + status);
                break;
        }
        MethodBeat.o(6488);
    }

    static {
        MethodBeat.i(6490);
        // Created here so that the synchronized block in setAbility always has a non-null monitor.
        lockObject = new Object();
        MethodBeat.o(6490);
    }

    public static void setDisplayMode(int i) {
        MethodBeat.i(6489);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(9, 2257, null, new Object[]{new Integer(i)}, Void.TYPE);
            if (result.matched && !result.failed) {
                MethodBeat.o(6489);
                return;
            }
        }
        // Both branches call MethodBeat.o, so the pair stays balanced whether or not an ability is
        // held.
        if (!isAbilityReady()) {
            MethodBeat.o(6489);
        } else {
            ability.setDisplayMode(i);
            MethodBeat.o(6489);
        }
    }

    // The calls below have no patch hook; each falls back like the accessors above.

    public static String getHost() {
        // Goes through getUserId, so that method's interceptor also applies here, and the result
        // is the host's getBaseUrl value or an empty string.
        return getUserId();
    }

    public static boolean isDebug() {
        // Forwards to isDebugMode and inherits its interceptor and its false default.
        return isDebugMode();
    }

    public static int getLikeIconRes() {
        // Forwards to getLikeResId, so the bundled feed_like mipmap is returned without an
        // ability.
        return getLikeResId();
    }

    public static int getCommentIconRes() {
        // Forwards to getCommentResId, so the bundled feed_comment mipmap is returned without an
        // ability.
        return getCommentResId();
    }

    public static String getOriginalTabName() {
        // Null without an ability, matching getTabName.
        return isAbilityReady() ? ability.getOriginalTabName() : null;
    }

    public static int getBottomOffset() {
        // Offset from the host, 0 without an ability.
        return isAbilityReady() ? ability.getBottomOffset() : 0;
    }

    public static int[] getBottomGradientColors() {
        // Null array without an ability, so callers must check before reading colors from it.
        return isAbilityReady() ? ability.getBottomGradientColors() : null;
    }

    public static int getBottomPaddingLeft() {
        // Each padding getter from here on reads one host value and returns 0 without an ability,
        // so all paddings are zero before setAbility.
        return isAbilityReady() ? ability.getBottomPaddingLeft() : 0;
    }

    public static int getBottomPaddingTop() {
        return isAbilityReady() ? ability.getBottomPaddingTop() : 0;
    }

    public static int getBottomPaddingRight() {
        return isAbilityReady() ? ability.getBottomPaddingRight() : 0;
    }

    public static int getAdPaddingLeft() {
        // Ad paddings follow the same 0 default as the bottom paddings above.
        return isAbilityReady() ? ability.getAdPaddingLeft() : 0;
    }

    public static int getAdPaddingTop() {
        return isAbilityReady() ? ability.getAdPaddingTop() : 0;
    }

    public static int getAdPaddingRight() {
        return isAbilityReady() ? ability.getAdPaddingRight() : 0;
    }

    public static int getAdPaddingBottom() {
        return isAbilityReady() ? ability.getAdPaddingBottom() : 0;
    }

    public static boolean isShowTagRow() {
        // && short-circuits, so the host is not called and false is returned while no ability is
        // held.
        return isAbilityReady() && ability.isShowTagRow();
    }

    public static int getLikeIconPadding() {
        // Icon padding from the host, 0 without an ability.
        return isAbilityReady() ? ability.getLikeIconPadding() : 0;
    }

    public static int getCommentIconPadding() {
        // Icon padding from the host, 0 without an ability, like getLikeIconPadding.
        return isAbilityReady() ? ability.getCommentIconPadding() : 0;
    }

    public static void handleTimerClick() {
        // A click before setAbility is dropped; only the debug line written by isAbilityReady
        // records it.
        if (isAbilityReady()) {
            ability.handleTimerClick();
        }
    }
}
