/*
 * Unwraps a JSON response envelope and returns only its data as a string, or null when the
 * response is rejected or cannot be read. getObj records the server time, then asks isLogin,
 * isSuccessCode and ConfigFacade.hasLogin whether to reject. Because isLogin and isSuccessCode are
 * overridable, a subclass can change which responses get through. The static trampoline may
 * replace any method.
 */
package com.norvarel.http;

import com.norvarel.framework.http.old.ApiRequestSpec;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseResponseParser implements ApiRequestSpec, ErrorCodeChecker, LoginStateChecker  {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    public boolean isSuccessCode(int code) {
        // a loaded hot patch may take over each method of this class
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 7059, this, new Object[]{code}, boolean.class);
            if (patched.handled && !patched.callOriginal) {
                boolean isSuccessCode = (Boolean) patched.result;
                return isSuccessCode;
            }
        }
        // Only codes 0 and -126 count as success. For example, code 5 is a failure.
        return code == 0
                || code == -126;
    }

    @Override
    public Object getObj(String s) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 7057, this, new Object[]{s}, Object.class);
            if (patched.handled && !patched.callOriginal) {
                Object res = patched.result;
                return res;
            }
        }
        if (s == null || s.length() <= 0)
            return null;


        String result = null;

        try {
            JSONObject object = new JSONObject(s);
            // getInt and getString throw when "code" or "message" is missing, and the catch turns
            // that into null. optLong yields 0 when currentTime is absent, and that 0 is still
            // passed to setLocaleTime.
            int code = object.getInt("code");
            String msg = object.getString("message");

            long currentTime = object.optLong("currentTime");
            boolean showToast = object.optBoolean("show_err");
            LocaleTimeManager.getInstance().setLocaleTime(currentTime);

            // Example: with isLogin false and code 5, the response is rejected here. The toast
            // appears only when show_err is true.
            if (!isLogin() && !isSuccessCode(code)) {
                if (showToast) {
                    ConfigFacade.showToastOfType(msg, IConfig.Type.ERROR);
                }
                return null;
            }

            if (ConfigFacade.hasLogin(code)) {
                return null;
            } else {
                // Example: data {"a":1} gives "{\"a\":1}" and data [1,2] gives "[1,2]". Data "x"
                // gives "x", and a missing data key gives the empty string from optString.
                JSONObject result_obj = object.optJSONObject("data");

                if (result_obj == null) {
                    JSONArray result_array = object.optJSONArray("data");
                    if (result_array != null)
                        return result_array.toString();
                }

                if (result_obj == null) {
                    return object.optString("data");
                } else
                    result = result_obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * The default is false, so getObj applies the success-code check to every response unless a
     * subclass overrides this.
     */
    @Override
    public boolean isLogin() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 7058, this, new Object[0], boolean.class);
            if (patched.handled && !patched.callOriginal) {
                boolean isLogin = (Boolean) patched.result;
                return isLogin;
            }
        }
        return false;
    }
}
