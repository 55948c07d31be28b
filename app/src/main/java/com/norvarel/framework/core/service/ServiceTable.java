package com.norvarel.framework.core.service;

/**
 * The classes of this version that carry {@code @QkServiceDeclare(api = ...)}: service interface,
 * implementation, singleton or not, as declared. Written out by hand (no annotation processor);
 * classes are named as strings so that this table compiles while some of them are still outside
 * the build, and a name that does not load is skipped.
 */
final class ServiceTable {
    /** api, implementation, "true" for a singleton. */
    static final String[][] SERVICES = {
            {"com.norvarel.open.common.spi.LoginDialogProvider", "com.norvarel.account.service.AccountServiceImpl", "true"},
            {"com.norvarel.open.common.spi.ad.AdService", "com.norvarel.ad.AdServiceImpl", "true"},
            {"com.norvarel.framework.coldstart.provider.IColdStartProvider", "com.norvarel.browserq.application.ColdStartProvider", "false"},
            {"com.norvarel.open.common.spi.ServiceMarker", "com.norvarel.browserq.dialog.timer.TimerDialogServiceImpl", "true"},
            {"com.norvarel.browserq.dialog.user_guide.UserGuideService", "com.norvarel.browserq.dialog.user_guide.NewUserGuideServiceImpl", "true"},
            {"com.norvarel.open.common.spi.RedRainController", "com.norvarel.browserq.spi.RedRainServiceImpl", "true"},
            {"com.norvarel.open.common.spi.ActivityFragmentProvider", "com.norvarel.browserq.startPage.StartPageServiceImpl", "true"},
            {"com.norvarel.open.common.spi.ActivityFragmentFactory", "com.norvarel.person.service.PersonTabServiceImpl", "true"},
            {"com.norvarel.feed.video.timer.service.TimerService", "com.norvarel.feed.video.timer.service.VideoTimerServiceImpl", "false"},
            {"com.norvarel.open.common.spi.ModuleMarker", "com.norvarel.home.red_rain.VideoWatchServiceImpl", "true"},
            {"com.norvarel.open.common.spi.TabActionCallback", "com.norvarel.home.service.AdTimerServiceImpl", "true"},
            {"com.norvarel.open.common.spi.FragmentFactory", "com.norvarel.home.service.HomeServiceImpl", "false"},
            {"com.norvarel.open.common.spi.Refreshable", "com.norvarel.home.shortVideo.newVideo.spi.MedalServiceImpl", "false"},
            {"com.norvarel.open.common.spi.video.VideoHostProvider", "com.norvarel.home.shortVideo.newVideo.spi.VideoFeedServiceImpl", "false"},
            {"com.norvarel.open.common.spi.TimerAdService", "com.norvarel.home.timer.TimerAdServiceImpl", "true"},
            {"com.norvarel.open.common.spi.notification.MessageDisplayer", "com.norvarel.notification.NotificationServiceImpl", "true"},
            {"com.norvarel.open.qbase.ad.AdConfigService", "com.norvarel.open.common.provider.ADProvider", "false"},
            {"com.norvarel.open.qbase.AllsparkService", "com.norvarel.open.common.provider.AllsparkProvider", "true"},
            {"com.norvarel.qu.open.BizBridgeRegisterInterface", "com.norvarel.open.common.provider.BizBridgeRegisterInterfaceImpl", "false"},
            {"com.norvarel.platform.datatracker.IDataTrackerProvider", "com.norvarel.open.common.provider.DataTrackerProvider", "true"},
            {"com.norvarel.open.qbase.sparkreport.SparkConfigService", "com.norvarel.open.common.provider.ISparkConfigProviderImpl", "true"},
            {"com.norvarel.open.biz.login.provider.LoginKitConfig", "com.norvarel.open.common.provider.LoginKitProvider", "true"},
            {"com.norvarel.open.biz.login.ui.LoginService", "com.norvarel.open.common.provider.LoginUiBridge", "true"},
            {"com.norvarel.open.biz.login.ui.LoginUiConfig", "com.norvarel.open.common.provider.LoginUiKitProvider", "true"},
            {"com.norvarel.open.qbase.perf.PerfConfig", "com.norvarel.open.common.provider.PerfProvider", "false"},
            {"com.norvarel.open.qbase.sparkreport.SparkConfigService", "com.norvarel.open.common.provider.SparkConfigProvider", "true"},
            {"com.norvarel.open.qbase.player.PlayerConfig", "com.norvarel.open.common.provider.VideoPlayerProvider", "true"},
            {"com.norvarel.open.webcache.WebCacheConfig", "com.norvarel.open.common.provider.WebCacheProvider", "false"},
            {"com.norvarel.open.common.qkad.BiddingService", "com.norvarel.open.common.qkad.BiddingServiceImp", "true"},
            {"com.norvarel.open.common.spi.HomeTabService", "com.norvarel.open.common.spi.impl.HomeTabServiceImpl", "true"},
            {"com.norvarel.open.common.spi.ring.RingService", "com.norvarel.open.common.spi.ring.RingServiceImpl", "true"},
            {"com.norvarel.open.common.spi.x5.X5WhiteListProvider", "com.norvarel.open.common.spi.x5.X5ServiceImpl", "true"},
            {"com.norvarel.qukan.ad.adservice.AdService", "com.norvarel.qukan.ad.adservice.AdServiceImp", "true"},
            {"com.norvarel.qukan.ad.feeds.feedsvideo.FeedVideoAdService", "com.norvarel.qukan.ad.feeds.feedsvideo.FeedVideoAd", "true"},
            {"com.norvarel.qukan.ad.incite.InciteVideoService", "com.norvarel.qukan.ad.incite.InciteVideoImp", "true"},
            {"com.norvarel.qukan.ad.js.AdJsService", "com.norvarel.qukan.ad.js.BdJsServiceImpl", "true"},
            {"com.norvarel.qukan.ad.taskcenter.TaskCenterService", "com.norvarel.qukan.ad.taskcenter.TaskCenterServiceImpl", "true"},
            {"com.norvarel.qukan.ad.adservice.AdCallback", "com.norvarel.qukan.advertising.AdVideoVideoImp", "true"},
            {"com.norvarel.qukan.bizswitch.SwitchApi", "com.norvarel.qukan.bizswitch.SwitchManagerService", "true"},
            {"com.norvarel.qkbase.web.IBridgeFactoryService", "com.norvarel.qukan.content.bridge.BridgeFactoryServiceImp", "true"},
            {"com.norvarel.qukan.content.base.service.template.ITemplateService", "com.norvarel.qukan.content.feed.TplServiceImp", "false"},
            {"com.norvarel.qukan.content.base.service.IVideoMuteService", "com.norvarel.qukan.content.newsdetail.VideoMuteServiceImp", "false"},
            {"com.norvarel.qukan.ad.report.AdReportService", "com.norvarel.qukan.content.report.FeedsAdReportTaskImp", "false"},
            {"com.norvarel.qukan.content.sys.SystemEventService", "com.norvarel.qukan.content.sys.ContentSystemServiceImp", "true"},
            {"com.norvarel.open.common.spi.AppInitializer", "com.norvarel.search.SearchServiceImpl", "false"},
            {"com.norvarel.open.common.spi.FragmentRouter", "com.norvarel.task.TaskServiceImpl", "false"},
            {"com.norvarel.open.common.timer.TimerFinishCallback", "com.norvarel.timer.core.TimerServiceImpl", "true"},
            {"com.norvarel.qukan.web.ViewBinder", "com.norvarel.qukan.web.ViewBinderImpl", "true"},
            {"com.norvarel.open.qbase.share.ShareConfigProvider", "com.norvarel.open.common.provider.ShareAppIdProvider", "true"},
            {"com.norvarel.open.common.share.ShareService", "com.norvarel.open.common.share.ShareServiceImpl", "true"},
            {"com.norvarel.open.qbase.abswitch.AbSwitchConfig", "com.norvarel.open.qbase.abswitch.SwitchManagerImpl", "true"},
            {"com.norvarel.open.qbase.player.PlayerService", "com.norvarel.open.qbase.player.PlayerSoServiceImpl", "false"},
            {"com.norvarel.bridge.IBridgeProvider", "com.norvarel.qu.open.provider.BridgeProvider", "false"},
    };

    private ServiceTable() {
    }

    @SuppressWarnings("unchecked")
    static void registerAll() {
        for (String[] entry : SERVICES) {
            Class api = find(entry[0]);
            Class impl = find(entry[1]);
            if (api != null && impl != null) {
                ServiceManager.addService(api, impl, Boolean.parseBoolean(entry[2]));
            }
        }
    }

    private static Class find(String name) {
        try {
            return Class.forName(name, false, ServiceTable.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
