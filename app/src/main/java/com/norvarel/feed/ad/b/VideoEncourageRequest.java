/*
 * Describes an HTTP request, tagged with request code 800006, whose response text is mapped into a
 * VideoAdReportModel. getObj delegates to parseReport, which converts the text with
 * JSONUtils.toObj. getUrl builds the request path and isResponseNotApiFormat returns false. Each
 * of getUrl, parseReport and isResponseNotApiFormat can be taken over by the static patch hook
 * before its own body runs.
 */
package com.norvarel.feed.ad.b;

import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.timer.model.VideoAdReportModel;
import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@HttpAnnotation(requestCode = 800006)
public class VideoEncourageRequest implements ApiRequestSpec {

    public static MethodTrampoline sMethodTrampoline;

    public VideoEncourageRequest() {
    }

    @Override
    public Object getObj(String netData) {
        MethodBeat.i(5863);
        // No hook check here; patching the parse step goes through parseReport, which getObj
        // always calls.
        VideoAdReportModel reportModel = this.parseReport(netData);
        MethodBeat.o(5863);
        return reportModel;
    }

    @Override
    public String getUrl() {
        MethodBeat.i(5860);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1573, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                // The hook's result is cast to String, so a hook that takes over must return a
                // String or null.
                String string = (String) trampolineResult.result;
                MethodBeat.o(5860);
                return string;
            }
        }
        // The path is appended directly to whatever FeedConfig.getUserId() returns, with no
        // separator added: a value of abc gives abc/api/video/encourage.
        String url = FeedConfig.getUserId() + "/api/video/encourage";
        MethodBeat.o(5860);
        return url;
    }

    public VideoAdReportModel parseReport(String data) {
        MethodBeat.i(5861);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1574, this, new Object[]{data}, VideoAdReportModel.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                VideoAdReportModel reportModel = (VideoAdReportModel) trampolineResult.result;
                MethodBeat.o(5861);
                return reportModel;
            }
        }
        VideoAdReportModel reportModel = JSONUtils.toObj(data, VideoAdReportModel.class);
        MethodBeat.o(5861);
        return reportModel;
    }

    @Override
    public boolean isResponseNotApiFormat() {
        MethodBeat.i(5862);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1575, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                // Unboxing the hook's result means a hook that takes over here must return a
                // non-null Boolean, or this line throws.
                boolean boolean1 = (boolean) trampolineResult.result;
                MethodBeat.o(5862);
                return boolean1;
            }
        }
        MethodBeat.o(5862);
        return false;
    }
}
