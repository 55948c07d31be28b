/*
 * Serves as the base class for API handlers that unwrap the JSON envelope of code, message,
 * currentTime and data. getObj records the server time and shows the message as an error toast for
 * codes that shouldShowError accepts, unless the handler is silent. It hands code -126 to the
 * logout service and otherwise returns the data member as a string. Subclasses can override
 * isSilent to suppress the toast.
 */
package com.norvarel.qukan.http;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.utils.http.response.ResponseHandler;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonResponseHandler implements ApiRequestSpec, ResponseHandler {

    @Override
    public Object getObj(String response) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 21770, this, new Object[]{response}, Object.class);
            if (invoke.patched && !invoke.passThrough) {
                return invoke.result;
            }
        }
        if (response == null || response.length() <= 0) {
            return null;
        }

        String result = null;
        try {
            JSONObject json = new JSONObject(response);
            // getInt and getString throw when code or message is missing or has the wrong type,
            // and the catch below then leaves the result null.
            int code = json.getInt("code");
            String msg = json.getString("message");
            // optLong gives 0 when currentTime is absent, and that 0 is still passed to
            // setLocaleTime.
            long currentTime = json.optLong("currentTime");
            LocaleTimeManager.getInstance().setLocaleTime(currentTime);
            // Silent handlers skip the toast and, for codes other than -126, fall through to
            // return the data even for error codes.
            if (!isSilent() && shouldShowError(code)) {
                MsgUtils.show(App.get(), msg, MsgUtils.Type.ERROR);
                return null;
            }

            // -126 is on shouldShowError's exclusion list, so it always reaches this branch
            // instead of the toast.
            if (code == -126) {
                ServiceManager.getService(ILogoutService.class).logout();
                return null;
            }

            JSONObject obj = json.optJSONObject("data");

            JSONArray array = !Objects.isNull(obj) ? null : json.optJSONArray("data");

            if (!Objects.isNull(array)) {
                return array.toString();
            }

            // A missing data member gives "" from optString, and a primitive gives its string
            // form. For example, {"code":0,"message":"ok","data":[1,2]} returns "[1,2]", and
            // "data":5 returns "5".
            if (Objects.isNull(obj)) {
                return json.optString("data");

            }
            result = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * check if show error msg
     *
     * @param code error code
     * @return boolean
     */
    public static boolean shouldShowError(int code) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 21772, null, new Object[]{Integer.valueOf(code)}, Boolean.TYPE);
            if (result.patched && !result.passThrough) {
                return ((Boolean) result.result).booleanValue();
            }
        }

        // Code 0 never shows an error, a fixed set of negative codes is also silenced, and every
        // other code shows one. For example, -132 gives false and -7 gives true.
        if (code == 0) return false;
        boolean shouldShow = true;
        if (shouldShow) shouldShow = code != -1204;
        if (shouldShow) shouldShow = code != -132;
        if (shouldShow) shouldShow = code != -1604;
        if (shouldShow) shouldShow = code != -1000000;
        if (shouldShow) shouldShow = code != -122;
        if (shouldShow) shouldShow = code != -171;
        if (shouldShow) shouldShow = code != -105;
        if (shouldShow) shouldShow = code != -121;
        if (shouldShow) shouldShow = code != -151;
        if (shouldShow) shouldShow = !(code == -301 || code == -304);
        if (shouldShow) shouldShow = code != -2;
        if (shouldShow) shouldShow = code != -126;
        return shouldShow;
    }

    @Override
    public boolean isSilent() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 21771, this, new Object[0], Boolean.TYPE);
            if (invoke.patched && !invoke.passThrough) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        // The default is not silent, so errors are shown unless a subclass overrides this.
        return false;
    }

    public static MethodTrampoline sMethodTrampoline;
}
