package com.norvarel.feed.video.config;

import android.app.Activity;
import android.app.Application;

import com.elvenor.advlib.core.ICliFactory;

/**
 * What the video feed asks of its host app; FeedConfig reads it, VideoFeedAbility answers every
 * question with a fixed default and the host (ShortVideoAbility) overrides the answers it knows.
 * The feed, the defaults and the host name some of the same questions differently; the default
 * methods below tie each name to the one that answers it, and the remaining defaults are the
 * values the feed uses when it has no host.
 */
public interface IAbilityFromHost {

    /**
     * Feed events reported to the host through onVideoFeedStatus.
     */
    enum VIDEO_FEED_STATUS {
        FRAGMENT_RESUME,
        FRAGMENT_PAUSE,
        FRAGMENT_DESTROY,
        GOTO_VIDEO_ITEM,
        GOTO_CPC_ITEM,
        GET_VIDEO_LIST_ERROR,
        PLAYER_BEFORE_INIT_PLAYER,
        PLAYER_START_PREPARE,
        PLAYER_FIRST_FRAME_START,
        PLAYER_UPDATE_PLAY_DURATION,
        PLAYER_RESUME_START,
        PLAYER_MEDIA_PAUSE,
        PLAYER_COMPLETION,
        PLAYER_LOAD_START,
        PLAYER_LOAD_END,
        PLAYER_PERFORM_DESTROY,
        PLAYER_ERROR
    }

    // ---- answered by VideoFeedAbility

    boolean isAdEnabled();
    boolean isAutoPlay();
    String getChannelId();
    String getCategoryName();
    int getPageSource();
    Application getApplication();
    String getUserId();
    String getAppVersion();
    boolean isDarkMode();
    String getTitle();
    String getSubtitle();
    int getLayoutType();
    int getMaxRetryCount();
    int getPreloadCount();
    int getCardWidth();
    int getCardHeight();
    int getSpanCount();
    int getSpacing();
    int getStatusBarHeight();
    void onFeedStatusChanged(VIDEO_FEED_STATUS status, String extra, Activity activity, boolean primaryFlag, boolean secondaryFlag);
    boolean isCommentEnabled();
    int getColumnCount();
    int getShareDialogStyle();
    Activity getCurrentActivity();
    void onFeedPause();
    boolean isVideoMuted();
    void onFeedResume();
    String getDeviceId();
    int getNetworkType();
    int getScreenWidth();
    int getScreenHeight();
    int getDensityDpi();
    int getLikeIconRes();
    int getDefaultErrorCode();
    int getCommentIconRes();
    int getFallbackCode();
    ICliFactory getAdFactory();
    String getAdPositionId();
    boolean isLoggedIn();
    String getRegion();
    int[] getTabIndices();
    boolean isPlayerReady();
    int getRetryLimit();
    void showShareDialog(Activity activity, String shareInfo);
    String getShareUrl();
    String getExtraInfo();
    void setTabPosition(int position);
    long getLastUpdateTime();
    String getLabelById(int id);
    boolean isFeatureEnabled();

    // ---- host answers (ShortVideoAbility); without a host they fall back to the defaults above

    default boolean isAllowed() {
        return true;
    }

    default String getVersionName() {
        return getAppVersion();
    }

    default int getVersionCode() {
        return 0;
    }

    default String getAppId() {
        return "0";
    }

    default String getMemberId() {
        return getDeviceId();
    }

    default String getToken() {
        return "";
    }

    default boolean isDebug() {
        return false;
    }

    default int getHeaderHeight() {
        return getStatusBarHeight();
    }

    default String getBaseUrl() {
        return getUserId();
    }

    default String getExtraParams() {
        return getExtraInfo();
    }

    default int getTitleBarHeight() {
        return getStatusBarHeight();
    }

    default boolean isLoopPlay() {
        return false;
    }

    default String getUserTag(int tab) {
        return getLabelById(tab);
    }

    default void onVideoFeedStatus(VIDEO_FEED_STATUS status, String message, Activity activity, boolean isInTab, boolean isTopView) {
        onFeedStatusChanged(status, message, activity, isInTab, isTopView);
    }

    default boolean isMuted() {
        return isVideoMuted();
    }

