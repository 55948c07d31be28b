/*
 * Describes one request for the content view endpoint. getUrl builds the address from
 * AppPrefKeys.baseUrl, and isResponseNotApiFormat reports false. getObj passes the response body
 * through parseRaw, which returns it unchanged as a String. Every method first offers its call to
 * the shared static trampoline, and a handled result with callOriginal false replaces the method's
 * own result.
 */
package com.norvarel.qukan.content.response;

import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.content.app.AppPrefKeys;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ContentViewResponse implements ApiRequestSpec {
    // Hot-patch hook: when set, a patched result may replace the method's own result.
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public Object getObj(String body) {
        return parseRaw(body);
    }

    @Override
    public String getUrl() {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20748, this, new Object[0], String.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        // The path is appended as is, so a trailing slash on baseUrl would give a doubled slash
        // before "content".
        return AppPrefKeys.baseUrl + "/content/view";
    }

    @Override
    public boolean isResponseNotApiFormat() {
        if (this.sMethodTrampoline != null) {
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20750, this, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        return false;
    }

    public String parseRaw(String body) {
        if (this.sMethodTrampoline != null) {
            // The body goes to the trampoline as its only argument, so a patch can rewrite it;
            // without one, a null body comes back as null.
            TrampolineResult invoke = this.sMethodTrampoline.invoke(1, 20749, this, new Object[]{body}, String.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        return body;
    }
}
