/*
 * Describes a stats-log request that uses a fixed absolute address rather than one built from a
 * base value. getObj parses the body into a ContentModelPlaceholder through JSONUtils, and
 * isResponseNotApiFormat reports false unless patched. In every method, a handled trampoline
 * result with callOriginal false is returned in place of the code that follows.
 */
package com.norvarel.qukan.content.response;

import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.content.model.ContentModelPlaceholder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class StatsLogResponse implements ApiRequestSpec {
    // Hot-patch hook: when set, a patched result may replace the method's own result.
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public Object getObj(String body) {
        return parseStats(body);
    }

    @Override
    public String getUrl() {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20767, this, new Object[0], String.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        // The address is a constant string, so no configuration value changes it; only a patched
        // getUrl returns anything else.
        return "http://log.stats.example/a.gif";
    }

    @Override
    public boolean isResponseNotApiFormat() {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20769, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        return false;
    }

    public ContentModelPlaceholder parseStats(String body) {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20768, this, new Object[]{body}, ContentModelPlaceholder.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (ContentModelPlaceholder) invoke.result;
            }
        }
        // Nothing here checks the body first, so empty, null or malformed input is handled however
        // JSONUtils.fromJson handles it.
        return JSONUtils.fromJson(body, ContentModelPlaceholder.class);
    }
}
