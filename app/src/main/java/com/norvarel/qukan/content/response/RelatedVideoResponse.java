/*
 * Describes the related-video request. Its address is AppFlags.widgetBaseUrl plus a fixed path,
 * isResponseNotApiFormat reports false, and getObj turns the body into a NewsListModel through
 * JSONUtils. Each method checks the shared static trampoline first and returns its result only
 * when it is handled and callOriginal is false; otherwise the method's own code runs.
 */
package com.norvarel.qukan.content.response;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.content.app.AppFlags;
import com.norvarel.qukan.content.model.NewsListModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class RelatedVideoResponse implements ApiRequestSpec {
    // Hot-patch hook: when set, a patched result may replace the method's own result.
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public Object getObj(String body) {
        return parseRelatedNews(body);
    }

    @Override
    public String getUrl() {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20764, this, new Object[0], String.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        // The base comes from AppFlags.widgetBaseUrl rather than AppPrefKeys.baseUrl, and the path
        // is used exactly as spelled.
        return AppFlags.widgetBaseUrl + "/content/releatedVideo";
    }

    @Override
    public boolean isResponseNotApiFormat() {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20766, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        return false;
    }

    public NewsListModel parseRelatedNews(String body) {
        if (this.sMethodTrampoline != null) {
            // NewsListModel.class is passed as the expected return type, and a patch result of any
            // other type fails at the cast below with ClassCastException.
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20765, this, new Object[]{body}, NewsListModel.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (NewsListModel) invoke.result;
            }
        }
        return JSONUtils.fromJson(body, NewsListModel.class);
    }
}
