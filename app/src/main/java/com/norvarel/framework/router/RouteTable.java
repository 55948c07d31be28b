package com.norvarel.framework.router;

/**
 * The classes of this version that carry {@code @Route("...")}: URI and activity or fragment.
 * Written out by hand (no annotation processor); classes are named as strings so that this table
 * compiles while some of them are still outside the build, and a name that does not load is
 * skipped when the route is opened.
 */
final class RouteTable {
    /** URI (without query), class name. */
    static final String[][] ROUTES = {
            {"rz_browser://com.norvarel.browserq/activity/login_demo", "com.norvarel.allspark.takara.account.LoginDemoActivity"},
            {"rz_browser://com.norvarel.browserq/activity/main", "com.norvarel.browserq.main.MainActivity"},
            {"rz_browser://com.norvarel.browserq/fragment/home/guide", "com.norvarel.browserq.startPage.GuideFragment"},
            {"rz_browser://com.norvarel.browserq/fragment/splash", "com.norvarel.browserq.startPage.SplashAdFragment"},
            {"qkan://app/fragment/feed/pager_view_container", "com.norvarel.feed.video.detail.FeedContainerFragment"},
            {"qkan://app/fragment/feed/video_container", "com.norvarel.feed.video.detail.ShortVideoFragment"},
            // com.norvarel.home.HomeFragment carries the same URI; MainActivity uses SearchTabFragment.
            {"rz_browser://com.norvarel.browserq/fragment/home/news", "com.norvarel.home.SearchTabFragment"},
            {"rz_browser://com.norvarel.browserq/activity/red_rain", "com.norvarel.home.red_rain.RedRainWebActivity"},
            {"rz_browser://com.norvarel.browserq/fragment/home/short_video", "com.norvarel.home.shortVideo.newVideo.NewShortVideoFragment"},
            {"rz_browser://com.norvarel.browserq/fragment/home/my", "com.norvarel.person.PersonFragment"},
            {"rz_browser://com.norvarel.browserq/fragment/home/my_pure", "com.norvarel.person.PersonPureFragment"},
            {"rz_browser://com.norvarel.browserq/activity/about_us", "com.norvarel.person.setting.AboutUsActivity"},
            {"rz_browser://com.norvarel.browserq/activity/account", "com.norvarel.person.setting.AccountActivity"},
            {"rz_browser://com.norvarel.browserq/activity/setting", "com.norvarel.person.setting.SettingActivity"},
            {"feed://app/fragment/news_tab_fragment", "com.norvarel.qukan.content.NewsTabFragment"},
            {"feed://app/feed/recommend_fragment", "com.norvarel.qukan.content.feed.recommend.RecommendVideoFragment"},
            {"feed://app/detail_news_new", "com.norvarel.qukan.content.newsdetail.news.NewsDetailNewActivity"},
            {"qkan://app/rec_native_fragment", "com.norvarel.qukan.content.newsdetail.recommend.DetailRecommendFragment"},
            {"feed://app/detail_video", "com.norvarel.qukan.content.videodetail.VideoDetailsActivity"},
            {"rz_browser://com.norvarel.browserq/fragment/search", "com.norvarel.search.SearchFragment"},
            {"rz_browser://com.norvarel.browserq/activity/searchDetail", "com.norvarel.search.detail.SearchDetailActivity"},
            {"rz_browser://com.norvarel.browserq/fragment/search_result", "com.norvarel.search.detail.SearchResultFragment"},
            {"rz_browser://com.norvarel.browserq/fragment/home/task", "com.norvarel.task.TaskFragment"},
            {"rz_browser://com.norvarel.browserq/fragment/home/task_web", "com.norvarel.task.TaskWebFragment"},
            {"rz_browser://com.norvarel.browserq/activity/redRainNative", "com.norvarel.task.redRain.RedRainActivity"},
    };

    /** Module lifecycles ({@code @Component("name")}), started once by Router.initialize. */
    static final String[][] COMPONENTS = {
            {"person", "com.norvarel.person.PersonComponent"},
            {"task", "com.norvarel.task.TaskComponent"},
            {"search", "com.norvarel.search.SearchComponent"},
            {"account", "com.norvarel.account.AccountMapping"},
            {"app", "com.norvarel.browserq.AppLifecycle"},
            {"home", "com.norvarel.home.HomeLifecycle"},
            {"video_feed", "com.norvarel.feed.video.lifecycle.VideoFeedLifecycle"},
    };

    private RouteTable() {
    }
}