    default Activity getTopActivity() {
        return getCurrentActivity();
    }

    default long getRefreshInterval() {
        return getLastUpdateTime();
    }

    // ---- the feed's own names (FeedConfig)

    /** True while likes and comments are blocked. */
    default boolean isEnabled() {
        return !isAllowed();
    }

    /** True when a user is logged in; the reading timer only pays out then. */
    default boolean isSupported() {
        return isLoggedIn();
    }

    default String getSource() {
        return getChannelId();
    }

    default String getChannel() {
        return getVersionName();
    }

    default int getVersion() {
        return getVersionCode();
    }

    default boolean isDebugMode() {
        return isDebug();
    }

    /** Container paddings (left, right, top, bottom) of the feed page. */
    default int getLoadCount() {
        return 0;
    }

    default int getMaxCount() {
        return 0;
    }

    default int getMinCount() {
        return 0;
    }

    default int getRetryCount() {
        return 0;
    }

    default int[] getAdSizes() {
        return getTabIndices();
    }

    default int getCacheSize() {
        return 0;
    }

    default int getFrameRate() {
        return 0;
    }

    default int getBufferSize() {
        return 0;
    }

    default int getMaxRetry() {
        return getMaxRetryCount();
    }

    default int getPauseDelay() {
        return 0;
    }

    default int getResumeDelay() {
        return 0;
    }

    default int getStartOffset() {
        return 0;
    }

    default int getEndOffset() {
        return 0;
    }

    default String getAdCode() {
        return getAdPositionId();
    }

    default void sendShortStatus(VIDEO_FEED_STATUS status, String message, Activity activity, boolean keepTimerPaused, boolean keepTimerStopped) {
        onVideoFeedStatus(status, message, activity, keepTimerPaused, keepTimerStopped);
    }

    default int getShareStyle() {
        return getShareDialogStyle();
    }

    /** When true, a tap on the video does not pause it. */
    default boolean isAutoRefresh() {
        return false;
    }

    default void reset() {
        onFeedPause();
    }

    default boolean isInternalTimerEnabled() {
        return true;
    }

    default void release() {
        onFeedResume();
    }

    default String getPlayerState() {
        return "";
    }

    default int getLikeResId() {
        return getLikeIconRes();
    }

    default int getLikeStatus() {
        return getDefaultErrorCode();
    }

    default int getCommentResId() {
        return getCommentIconRes();
    }

    default int getCommentStatus() {
        return getFallbackCode();
    }

    default boolean isShareEnabled() {
        return false;
    }

    /** Distance from the top of the screen at which the feed is shown. */
    default int getShowPosition() {
        return getHeaderHeight();
    }

    default void reportModel(Activity activity, String model) {
        showShareDialog(activity, model);
    }

    default String getTabName() {
        return null;
    }

    default String getOriginalTabName() {
        return null;
    }

    default String getSourceTag() {
        return null;
    }

    /** Feature bits: 1 allows replies to comments, 2 shows the collection entry. */
    default long getLastRefreshTime() {
        return getRefreshInterval();
    }

    default boolean isFullscreen() {
        return false;
    }

    default String getTextById(int id) {
        return getUserTag(id);
    }

    default void setDisplayMode(int mode) {
        setTabPosition(mode);
    }

    /** Extra space under the video item's bottom area, 0 for none. */
    default int getBottomOffset() {
        return 0;
    }

    /** Colours of the gradient behind the video item's bottom area, null for none. */
    default int[] getBottomGradientColors() {
        return null;
    }

    default int getBottomPaddingLeft() {
        return 0;
    }

    default int getBottomPaddingTop() {
        return 0;
    }

    default int getBottomPaddingRight() {
        return 0;
    }

    default int getAdPaddingLeft() {
        return 0;
    }

    default int getAdPaddingTop() {
        return 0;
    }

    default int getAdPaddingRight() {
        return 0;
    }

    default int getAdPaddingBottom() {
        return 0;
    }

    /** Whether the view count and tag row shows under a video. */
    default boolean isShowTagRow() {
        return false;
    }

    default int getLikeIconPadding() {
        return 0;
    }

    default int getCommentIconPadding() {
        return 0;
    }

    /** The reading timer was tapped. */
    default void handleTimerClick() {
    }
}
