/*
 * Keeps a process-wide registry that maps service keys, normally an interface's binary name, to
 * creators that supply an implementation. The static initializer fills the table the first time
 * the class is used, pairing interface and implementation classes through loadClass and
 * addService, and then calls ServiceTable.registerAll. addService turns the key class into its
 * name and calls register, which stores a ClassServiceCreator in the shared map. getService(Class)
 * converts its argument the same way and reaches createService, which notifies listeners about
 * String keys and then asks the stored creator for an object. Every method except loadClass first
 * offers its call to sMethodTrampoline when that field is set.
 */
package com.norvarel.framework.core.service;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceManager {
    /**
     * When non-null, each guarded method passes its arguments to invoke first. A result that is
     * handled and not marked rethrow ends the call with the result's value, or with nothing for
     * void methods. Any other result lets the method's own body run.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Shared by all threads. Keys are whatever register received, which for addService and
     * getService(Class) is the interface name String. A second put under an equal key replaces the
     * first creator, so a later registration wins.
     */
    private static final Map<Object, ServiceCreator> serviceCreators = new ConcurrentHashMap<>();
    /**
     * Iteration in notifyListeners walks a snapshot of this list, so listeners added or removed
     * during a notification do not change that pass.
     */
    private static final List<ServiceListener> listeners = new CopyOnWriteArrayList<>();

    static {
        // Runs once when the class is first used. A setter on sMethodTrampoline would itself start
        // this initializer, so the field is still null here and every addService below takes its
        // plain path. A class name that is not in this build loads as null and its line is skipped.
        addService(loadClass("com.norvarel.open.common.spi.LoginDialogProvider"),
                loadClass("com.norvarel.account.service.AccountServiceImpl"), true);

        // Each pair is a key type and the class built for it. Only the implementation's name goes
        // on to the creator. The boolean is handed unchanged to ClassServiceCreator as its
        // singleton flag.
        addService(loadClass("com.norvarel.open.common.spi.ad.AdService"),
                loadClass("com.norvarel.ad.AdServiceImpl"), true);

        addService(loadClass("com.norvarel.framework.coldstart.provider.IColdStartProvider"),
                loadClass("com.norvarel.browserq.application.ColdStartProvider"), false);

        addService(loadClass("com.norvarel.open.common.spi.ServiceMarker"),
                loadClass("com.norvarel.browserq.dialog.timer.TimerDialogServiceImpl"), true);

        addService(loadClass("com.norvarel.browserq.dialog.user_guide.UserGuideService"),
                loadClass("com.norvarel.browserq.dialog.user_guide.NewUserGuideServiceImpl"), true);

        // RedRainService
        addService(loadClass("com.norvarel.open.common.spi.RedRainController"),
                loadClass("com.norvarel.browserq.spi.RedRainServiceImpl"), true);

        // StartPageService
        addService(loadClass("com.norvarel.open.common.spi.ActivityFragmentProvider"),
                loadClass("com.norvarel.browserq.startPage.StartPageServiceImpl"), true);

        //视频定时器
        addService(loadClass("com.norvarel.feed.video.timer.service.TimerService"),
                loadClass("com.norvarel.feed.video.timer.service.VideoTimerServiceImpl"), false);

        //视频看完红包广告 定时器
        addService(loadClass("com.norvarel.open.common.spi.ModuleMarker"),
                loadClass("com.norvarel.home.red_rain.VideoWatchServiceImpl"), true);

        //页面提示广告 定时器
        addService(loadClass("com.norvarel.open.common.spi.TabActionCallback"),
                loadClass("com.norvarel.home.service.AdTimerServiceImpl"), true);

        // HomeService
        addService(loadClass("com.norvarel.open.common.spi.FragmentFactory"),
                loadClass("com.norvarel.home.service.HomeServiceImpl"), false);

        // 奖章service
        addService(loadClass("com.norvarel.open.common.spi.Refreshable"),
                loadClass("com.norvarel.home.shortVideo.newVideo.spi.MedalServiceImpl"), false);

        addService(loadClass("com.norvarel.open.common.spi.video.VideoHostProvider"),
                loadClass("com.norvarel.home.shortVideo.newVideo.spi.VideoFeedServiceImpl"), false);

        // 消息提醒service
        addService(loadClass("com.norvarel.open.common.spi.notification.MessageDisplayer"),
                loadClass("com.norvarel.notification.NotificationServiceImpl"), true);

        // allSpark Provider
        addService(loadClass("com.norvarel.open.qbase.AllsparkService"),
                loadClass("com.norvarel.open.common.provider.AllsparkProvider"), true);

        // BridgeRegisterInterface Provider
        addService(loadClass("com.norvarel.qu.open.BizBridgeRegisterInterface"),
                loadClass("com.norvarel.open.common.provider.BizBridgeRegisterInterfaceImpl"), false);

        //数据追踪 service
        addService(loadClass("com.norvarel.platform.datatracker.IDataTrackerProvider"),
                loadClass("com.norvarel.open.common.provider.DataTrackerProvider"), true);

        // 登录service
        addService(loadClass("com.norvarel.open.biz.login.provider.LoginKitConfig"),
                loadClass("com.norvarel.open.common.provider.LoginKitProvider"), true);

        //登录 Bridge 注册
        addService(loadClass("com.norvarel.open.biz.login.ui.LoginService"),
                loadClass("com.norvarel.open.common.provider.LoginUiBridge"), true);

        //登录UI bridge注册
        addService(loadClass("com.norvarel.open.biz.login.ui.LoginUiConfig"),
                loadClass("com.norvarel.open.common.provider.LoginUiKitProvider"), true);

        addService(loadClass("com.norvarel.open.qbase.perf.PerfConfig"),
                loadClass("com.norvarel.open.common.provider.PerfProvider"), false);

        addService(loadClass("com.norvarel.open.qbase.share.ShareConfigProvider"),
                loadClass("com.norvarel.open.common.provider.ShareAppIdProvider"), true);

        addService(loadClass("com.norvarel.open.qbase.player.PlayerConfig"),
                loadClass("com.norvarel.open.common.provider.VideoPlayerProvider"), true);

        addService(loadClass("com.norvarel.open.webcache.WebCacheConfig"),
                loadClass("com.norvarel.open.common.provider.WebCacheProvider"), false);

        //Bidding
        addService(loadClass("com.norvarel.open.common.qkad.BiddingService"),
                loadClass("com.norvarel.open.common.qkad.BiddingServiceImp"), true);

        //分享
        addService(loadClass("com.norvarel.open.common.share.ShareService"),
                loadClass("com.norvarel.open.common.share.ShareServiceImpl"), true);

        //彩铃service 注册
        addService(loadClass("com.norvarel.open.common.spi.ring.RingService"),
                loadClass("com.norvarel.open.common.spi.ring.RingServiceImpl"), true);
        //X5内核
        addService(loadClass("com.norvarel.open.common.spi.x5.X5WhiteListProvider"),
                loadClass("com.norvarel.open.common.spi.x5.X5ServiceImpl"), true);


        // ABTests
        addService(loadClass("com.norvarel.open.qbase.abswitch.AbSwitchConfig"),
                loadClass("com.norvarel.open.qbase.abswitch.SwitchManagerImpl"), true);

        //加载so
        addService(loadClass("com.norvarel.open.qbase.player.PlayerService"),
                loadClass("com.norvarel.open.qbase.player.PlayerSoServiceImpl"), false);

        // 我的页数据Provider注册
        addService(loadClass("com.norvarel.open.common.spi.f"),
                loadClass("com.norvarel.person.MySerViceImpl"), false);

        //jsbridge 注册
        addService(loadClass("com.norvarel.bridge.IBridgeProvider"),
                loadClass("com.norvarel.qu.open.provider.BridgeProvider"), false);

        //QWebView
        addService(loadClass("com.norvarel.qu.open.web.qruntime.IQWebProvider"),
                loadClass("com.norvarel.qu.open.provider.QWebViewProvider"), false);

        // ad
        addService(loadClass("com.norvarel.qukan.ad.adservice.AdService"),
                loadClass("com.norvarel.qukan.ad.adservice.AdServiceImp"), true);

        addService(loadClass("com.norvarel.qukan.ad.feeds.feedsvideo.FeedVideoAdService"),
                loadClass("com.norvarel.qukan.ad.feeds.feedsvideo.FeedVideoAd"), true);

        addService(loadClass("com.norvarel.qukan.ad.incite.InciteVideoService"),
                loadClass("com.norvarel.qukan.ad.incite.InciteVideoImp"), true);

        //百度js
        addService(loadClass("com.norvarel.qukan.ad.js.AdJsService"),
                loadClass("com.norvarel.qukan.ad.js.BdJsServiceImpl"), true);


        // ad
        addService(loadClass("com.norvarel.qukan.ad.taskcenter.TaskCenterService"),
                loadClass("com.norvarel.qukan.ad.taskcenter.TaskCenterServiceImpl"), true);

        addService(loadClass("com.norvarel.qukan.ad.adservice.AdCallback"),
                loadClass("com.norvarel.qukan.advertising.AdVideoVideoImp"), true);

        // ab
        addService(loadClass("com.norvarel.qukan.bizswitch.SwitchApi"),
                loadClass("com.norvarel.qukan.bizswitch.SwitchManagerService"), true);

        // bridge
        addService(loadClass("com.norvarel.qkbase.web.IBridgeFactoryService"),
                loadClass("com.norvarel.qukan.content.bridge.BridgeFactoryServiceImp"), true);

        // content
        addService(loadClass("com.norvarel.qukan.content.base.service.template.ITemplateService"),
                loadClass("com.norvarel.qukan.content.feed.TplServiceImp"), false);

        addService(loadClass("com.norvarel.qukan.content.base.service.IVideoMuteService"),
                loadClass("com.norvarel.qukan.content.newsdetail.VideoMuteServiceImp"), false);

        addService(loadClass("com.norvarel.qukan.ad.report.AdReportService"),
                loadClass("com.norvarel.qukan.content.report.FeedsAdReportTaskImp"), false);

        addService(loadClass("com.norvarel.qukan.content.sys.SystemEventService"),
                loadClass("com.norvarel.qukan.content.sys.ContentSystemServiceImp"), true);
        //搜索
        addService(loadClass("com.norvarel.open.common.spi.AppInitializer"),
                loadClass("com.norvarel.search.SearchServiceImpl"), false);


        addService(loadClass("com.norvarel.open.common.share.invite.a"),
                loadClass("com.norvarel.share.invite.InviteSerViceImpl"), true);

        addService(loadClass("com.norvarel.open.common.spi.FragmentRouter"),
                loadClass("com.norvarel.task.TaskServiceImpl"), false);

        //定时器
        addService(loadClass("com.norvarel.open.common.timer.TimerFinishCallback"),
                loadClass("com.norvarel.timer.core.TimerServiceImpl"), true);

        // httpdns
        addService(loadClass("com.qukan.media.player.download.IHttpdnsService"),
                loadClass("com.qukan.media.player.download.HttpnsServiceImp"), true);

        // Last fixed pair. ServiceTable.registerAll runs after it, so if that table registers a
        // key already present here, its creator replaces the one set in this list.
        addService(loadClass("com.qukan.media.player.download.ISupportABService"),
                loadClass("com.qukan.media.player.download.SupportABImpl"), true);

        // The @QkServiceDeclare classes of this version that the list above leaves out.
        ServiceTable.registerAll();
    }


    /**
     * Accepts any non-null, non-empty key, not only a class name. A key registered here as
     * something other than a String is still found by getService(Object) with an equal key, but it
     * never triggers listener notification.
     */
    public static <T> void register(Object serviceKey, ServiceCreator<T> creator) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3452, null, new Object[]{
                    serviceKey,
                    creator
            }, void.class);
            // A result marked handled but also rethrow still falls through to the normal
            // registration below.
            if (result.handled && !result.rethrow) {
                return;
            }
        }

        // Rejects a null key or creator, and an empty String key such as "". It throws
        // NullPointerException before the map is touched.
        checkNotNull(serviceKey, creator);
        // Replaces any earlier creator for this key without warning.
        serviceCreators.put(serviceKey, creator);
    }


    /**
     * When both classes are present, the entry always lands under key.getName(), unless the
     * trampoline handles toServiceKey. The implementation is stored by name only.
     */
    public static <T> void addService(Class<T> key, Class<T> clazz, boolean isSingleton) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3455, null, new Object[]{
                    key,
                    clazz,
                    new Boolean(isSingleton)
            }, void.class);
            if (result.handled && !result.rethrow) {
                return;
            }
        }

        if (key == null || clazz == null) return; // a class missing from this build
        checkNotNull(key, clazz);
        // Logged on every registration. This runs once per pair during the static initializer.
        AppLog.d("QKServiceManager.add service key is Class! -> " + key);
        // The key is the interface's binary name, e.g. "com.norvarel.bridge.IBridgeProvider".
        // getService(Class) and getService with that same String therefore reach the same entry.
        register(toServiceKey(key), new ClassServiceCreator(clazz.getName(), isSingleton));
    }

    /**
     * A singleton definition returns the object already held in definition.instance, so every call
     * shares it. Otherwise each call builds a fresh object through the no-argument constructor.
     * The params array is passed to the trampoline but not used by the plain path.
     */
    static Object createInstance(ServiceDefinition definition, Object[] params) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4106, 3476, null, new Object[]{
                    definition,
                    params
            }, Object.class);
            if (result.handled && !result.rethrow) {
                return (Object) result.value;
            }
        }

        try {
            if (definition.isSingleton) {
                return definition.instance;
            } else {
                // newInstance needs an accessible no-argument constructor. Anything it throws,
                // including an exception from the constructor itself, is caught below.
                return definition.serviceClass.newInstance();
            }
        } catch (Exception e) {
            // Replaces the original exception with a fixed message and no cause, so the message
            // alone does not show which class failed or why.
            throw new IllegalArgumentException("Can't initialize class, please check if it has been registered");
        }
    }

    /**
     * Looks up by the key exactly as given, with no name conversion. A String key equal to an
     * interface's name reaches the same entry as getService for that class.
     */
    @NonNull
    public static <T> T getService(Object serviceKey) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3465, null, new Object[]{
                    serviceKey
            }, Object.class);
            if (result.handled && !result.rethrow) {
                return (T) result.value;
            }
        }

        // Calls createService with no extra arguments, so creators receive an empty params array
        // here.
        return createService(serviceKey);
    }


    /**
     * For example, IBridgeProvider's class becomes the key "com.norvarel.bridge.IBridgeProvider".
     * That String is then passed to getService(Object), which goes on to createService.
     */
    @NonNull
    public static <T> T getService(Class<T> serviceClass) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 3467, null, new Object[]{
                    serviceClass
            }, Object.class);
            if (result.handled && !result.rethrow) {
                return (T) result.value;
            }
        }

        // Throws NullPointerException for a null class before any lookup or logging.
        checkNotNull(serviceClass);
        AppLog.d("QKServiceManager.get service key is Class! -> " + serviceClass);
        // Goes through the public getService(Object), so the trampoline gets a second chance with
        // the String key.
        return ServiceManager.getService(toServiceKey(serviceClass));
    }


    @NonNull
    private static <T> T createService(Object serviceKey, Object... params) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(138, 3469, null, new Object[]{
                    serviceKey,
                    params
            }, Object.class);
            if (result.handled && !result.rethrow) {
                return (T) result.value;
            }
        }

        checkNotNull(serviceKey);
        // Listeners hear about a String key before the lookup, so they are told even when no
        // creator exists and the call then fails.
        if (serviceKey instanceof String) {
            // This call sits outside the try, so an exception thrown by a listener reaches the
            // caller unwrapped and no creator is consulted.
            notifyListeners(serviceKey.toString());
        }
        try {
            // A key that was never registered, or was registered under a different form such as a
            // Class object instead of its name, yields null here.
            ServiceCreator<T> creator = serviceCreators.get(serviceKey);
            if (creator != null) {
                return creator.create(params);
            }
            // Thrown inside the try, so the catch below prints it and rethrows a shorter message.
            // Callers therefore never see the "get serviceCreator failed" text.
            throw new IllegalStateException("Cannot get Service " + serviceKey + ", get serviceCreator failed!");
        } catch (Throwable throwable) {
            // Catches Throwable, errors included. Whatever the creator throws is printed and
            // turned into the same IllegalStateException, which carries no cause.
            ThrowableExtension.printStackTrace(throwable);
            throw new IllegalStateException("Cannot get Service " + serviceKey);
        }
    }

    /**
     * A call with no arguments, or with a null array, fails at once.
     */
    private static void checkNotNull(Object... args) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(138, 3470, null, new Object[]{
                    args
            }, void.class);
            if (result.handled && !result.rethrow) {
                return;
            }
        }

        // Throws the same message for every failure, whether the array is empty, an element is
        // null, or a String is empty.
        if (args == null || args.length <= 0) {
            throw new NullPointerException("QKServiceManager.checkNotNull input params cannot be Null!");
        }
        for (Object arg : args) {
            if (arg == null) {
                throw new NullPointerException("QKServiceManager.checkNotNull input params cannot be Null!");
            }
            // Only String arguments get the emptiness check. Other types only need to be non-null,
            // so an empty collection would pass.
            if (String.class.isInstance(arg)) {
                String key = (String) arg;
                if (TextUtils.isEmpty(key)) {
                    throw new NullPointerException("QKServiceManager.checkNotNull input params cannot be Null!");
                }
            }
        }
    }


    /**
     * The key is the binary name, so a nested interface gives a name containing '$'. A String
     * passed to getService(Object) for it must use that same form.
     */
    private static Object toServiceKey(Class clazz) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 3471, null, new Object[]{
                    clazz
            }, Object.class);
            if (result.handled && !result.rethrow) {
                return (Object) result.value;
            }
        }

        // Returns the name of the class itself. No superclass or interface is consulted, so
        // registering and looking up with different classes never match.
        return clazz.getName();
    }

    // 通知监听者
    private static void notifyListeners(String serviceKey) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 3473, null, new Object[]{
                    serviceKey
            }, void.class);
            if (result.handled && !result.rethrow) {
                return;
            }
        }

        // createService only calls this for String keys, so null can only arrive through a direct
        // call.
        if (serviceKey == null) {
            return;
        }
        // A null entry in the list is skipped rather than stopping the loop.
        for (ServiceListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            // Runs on the calling thread, one listener after another. The first exception stops
            // the rest and propagates out of createService.
            listener.onServiceRequested(serviceKey);
        }
    }

    /**
     * Uses ServiceManager's own class loader, so a class visible only to another loader is
     * reported as absent. Only ClassNotFoundException and LinkageError are turned into null.
     */
    public static Class loadClass(String className) {
        try {
            // Loaded without running its static initializers: an api class may ask ServiceManager for
            // its instance there, which must wait until this table is complete.
            return Class.forName(className, false, ServiceManager.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            // Not in this build: null, and addService skips the entry.
            return null;
        }
    }
}
