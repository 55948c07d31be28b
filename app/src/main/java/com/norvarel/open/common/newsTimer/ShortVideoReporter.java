/*
 * Maps the playback states of a short video to report timers. Each state builds a CountdownTimer
 * with its own count, tagged with a fixed type and entrance label and named by the content id, and
 * hands it to the TimerFinishCallback service. Play reports are gated by the static reportEnabled
 * flag, which also decides whether lastNewsId is remembered. resetReporting relies on that
 * remembered id to send a dismiss and then replay the last video. Each method first offers the
 * call to a static trampoline and returns early when it is handled and not skipped.
 */
package com.norvarel.open.common.newsTimer;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.common.model.NewsModel;
import com.norvarel.open.common.timer.CountdownTimer;
import com.norvarel.open.common.timer.TimerFinishCallback;
import com.norvarel.open.common.timer.TimerTickListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ShortVideoReporter {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Defaults to false, so no play report is sent and lastNewsId is not updated until other code
     * sets this flag.
     */
    public static boolean reportEnabled = false;
    /**
     * Starts empty; until a play has been reported, the replay call in resetReporting stops at the
     * empty-id check.
     */
    private static String lastNewsId = "";

    /**
     * A null context or an empty contentId returns before any report. A state that matches none of
     * the branches, null included, does nothing. The listener reaches only the
     * dismiss_with_animation path.
     */
    public static void reportVideoState(Context context, String contentId, String state, TimerTickListener listener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 8977, null, new Object[] { context, contentId, state, listener }, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        if (context == null || TextUtils.isEmpty(contentId)) {
            return;
        }
        
        // The type is always smallVideoNative here, so reportPlay always sets an interval of 1 for
        // calls made through this method; contentId fills both newsId and contentUrl.
        NewsModel model = new NewsModel();
        model.type = "smallVideoNative";
        model.newsId = contentId;
        model.contentUrl = contentId;
        if (TextUtils.equals(state, "playing")) {
            if (reportEnabled) {
                lastNewsId = contentId;
                reportPlay(context, model, "home_short_video");
            }
        } else if (TextUtils.equals(state, "error")
                || TextUtils.equals(state, "pause")
                || TextUtils.equals(state, "abort")
                || TextUtils.equals(state, "waiting")) {
            // The error, pause, abort and waiting states all share one interrupt report with count
            // 3.
            reportInterrupt(context, model, "home_short_video");
        } else if (TextUtils.equals(state, "end")) {
            reportEnd(context, model, "home_short_video");
        } else if (TextUtils.equals(state, "dismiss")) {
            reportDismiss(context, model, "home_short_video");
        } else if (TextUtils.equals(state, "dismiss_with_animation")) {
            reportDismissWithAnimation(context, model, "home_short_video", listener);
        }
    }

    /**
     * Sends a dismiss for id "1" and then replays lastNewsId as playing. Example: after "v9" was
     * reported playing with reporting on, a reset reports a dismiss for "1" and a play for "v9".
     * If no play was recorded, or reportEnabled is now false, only the dismiss goes out.
     */
    public static void resetReporting(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 8978, null, new Object[] { context }, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        reportVideoState(context, "1", "dismiss", null);
        reportVideoState(context, lastNewsId, "playing", null);
    }

    /**
     * Count 1; this is the only report that also passes the context to the builder.
     */
    private static void reportPlay(Context context, NewsModel newsModel, String entrance) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 8979, null, new Object[] { context, newsModel, entrance }, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        if (newsModel == null) {
            return;
        }

        CountdownTimer.Builder totalTimer = CountdownTimer.newBuilder()
                .setCount(1)
                .setContext(context)
                .setLabel(entrance)
                .setTag(newsModel.type)
                .setName(newsModel.contentUrl);

        // The interval is set only for the two small-video types; other types keep the builder's
        // default.
        if (TextUtils.equals(newsModel.type, "smallVideoWeb")
                || TextUtils.equals(newsModel.type, "smallVideoNative")) {
            totalTimer.setInterval(1);
        }

        // The service is looked up from ServiceManager on every call, and the built timer is
        // passed straight to its onFinish without being kept here.
        ServiceManager.getService(TimerFinishCallback.class).onFinish(totalTimer.build());
    }

    private static void reportInterrupt(Context context, NewsModel newsModel, String entrance) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 8980, null, new Object[] { context, newsModel, entrance }, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        if (newsModel == null) {
            return;
        }
        // Count 3, built without a context.
        CountdownTimer.Builder countdownBuilder = CountdownTimer.newBuilder()
                .setCount(3)
                .setTag(newsModel.type)
                .setLabel(entrance)
                .setName(newsModel.contentUrl);

        ServiceManager.getService(TimerFinishCallback.class).onFinish(countdownBuilder.build());
    }

    private static void reportEnd(Context context, NewsModel newsModel, String entrance) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 8981, null, new Object[] { context, newsModel, entrance }, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        if (newsModel == null) {
            return;
        }
        // Count 8 for the end of playback, with the same fields as the interrupt report.
        CountdownTimer.Builder countdownBuilder = CountdownTimer.newBuilder()
                .setCount(8)
                .setTag(newsModel.type)
                .setLabel(entrance)
                .setName(newsModel.contentUrl);

        ServiceManager.getService(TimerFinishCallback.class).onFinish(countdownBuilder.build());
    }

    private static void reportDismiss(Context context, NewsModel newsModel, String entrance) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 8982, null, new Object[] { context, newsModel, entrance }, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        if (newsModel == null) {
            return;
        }

        // Count 4; apart from the count, the fields match the interrupt and end reports.
        CountdownTimer.Builder countdownBuilder = CountdownTimer.newBuilder()
                .setTag(newsModel.type)
                .setCount(4)
                .setLabel(entrance)
                .setName(newsModel.contentUrl);

        ServiceManager.getService(TimerFinishCallback.class).onFinish(countdownBuilder.build());
    }

    private static void reportDismissWithAnimation(Context context, NewsModel newsModel, String entrance, TimerTickListener listener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(10, 8983, null, new Object[] { context, newsModel, entrance, listener }, void.class);
            if (result.handled && !result.skipped) {
                return;
            }
        }
        if (newsModel == null) {
            return;
        }
        // Count 5; this is the only builder given a listener, which is passed through as received,
        // null included.
        CountdownTimer.Builder countdownBuilder = CountdownTimer.newBuilder()
                .setTag(newsModel.type)
                .setCount(5)
                .setLabel(entrance)
                .setName(newsModel.contentUrl)
                .setListener(listener);

        ServiceManager.getService(TimerFinishCallback.class).onFinish(countdownBuilder.build());
    }
}
