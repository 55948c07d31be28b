/*
 * Collects the end of an article page load into a single performance report. It wraps a
 * PerfTracker supplied at construction. finish or finishAt stops three named timers and attaches
 * the network name. When loadData is non-null, it also adds descriptive flags from a WebLoadData,
 * then sends the report and drops the tracker so that later calls do nothing. Every method first
 * offers the call to the static sMethodTrampoline hook, and returns the hook's result early when
 * it reports handled without callOriginal.
 */
package com.norvarel.qukan.content.article.template;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.web.WebHandlerRegistry;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ArticleLoadTracker implements WebHandlerRegistry.WebHandler {

    /**
     * Shared by all instances; when non-null, each method below consults it before running its own
     * body.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Set to null after the first report, so the null check in finishAt makes finishing happen
     * only once.
     */
    private PerfTracker reporter;

    private WebLoadData loadData;

    public ArticleLoadTracker(PerfTracker reporter) {
        this.reporter = reporter;
    }

    public void finish() {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 16630, this, new Object[0], void.class);
            if (__result.handled && !__result.callOriginal) {
                return;
            }
        }
        // Passes an offset of 0, so each stopped timer's duration is simply the time elapsed since
        // its start.
        finishAt(0);
    }

    public void finishAt(long time) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 16631, this, new Object[]{new Long(time)}, void.class);
            if (__result.handled && !__result.callOriginal) {
                return;
            }
        }
        if (reporter != null) {
            // A timer that was never started has no entry and is skipped by stop; a started one
            // gets duration equal to now minus start minus time.
            reporter.stop("start", time);
            reporter.stop("load", time);
            reporter.stop("click_item", time);
            reporter.addText("network", NetworkUtil.getNetworkName((Context) AppHelper.getAppContext()));
            if (loadData != null) {
                reporter.addText("tpl_type", String.valueOf(loadData.tplType));
                reporter.addText("result", String.valueOf(loadData.resultOk));
                reporter.addText("resCode", String.valueOf(loadData.resCode));

                // Content strings are reported only as "true" or "false" for whether they are
                // non-empty, never as their text.
                reporter.addText("request", String.valueOf(!TextUtils.isEmpty(loadData.oriHtmlData)));
                reporter.addText("merge", String.valueOf(loadData.resultOk));

                reporter.addText("tplContent", String.valueOf(!TextUtils.isEmpty(loadData.tplContent)));
                reporter.addText("newHtmlContent", String.valueOf(!TextUtils.isEmpty(loadData.newHtmlData)));
                reporter.addText("newUrl", String.valueOf(!TextUtils.isEmpty(loadData.newUrl)));
                reporter.addText("oriTitle", String.valueOf(!TextUtils.isEmpty(loadData.oriTitle)));
                reporter.addText("oriContent", String.valueOf(!TextUtils.isEmpty(loadData.oriContent)));

                reporter.addText("sdk", String.valueOf(loadData.sdk));
                reporter.addText("from", String.valueOf(loadData.fromSource));
                reporter.addText("isPreloadImg", String.valueOf(loadData.preloadImg));
                reporter.addText("urlFrom", String.valueOf(extractFrom(loadData.url)));
                reporter.addText("isDataSrc", String.valueOf(loadData.dataSrc));
            }
            reporter.report();
            reporter = null;
        }
    }

    private String extractFrom(String url) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 16632, this, new Object[]{url}, String.class);
            if (__result.handled && !__result.callOriginal) {
                return (String) __result.result;
            }
        }
        // An empty url and any parse failure both yield null; the catch also covers
        // getQueryParameter throwing on a URI that is not hierarchical.
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter("fr");
        } catch (Throwable ignore) {
            return null;
        }
    }
}
