/*
 * Supplies the video feed library with values from the host app, such as login state, app version,
 * layout heights, playback flags and the API host, and turns the feed's status callbacks into
 * host-side actions. Each callback's message is parsed as a JSON ShortVideoItemModel to get the
 * video id for state reports. Tab and item changes go to the TabActionCallback service. Ad-item
 * events and video-item events share lastFeedState, so repeated ad-item events are collapsed.
 */
package com.norvarel.home.shortVideo.newVideo;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.agile.lifecycle.ActivityStack;
import com.norvarel.feed.video.config.IAbilityFromHost;
import com.norvarel.feed.video.config.VideoFeedAbility;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.newsTimer.ShortVideoReporter;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.spi.TabActionCallback;
import com.norvarel.open.common.utils.AppVersionUtils;
import com.norvarel.open.common.utils.EnvUtils;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.open.common.utils.NetworkTypeHelper;
import com.norvarel.open.common.utils.ScreenUtils;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UserSession;

import java.util.HashMap;

public class ShortVideoAbility extends VideoFeedAbility {

    /**
     * Starts at 0, is set to 1 on GOTO_VIDEO_ITEM and to 2 on GOTO_CPC_ITEM. For example, the
     * events CPC, CPC, VIDEO, CPC run the ad-item handling only for the first and last events.
     */
    private int lastFeedState;

    public ShortVideoAbility() {
    }

    @Override
    public boolean isAllowed() {
        // Feed access is allowed exactly when the session for the application context is not
        // restricted.
        return !UserSession.isRestricted(App.get());
    }

    @Override
    public boolean isLoggedIn() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing token means logged out.
        return !TextUtils.isEmpty(UserSession.getToken());
    }

    @Override
    public String getVersionName() {
        return AppVersionUtils.getVersionName(BaseApplication.getInstance());
    }

    @Override
    public int getVersionCode() {
        return AppVersionUtils.getVersionCode(BaseApplication.getInstance());
    }

    @Override
    public String getAppId() {
        return "84";
    }

    @Override
    public Application getApplication() {
        return BaseApplication.getInstance();
    }

    @Override
    public String getMemberId() {
        return UserSession.getMemberId();
    }

    @Override
    public String getToken() {
        return UserSession.getToken();
    }

    @Override
    public boolean isDebug() {
        return EnvUtils.isDebug();
    }

    @Override
    public int getHeaderHeight() {
        // Height in pixels for 63 dp. It depends on the device's screen density, so it is computed
        // on each call rather than stored.
        final int statusBarHeight = ScreenUtils.dp2px(63f);
        return statusBarHeight;
    }

    /** The player kernel ShortVideoFragment plays on: 1, the app's own player (open.qbase.videoplayer), as FeedConfig's default. */
    @Override
    public int getPreloadCount() {
        return 1;
    }

    @Override
    public boolean isAutoPlay() {
        return true;
    }

    @Override
    public String getBaseUrl() {
        return com.norvarel.qukan.app.ApiHostHolder.HOST;
    }

    @Override
    public String getExtraParams() {
        return null;
    }

    @Override
    public int getTitleBarHeight() {
        final int statusBarHeight = ScreenUtils.dp2px(51f);
        return statusBarHeight;
    }

    @Override
    public boolean isLoopPlay() {
        return true;
    }

    @Override
    public String getUserTag(int tab) {
        String tag = SpUtils.getString("key_feed_user_tag");

        // Normalises a null stored value to "", so the feed never receives null. The tab argument
        // does not affect the result.
        if (TextUtils.isEmpty(tag)) tag = "";

        return tag;
    }

    @Override
    public void onVideoFeedStatus(IAbilityFromHost.VIDEO_FEED_STATUS status, String message, Activity activity, boolean isInTab, boolean isTopView) {

        // Every status is logged. Statuses with no case below produce only this log line.
        Log.i("QkVideoView", "status: " + status + " json = " + message);

        switch (status) {
            case FRAGMENT_RESUME:
                //tab 切回到新的video页面
                ServiceManager.getService(TabActionCallback.class).onTabResume();
                break;
            case FRAGMENT_PAUSE:
                //tab 切走
                ShortVideoReporter.reportVideoState(getTopActivity(), parseVideoId(message), "dismiss", null);
                ServiceManager.getService(TabActionCallback.class).onTabPause();
                break;
            case PLAYER_PERFORM_DESTROY:
            // A player destroy falls through to the pause case and is reported as a pause.
            case PLAYER_MEDIA_PAUSE:
                //视频暂停
                ShortVideoReporter.reportVideoState(getTopActivity(), parseVideoId(message), "pause", null);
                break;
            case PLAYER_RESUME_START:
                //视频开始
                ShortVideoReporter.reportVideoState(getTopActivity(), parseVideoId(message), "playing", null);
                break;
            case PLAYER_FIRST_FRAME_START:
                //视频开始
                ShortVideoReporter.reportVideoState(getTopActivity(), parseVideoId(message), "playing", null);
                // The first frame is reported as playing, like a resume, and also posts the
                // first-frame event.
                EventPoster.postFirstFrame();
                break;
            case PLAYER_ERROR:
                //视频播放错误
                ShortVideoReporter.reportVideoState(getTopActivity(), parseVideoId(message), "error", null);
                break;
            case PLAYER_COMPLETION:
                //视频完成
                ShortVideoReporter.reportVideoState(getTopActivity(), parseVideoId(message), "end", null);
                break;
            case GOTO_CPC_ITEM:
                // A second ad-item event with no video-item event in between is ignored.
                if (lastFeedState == 2) return;
                ShortVideoItemModel videoItemCpc = parseVideoItem(message);
                // Only items whose type is 4 trigger the ad-item callback. The callback receives
                // the gid as a string.
                if (videoItemCpc != null && videoItemCpc.getItemType() == 4) {
                    ServiceManager.getService(TabActionCallback.class).onCpcItemShow(videoItemCpc.getGid() + "");
                }
                // Set even when parsing failed or the type was not 4, so the next ad-item event is
                // still dropped.
                lastFeedState = 2;
                break;
            case GOTO_VIDEO_ITEM:
                lastFeedState = 1;
                ServiceManager.getService(TabActionCallback.class).onVideoItemShow();
                break;
            case GET_VIDEO_LIST_ERROR:
                // The reported content is " feed error" followed by the current network type
                // string. It is tracked under "home_short_video" with the code "0".
                String error = " feed error" + NetworkTypeHelper.getNetworkType(App.get());
                HashMap<String, String> params = new HashMap<>();
                params.put("content", error);
                DataReporter.trackNetworkRequest("home_short_video", "0", params);
                break;
        }
    }

    private ShortVideoItemModel parseVideoItem(String message) {
        try {
            // Returns null when the message fails to parse, so callers must check for null.
            return JSONUtils.fromJson(message, ShortVideoItemModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private String parseVideoId(String message) {
        // The result is never null. A parse failure or a null model leaves it as "", and the
        // report is still sent.
        String videoId = "";
        try {
            ShortVideoItemModel itemModel = JSONUtils.fromJson(message, ShortVideoItemModel.class);
            if (itemModel != null) {
                videoId = itemModel.getGid() + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoId;
    }


    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public Activity getTopActivity() {
        // Gives the activity that the video state reports in onVideoFeedStatus are attached to.
        return ActivityStack.getInstance().getTopActivity();
    }

    @Override
    public long getRefreshInterval() {
        return 1;
    }
}
