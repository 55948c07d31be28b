/*
 * Describes the widget feed request. getUrl appends a fixed path to AppFlags.widgetBaseUrl, and
 * isResponseNotApiFormat reports false. getObj parses the body into a NewsListModel, the same
 * model the related-video request yields, but through QkJsonReader rather than JSONUtils. Each
 * method runs its own code only when the static trampoline is unset, does not handle the call, or
 * asks for the original.
 */
package com.norvarel.qukan.content.response;

import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.content.app.AppFlags;
import com.norvarel.qukan.content.model.NewsListModel;
import com.norvarel.qukan.objectreader.object.QkJsonReader;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class WidgetFeedResponse implements ApiRequestSpec {
    // Hot-patch hook: when set, a patched result may replace the method's own result.
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public Object getObj(String body) {
        return parseNewsList(body);
    }

    @Override
    public String getUrl() {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20754, this, new Object[0], String.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        // The base is the same widgetBaseUrl used by the related-video request, so both move
        // together when it changes.
        return AppFlags.widgetBaseUrl + "/content/getWidgetFeed";
    }

    @Override
    public boolean isResponseNotApiFormat() {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20757, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        return false;
    }

    public NewsListModel parseNewsList(String body) {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20755, this, new Object[]{body}, NewsListModel.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (NewsListModel) invoke.result;
            }
        }
        // Parsing uses QkJsonReader here, so how bad or empty input is handled follows that reader
        // and may differ from JSONUtils in the other requests.
        return QkJsonReader.fromJson(body, NewsListModel.class);
    }
}
