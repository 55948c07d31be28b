/*
 * Builds and sends CPC ad requests through one ICliFactory owned by a lazily created singleton. On
 * devices matched by isVivoLegacy the factory is built on the first getInstance call instead of in
 * the constructor. loadAd, loadAdList and loadNativeAd return null while the factory or the SDK
 * request object is missing. The two single-slot loaders first fill the caller's Bundle with
 * channel, identity, phone, location and ext-info values from StringCache, CpcExtInfo and
 * getPhoneNumber. LifecycleWatcher can terminate the factory when an activity of
 * targetActivityClass is destroyed.
 */
package com.norvarel.qukan.ad.cpc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elvenor.advlib.core.AdRequest;
import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.CpcConfig;
import com.elvenor.advlib.core.ICliBundle;
import com.elvenor.advlib.core.ICliFactory;
import com.elvenor.advlib.core.ICliUtils;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.qukan.ad.StringCache;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CpcAdManager {

    /**
     * When installed, each method except the constructor passes it an id, the receiver (null for
     * statics), the arguments and the return type; if the result is handled and not proceed, the
     * method returns its value and skips its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Starts at -1 so that only the first legacy-device getInstance call sees -1 from
     * getAndIncrement and triggers recreateFactory; the count only grows afterwards, so it never
     * reads -1 again.
     */
    private AtomicInteger initCount = new AtomicInteger(-1);

    /**
     * Compared with each destroyed activity's class; while it is null nothing matches, because
     * getClass() never returns null.
     */
    private Class targetActivityClass;

    /**
     * Null until createFactory has run; every load method checks it and returns null when it is
     * missing.
     */
    private ICliFactory factory;
    private SoftReference<LifecycleWatcher> lifecycleCallbacks;
    private static String versionName;

    /**
     * Runs once, through InstanceHolder; on legacy devices factory stays null here and getInstance
     * builds it later.
     */
    private CpcAdManager(Application application) {
        if (lifecycleCallbacks != null) {
            LifecycleWatcher prev = lifecycleCallbacks.get();
            if (prev != null) {
                application.unregisterActivityLifecycleCallbacks(prev);
            }
        }

        if (!isVivoLegacy()) {
            factory = createFactory();
        }
    }

    public static CpcAdManager getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 15691, null, new Object[0], CpcAdManager.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (CpcAdManager) trampolineResult.value;
            }
        }

        // Reading InstanceHolder.instance triggers the holder's class initialisation, which
        // constructs the single manager with App.get().
        CpcAdManager manager = InstanceHolder.instance;
        // On old vivo devices the factory is created lazily, only on the first call
        if (isVivoLegacy() && manager.factory == null) {
            // Trace: getAndIncrement returns -1 and leaves 0, then recreateFactory raises it to 1;
            // later calls read 1 or more and do not rebuild through this path.
            if ((int) manager.initCount.getAndIncrement() == -1) {
                manager.recreateFactory();
            }
        }
        return manager;
    }

    /**
     * Bumps initCount before building, so a getInstance call that follows never sees -1 and builds
     * again.
     */
    protected void recreateFactory() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 15693, this, new Object[0],
                    Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }

        initCount.incrementAndGet();
        factory = createFactory();
    }

    private ICliFactory createFactory() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 15694, this, new Object[0],
                    ICliFactory.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (ICliFactory) trampolineResult.value;
            }
        }

        // The config carries the static versionName and the app channel from AppUtils.getChannel.
        CpcConfig.Builder builder = new CpcConfig.Builder().versionName(versionName)
                .dtu(AppUtils.getChannel(App.get()));
        return ICliFactory.obtainInstance(App.get(), builder.build());
    }

    /**
     * Returns a response holding the SDK AdRequest once the request is sent; content reaches
     * adContentListener later, and the response's bundle field is not set here. Returns null,
     * without calling the listener, when the factory or request is missing.
     */
    public CpcAdResponse loadAd(Context context, String adIdUnit, Bundle bundle, ICliUtils.AdContentListener adContentListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15696, this,
                    new Object[]{context, adIdUnit, bundle, adContentListener}, CpcAdResponse.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (CpcAdResponse) trampolineResult.value;
            }
        }

        if (factory == null) {
            AppLog.d("cpc factory create failed");
            return null;
        }

        // A non-null bundle belongs to the caller and is filled in place, so the caller sees every
        // key added below.
        if (bundle == null) {
            bundle = new Bundle();
        }
        AdRequest adRequest = factory.getADRequest_2(adContentListener);
        if (adRequest == null) {
            AppLog.d("cpc request create failed");
            return null;
        }

        // memberid is added only when non-empty; the identity, phone, nickname, location and token
        // keys below are put unconditionally with whatever StringCache.lookup returns.
        String memberid = StringCache.lookup("memberid");
        if (!TextUtils.isEmpty(memberid)) {
            bundle.putString("memberid", memberid);
        }
        if (App.get() != null) {
            bundle.putString("qk_dtu_id", AppUtils.getChannel(App.get()));
        }
        bundle.putInt("coin_type", 1);
        // Omitted when CpcExtInfo holds no values, since joinValues then returns null.
        if (CpcExtInfo.getInstance().joinValues() != null) {
            bundle.putString("ext_info", CpcExtInfo.getInstance().joinValues());
        }
        bundle.putString("qk_id_tkid", StringCache.lookup("id_tkid"));
        bundle.putString("qk_id_tuid", StringCache.lookup("id_tuid"));
        bundle.putString("telephone", getPhoneNumber(context));
        bundle.putString("nickname", StringCache.lookup("nickname"));
        bundle.putString("key_latitude",StringCache.lookup("key_latitude"));
        bundle.putString("key_longitude",StringCache.lookup("key_longitude"));
        bundle.putString("key_location_time",StringCache.lookup("key_location_time"));
        bundle.putString("key_location_city",StringCache.lookup("key_location_city"));
        bundle.putString("token", StringCache.lookup("user_token"));
        CpcAdResponse response = new CpcAdResponse();
        response.adRequest = adRequest;
        // A throw does not escape: the response is still returned, and a non-null listener gets an
        // ICliBundle whose lastError holds the exception message.
        try {
            adRequest.InvokeADV(adIdUnit, 1, 100, 200, bundle);
        } catch (Throwable e) {
            e.printStackTrace();
            if (adContentListener != null) {
                ICliBundle iCliBundle = new ICliBundle();
                iCliBundle.lastError = e.getMessage();
                adContentListener.onContentDelivered(iCliBundle);
            }
        }
        return response;
    }

    /**
     * Sends several slots in one call with no extra Bundle; a null or empty list returns null
     * before any request is created.
     */
    public CpcAdResponse loadAdList(List<String> adIdUnits, ICliUtils.AdContentListener adContentListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15697, this,
                    new Object[]{adIdUnits, adContentListener}, CpcAdResponse.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (CpcAdResponse) trampolineResult.value;
            }
        }

        if (factory == null) {
            AppLog.d("cpc factory create failed");
            return null;
        }

        if (adIdUnits == null || adIdUnits.isEmpty()) {
            return null;
        }

        AdRequest adRequest = factory.getADRequest_2(adContentListener);
        if (adRequest == null) {
            AppLog.d("cpc request create failed");
            return null;
        }

        CpcAdResponse response = new CpcAdResponse();
        response.adRequest = adRequest;
        try {
            adRequest.InvokeADV(adIdUnits);
        } catch (Throwable e) {
            e.printStackTrace();
            ICliBundle iCliBundle = new ICliBundle();
            iCliBundle.lastError = e.getMessage();
            adContentListener.onContentDelivered(iCliBundle);
        }
        return response;
    }

    @Nullable
    public ICliFactory getFactory() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15698, this, new Object[0],
                    ICliFactory.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (ICliFactory) trampolineResult.value;
            }
        }

        return factory;
    }

    /**
     * Fills the same Bundle keys as loadAd, then sends an AdRequestParam through an
     * IMultiAdRequest. The result only records whether a reward video was requested; multiAdObject
     * is not set here, and ads reach the two listeners.
     */
    public CpcAdResult loadNativeAd(Context context, String adIdUnit, Bundle bundle, AdRequestParam.ADLoadListener adLoadListener, AdRequestParam.ADRewardVideoListener rewardVideoListener) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15699, this,
                    new Object[]{context, adIdUnit, bundle, adLoadListener, rewardVideoListener}, CpcAdResult.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (CpcAdResult) trampolineResult.value;
            }
        }

        if (factory == null) {
            AppLog.d("cpc factory create failed");
            return null;
        }

        if (bundle == null) {
            bundle = new Bundle();
        }
        IMultiAdRequest iMultiAdRequest = factory.createNativeMultiAdRequest();
        if (iMultiAdRequest == null) {
            AppLog.d("cpc request create failed");
            return null;
        }

        String memberid = StringCache.lookup("memberid");
        if (!TextUtils.isEmpty(memberid)) {
            bundle.putString("memberid", memberid);
        }
        if (App.get() != null) {
            bundle.putString("qk_dtu_id", AppUtils.getChannel(App.get()));
        }
        bundle.putInt("coin_type", 1);
        if (CpcExtInfo.getInstance().joinValues() != null) {
            bundle.putString("ext_info", CpcExtInfo.getInstance().joinValues());
        }
        bundle.putString("qk_id_tkid", StringCache.lookup("id_tkid"));
        bundle.putString("qk_id_tuid", StringCache.lookup("id_tuid"));
        bundle.putString("telephone", getPhoneNumber(context));
        bundle.putString("nickname", StringCache.lookup("nickname"));
        bundle.putString("key_latitude", StringCache.lookup("key_latitude"));
        bundle.putString("key_longitude", StringCache.lookup("key_longitude"));
        bundle.putString("key_location_time", StringCache.lookup("key_location_time"));
        bundle.putString("key_location_city", StringCache.lookup("key_location_city"));
        bundle.putString("token", StringCache.lookup("user_token"));
        CpcAdResult response = new CpcAdResult();
        // Defaults to 3 when the bundle has no adType; only 4 sets rewardVideo to true.
        int adType = bundle.getInt("adType", 3);
        if (adType == 4) {
            response.rewardVideo = true;
        }
        AdRequestParam.Builder builder = new AdRequestParam.Builder().adslotID(adIdUnit).adType(adType)
                .gdtAppID("YOUR_GDT_APP_ID")
                .adLoadListener(adLoadListener).adRewardVideoListener(rewardVideoListener).extraBundle(bundle);
        // -1 means unset; any value of 0 or more, 0 included, is passed on, otherwise the builder
        // keeps its own default.
        int adCount = bundle.getInt("ad_count", -1);
        if (adCount >= 0) {
            builder.adCount(adCount);
        }
        // Failures in build or dispatch are only printed and reach neither listener; the result is
        // still returned.
        try {
            AdRequestParam param = builder.build();
            iMultiAdRequest.invokeADV(param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return response;
    }

    private void terminateFactory() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 15700, this, new Object[0],
                    Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return;
            }
        }

        if (factory != null) {
            factory.terminate();
        }
    }

    /**
     * True only when Build.BRAND contains the lowercase text (a case-sensitive match) and the API
     * level is 23 (M) or lower; any throw counts as false.
     */
    private static boolean isVivoLegacy() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(10, 15701, null, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (boolean) trampolineResult.value;
            }
        }

        try {
            return Build.BRAND.contains("vivo") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the cached telephone value when non-empty. Otherwise, with a context, it returns an
     * empty string if READ_PHONE_NUMBERS and READ_PHONE_STATE are both denied, or getLine1Number
     * if either is granted; with a null context the cached value is returned as it is.
     */
    @SuppressLint({"HardwareIds", "WrongConstant"})
    public static String getPhoneNumber(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 15702, null, new Object[]{context}, String.class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                return (String) trampolineResult.value;
            }
        }

        String phoneNumber = StringCache.lookup("telephone");
        if (TextUtils.isEmpty(phoneNumber) && context != null) {
            TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            phoneNumber = systemService.getLine1Number();
        }
        return  phoneNumber;
    }

    /**
     * The JVM initialises this class, and so builds the manager, on first access to instance, and
     * runs that initialisation once even with concurrent callers.
     */
    private static class InstanceHolder {

        public static MethodTrampoline sMethodTrampoline;

        private static final CpcAdManager instance = new CpcAdManager(App.get());
    }

    /**
     * Every callback except onActivityDestroyed does nothing beyond the trampoline check.
     */
    private static class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {

        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15703, this,
                        new Object[]{activity, savedInstanceState}, Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15704, this,
                        new Object[]{activity}, Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15705, this,
                        new Object[]{activity}, Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }

        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15706, this,
                        new Object[]{activity}, Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15707, this,
                        new Object[]{activity}, Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15708, this,
                        new Object[]{activity, outState}, Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 15709, this,
                        new Object[]{activity}, Void.TYPE);
                if (trampolineResult.handled && !trampolineResult.proceed) {
                    return;
                }
            }

            // Acts only when the destroyed activity's class is exactly targetActivityClass,
            // subclasses excluded; it then terminates the factory and unregisters itself.
            // Exceptions, such as from getInstance, are printed and swallowed.
            try {
                CpcAdManager manager = CpcAdManager.getInstance();
                if (activity.getClass().equals(manager.targetActivityClass)) {
                    manager.terminateFactory();
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
