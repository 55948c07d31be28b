/*
 * Gives static, lazily cached access to bridge services: a provider fetched from ServiceManager
 * supplies the context, H5 bridge, native id, web-view activity class and package name, while two
 * ad providers are built by reflection from fixed class names. Each getter first offers the call
 * to sMethodTrampoline and returns its result when it is handled and not skipped; otherwise it
 * runs its own lookup. Lookup failures are logged under TAG and turned into null, an empty string
 * or a fixed string instead of being thrown. Every method wraps its body in MethodBeat.i and
 * MethodBeat.o calls with the same number, and calls o on each return path.
 */
package com.norvarel.bridge;

import android.content.Context;
import android.util.Log;

import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.function.ad.IBiddingAdProvider;
import com.norvarel.bridge.function.ad.ICpcNativeProvider;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class BridgeServices {
    private static final String TAG = "com.norvarel.bridge.a";
    /**
     * Filled on first successful lookup by getBridgeProvider and read directly by
     * getInnoPackageName; stays null while ServiceManager returns nothing.
     */
    private static IBridgeProvider bridgeProvider;
    /**
     * Cached only after reflection succeeds, so a failed load is retried on the next call.
     */
    private static ICpcNativeProvider cpcNativeProvider;
    private static IBiddingAdProvider biddingAdProvider;
    /**
     * Public so it can be set from outside; while null, every getter skips straight to its own
     * lookup.
     */
    public static MethodTrampoline sMethodTrampoline;

    static {
        MethodBeat.i(5060);
        MethodBeat.o(5060);
    }

    private static IBridgeProvider getBridgeProvider() {
        MethodBeat.i(5052);
        // a hot patch may supply the result instead of the code below
        if (sMethodTrampoline != null) {
            // Each getter passes its own distinct second argument here, along with its arguments
            // boxed into the Object array and its expected return class for the cast below.
            TrampolineResult res = sMethodTrampoline.invoke(10, 851, null, new Object[0], IBridgeProvider.class);
            if (res.handled && !res.skipped) {
                IBridgeProvider _res = (IBridgeProvider) res.result;
                MethodBeat.o(5052);
                return _res;
            }
        }
        // If getService returns null the field stays null and the lookup repeats on every call;
        // callers then fail when they dereference the result.
        if (bridgeProvider == null) {
            bridgeProvider = ServiceManager.getService(IBridgeProvider.class);
        }
        IBridgeProvider _iterator = bridgeProvider;
        MethodBeat.o(5052);
        return _iterator;
    }

    public static Context getContext() {
        MethodBeat.i(5053);
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(9, 852, null, new Object[0], Context.class);
            if (res.handled && !res.skipped) {
                Context _res = (Context) res.result;
                MethodBeat.o(5053);
                return _res;
            }
        }
        Context context;
        try {
            // A null provider makes this call throw NullPointerException, which the Exception
            // handler turns into a null return.
            context = getBridgeProvider().getContext();
        } catch (Exception e) {
            Log.e(TAG, "hey! context not provided!");
            MethodBeat.o(5053);
            return null;
        } catch (ExceptionInInitializerError e2) {
            e2.printStackTrace();
            Log.e(TAG, "hey! IBridgeProvider not provided!");
            MethodBeat.o(5053);
            return null;
        }
        MethodBeat.o(5053);
        return context;
    }

    public static IH5Bridge getH5Bridge() {
        MethodBeat.i(5054);
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(9, 853, null, new Object[0], IH5Bridge.class);
            if (res.handled && !res.skipped) {
                IH5Bridge _res = (IH5Bridge) res.result;
                MethodBeat.o(5054);
                return _res;
            }
        }
        IH5Bridge h5bridge;
        try {
            h5bridge = getBridgeProvider().getH5bridge();
        } catch (Exception e) {
            Log.e(TAG, "hey! IH5Bridge not provided!");
            MethodBeat.o(5054);
            return null;
        } catch (ExceptionInInitializerError e2) {
            e2.printStackTrace();
            Log.e(TAG, "hey! IBridgeProvider not provided!");
            MethodBeat.o(5054);
            return null;
        }
        MethodBeat.o(5054);
        return h5bridge;
    }

    public static String getNativeId() {
        MethodBeat.i(5055);
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(9, 854, null, new Object[0], String.class);
            if (res.handled && !res.skipped) {
                String _res = (String) res.result;
                MethodBeat.o(5055);
                return _res;
            }
        }
        String nativeId;
        try {
            // Same pattern as getContext, but the two failure paths differ in what they return.
            nativeId = getBridgeProvider().getNativeId();
        } catch (Exception e) {
            Log.e(TAG, "hey! getNativeId not provided!");
            MethodBeat.o(5055);
            // On an ordinary exception a fixed non-null message string is returned rather than
            // null, so callers still get text; only the initializer-error path below yields null.
            return "\u4e1a\u52a1\u5fd8\u8bb0\u586b NativeId \u4e86!";
        } catch (ExceptionInInitializerError e2) {
            e2.printStackTrace();
            Log.e(TAG, "hey! IBridgeProvider not provided!");
            MethodBeat.o(5055);
            return null;
        }
        MethodBeat.o(5055);
        return nativeId;
    }

    public static Class getWebViewActivityClass(int id) {
        MethodBeat.i(5056);
        if (sMethodTrampoline != null) {
            // The int id is boxed so the trampoline receives the same argument that is forwarded
            // to the provider.
            TrampolineResult res = sMethodTrampoline.invoke(9, 855, null, new Object[]{id}, Class.class);
            if (res.handled && !res.skipped) {
                Class _res = (Class) res.result;
                MethodBeat.o(5056);
                return _res;
            }
        }
        Class webViewActivityClassForIntent;
        try {
            webViewActivityClassForIntent = getBridgeProvider().getWebViewActivityClassForIntent(id);
        } catch (Exception e) {
            Log.e(TAG, "hey! WebViewActivityClass not provided!");
            MethodBeat.o(5056);
            return null;
        } catch (ExceptionInInitializerError e2) {
            e2.printStackTrace();
            Log.e(TAG, "hey! IBridgeProvider not provided!");
            MethodBeat.o(5056);
            return null;
        }
        MethodBeat.o(5056);
        return webViewActivityClassForIntent;
    }

    public static String getInnoPackageName() {
        MethodBeat.i(5057);
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(9, 856, null, new Object[0], String.class);
            if (res.handled && !res.skipped) {
                String _res = (String) res.result;
                MethodBeat.o(5057);
                return _res;
            }
        }
        // Reads the cached field instead of calling getBridgeProvider, so this returns "" until
        // some other getter has loaded the provider, even if ServiceManager could supply one.
        if (bridgeProvider == null) {
            MethodBeat.o(5057);
            return "";
        }
        String innoPackageName = bridgeProvider.getInnoPackageName();
        MethodBeat.o(5057);
        return innoPackageName;
    }

    public static ICpcNativeProvider getCpcNativeProvider() {
        MethodBeat.i(5058);
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(9, 857, null, new Object[0], ICpcNativeProvider.class);
            if (res.handled && !res.skipped) {
                ICpcNativeProvider _res = (ICpcNativeProvider) res.result;
                MethodBeat.o(5058);
                return _res;
            }
        }
        // The local declared below shadows the field, which is why the cache assignment is
        // qualified with the class name.
        if (cpcNativeProvider == null) {
            ICpcNativeProvider cpcNativeProvider;
            try {
                // Loads the class by name and creates it with its no-argument constructor; a
                // missing class, an inaccessible constructor or a failed cast all land in the
                // Exception handler.
                cpcNativeProvider = (ICpcNativeProvider) Class.forName("com.elvenor.advlib.ui.front.CpcAdApi").newInstance();
            } catch (Exception e) {
                Log.e(TAG, "hey! ICpcNativeProvider not provided!");
                MethodBeat.o(5058);
                return null;
            } catch (ExceptionInInitializerError e2) {
                e2.printStackTrace();
                Log.e(TAG, "hey! ICpcNativeProvider not provided!");
                MethodBeat.o(5058);
                return null;
            }
            // Cached only on success; both failure paths return null without touching the field,
            // so later calls try reflection again.
            BridgeServices.cpcNativeProvider = cpcNativeProvider;
            MethodBeat.o(5058);
            return cpcNativeProvider;
        }

        ICpcNativeProvider cpcNativeProvider1 = cpcNativeProvider;
        MethodBeat.o(5058);
        return cpcNativeProvider1;
    }

    public static IBiddingAdProvider getBiddingAdProvider() {
        MethodBeat.i(5059);
        if (sMethodTrampoline != null) {
            TrampolineResult res = sMethodTrampoline.invoke(9, 858, null, new Object[0], IBiddingAdProvider.class);
            if (res.handled && !res.skipped) {
                IBiddingAdProvider _res = (IBiddingAdProvider) res.result;
                MethodBeat.o(5059);
                return _res;
            }
        }
        // Same lazy reflective load as getCpcNativeProvider, with a different class name and a
        // cache in biddingAdProvider.
        if (biddingAdProvider == null) {
            IBiddingAdProvider adProvider;
            try {
                adProvider = (IBiddingAdProvider) Class.forName("com.elvenor.advlib.ui.front.BiddingAdApi").newInstance();
            } catch (Exception e) {
                Log.e(TAG, "hey! IBiddingAdProvider not provided!");
                MethodBeat.o(5059);
                return null;
            } catch (ExceptionInInitializerError e2) {
                e2.printStackTrace();
                Log.e(TAG, "hey! IBiddingAdProvider not provided!");
                MethodBeat.o(5059);
                return null;
            }
            // Once set, this instance is returned to every later caller unless the trampoline
            // handles the call first.
            biddingAdProvider = adProvider;
            MethodBeat.o(5059);
            return adProvider;
        }
        IBiddingAdProvider adProvider1 = biddingAdProvider;
        MethodBeat.o(5059);
        return adProvider1;
    }

}
