/*
 * Wraps EventBus so callers post typed events on the default bus without building them. Plain
 * posts reach only current subscribers. The sticky ones (ResetStickyEvent, StickyTitleEvent,
 * StickyCountEvent, StickyTextEvent) are also cached per event type, the newest replacing the
 * older, and handed to subscribers that register later until clearResetSticky or release removes
 * them. The named helpers further down reuse the generic posts, so subscribers tell them apart
 * only by event type and payload.
 */
package com.norvarel.open.common.utils;

import com.norvarel.open.common.model.MedalInfoModel;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    public static void postSimpleEvent() {
        EventBus.getDefault().post(new SimpleEvent());
    }

    public static void postResetSticky() {
        ResetStickyEvent event = new ResetStickyEvent();
        EventBus.getDefault().postSticky(event);
    }

    /**
     * 清除ResetStickyEvent黏性事件cache
     **/
    public static void clearResetSticky() {
        // Removes the cached instance first, then whatever is still stored under the
        // ResetStickyEvent type; each step does nothing when no event is cached.
        ResetStickyEvent event = EventBus.getDefault().getStickyEvent(ResetStickyEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }

        ResetStickyEvent event1 = EventBus.getDefault().removeStickyEvent(ResetStickyEvent.class);
        if (event1 != null) {
            EventBus.getDefault().removeStickyEvent(event1);
        }
    }

    /**
     * Key and value are passed through as given, including null.
     */
    public static void postKeyValue(final String key, final String value) {

        KeyValueEvent event = new KeyValueEvent();
        event.value = value;
        event.key = key;
        EventBus.getDefault().post(event);
    }

    public static void postPollEvent() {

        PollEvent event = new PollEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * A later call replaces the cached title, so late subscribers see only the latest one.
     */
    public static void postTitleSticky(final String title) {

        StickyTitleEvent event = new StickyTitleEvent();
        event.title = title;
        EventBus.getDefault().postSticky(event);
    }

    public static void postStickyCount(int count) {

        StickyCountEvent event = new StickyCountEvent();
        event.count = count;
        EventBus.getDefault().postSticky(event);
    }

    public static void postDismissEvent() {

        DismissEvent event = new DismissEvent();
        EventBus.getDefault().post(event);
    }

    public static void postReloadEvent() {

        ReloadEvent event = new ReloadEvent();
        EventBus.getDefault().post(event);
    }

    public static void postSyncEvent() {

        SyncEvent event = new SyncEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * The event holds the caller's own model reference, so subscribers see the same object.
     */
    public static void postMedalEvent(MedalInfoModel medalInfo) {

        MedalEvent event = new MedalEvent();
        event.medalInfo = medalInfo;
        EventBus.getDefault().post(event);
    }

    /**
     * The parameter named win becomes the event's count unchanged.
     */
    public static void postCountEvent(int win) {

        CountEvent event = new CountEvent();
        event.count = win;
        EventBus.getDefault().post(event);
    }

    public static void postRefreshEvent() {

        RefreshEvent event = new RefreshEvent();
        EventBus.getDefault().post(event);
    }

    public static void postStickyText(String text) {
        StickyTextEvent event = new StickyTextEvent();
        event.text = text;
        EventBus.getDefault().postSticky(event);
    }

    /** The start page is done: the sticky ResetStickyEvent. */
    public static void postStartFinished() {
        postResetSticky();
    }

    /** The cold-start config has arrived: ReloadEvent. */
    public static void postColdStartLoaded() {
        postReloadEvent();
    }

    /** A video showed its first frame: SyncEvent. */
    public static void postFirstFrame() {
        postSyncEvent();
    }

    /** The reading timer started (1) or stopped (2): CountEvent. */
    public static void postTimerEvent(int state) {
        postCountEvent(state);
    }

    /** A shopping page for the task tab: the sticky StickyTextEvent. */
    public static void postShoppingUrl(String url) {
        postStickyText(url);
    }

    /** The main tab now shown: the sticky StickyCountEvent. */
    public static void postTabChanged(int tab) {
        postStickyCount(tab);
    }

    /** The app is leaving: DismissEvent. */
    public static void notifyExit() {
        postDismissEvent();
    }

    /** Drops every sticky event, so nothing is replayed after the main screen is gone. */
    public static void release() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    public static class SimpleEvent {

    }

    public static class ResetStickyEvent {

    }

    /**
     * Carries a free-form key and value; nothing here fixes which keys exist.
     */
    public static class KeyValueEvent {

        public String key, value;
    }

    public static class PollEvent {

    }

    public static class StickyTitleEvent {

        public String title;
    }

    /**
     * Holds either a count or a tab index, depending on which helper posted it.
     */
    public static class StickyCountEvent {

        public int count;
    }

    public static class DismissEvent {

    }

    public static class ReloadEvent {

    }

    public static class SyncEvent {

    }

    public static class MedalEvent {

        public MedalInfoModel medalInfo;
    }

    /**
     * Shared by postCountEvent and postTimerEvent.
     */
    public static class CountEvent {

        public int count;
    }

    public static class RefreshEvent {

    }


    public static class StickyTextEvent {
        public String text;
    }

}
