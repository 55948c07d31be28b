/*
 * Supplies the login screen's appearance and behaviour through LoginUiConfig. This covers lists of
 * login types, resource ids for icons, backgrounds, the cursor and a text style, colours, display
 * texts, the default agreement state and an optional custom view. Every getter passes the call to
 * the static MethodTrampoline first and returns its value when it is intercepted without
 * proceeding; otherwise it returns a fixed default. The getters share no state. The two list
 * getters build a new ArrayList on each call, so changes a caller makes to one list do not reach
 * later calls.
 */
package com.norvarel.open.common.provider;

import android.graphics.Color;
import android.view.View;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.biz.login.ui.LoginUiConfig;
import com.norvarel.open.common.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;

/**
 * Registered with singleton = true against LoginUiConfig. Since the class holds no instance
 * fields, one shared instance gives the same results as many.
 */
@QkServiceDeclare(api = LoginUiConfig.class, singleton = true)
public class LoginUiKitProvider implements LoginUiConfig {
    /**
     * Single hook shared by all getters in this class. When it is null, every getter falls
     * straight through to its default.
     */
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public ArrayList<String> getPhoneLoginTypes() {
        // A single read of the static field guards against it changing between the null check and
        // the invoke.
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // ArrayList.class is passed because generics are erased at runtime. The intercepted
            // result is then cast back to ArrayList<String> without a type check.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9047, this, new Object[0], ArrayList.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (ArrayList<String>) patchResult.result;
            }
        }
        // The phone list holds one entry, "tel_login".
        ArrayList<String> strings = new ArrayList<>();
        strings.add("tel_login");
        return strings;
    }

    @Override
    public ArrayList<String> getThirdPartyLoginTypes() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9048, this, new Object[0], ArrayList.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (ArrayList<String>) patchResult.result;
            }
        }
        // The third-party list has the same single-entry shape, holding "wechat_login".
        ArrayList<String> strings = new ArrayList<>();
        strings.add("wechat_login");
        return strings;
    }

    @Override
    public int getIconRes() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // int.class names the primitive return type, but the result comes back as an Object,
            // so it is cast to Integer and unboxed.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9054, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        // The default is a resource id, not a drawable, so the caller has to resolve it against
        // resources before use.
        return R.mipmap.ic_launcher_q7;
    }

    @Override
    public int getDividerColor() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9055, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        // Color.TRANSPARENT is an ARGB colour value of 0, not a resource id. The same kind of
        // value is returned by getPrivacyColor and getErrorColor, while getTextColor and
        // getHighlightColor return R.color ids.
        return Color.TRANSPARENT;
    }

    @Override
    public String getAppName() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9056, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        return "快7浏览器";
    }

    @Override
    public int getTextColor() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9058, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        // This is an R.color resource id rather than an ARGB value.
        return R.color.white;
    }

    @Override
    public String getTipsText() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9057, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        // Four numbered lines are joined with \n into a single string. The line breaks are part of
        // the value, so the text shows as four lines only where newlines are honoured.
        return "1. 检查手机号码是否输入正确\n" +
                "2. 检查手机是否停机\n" +
                "3. 等待60秒后重新获取验证码\n" +
                "4. 使用微信登录";
    }

    @Override
    public int getButtonBackground() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9059, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        // This is a drawable resource id. getEditCursor and getCaptchaInputBackground also return
        // drawable ids, while getTitleBackground returns a mipmap id.
        return R.drawable.login_btn_bg;
    }

    @Override
    public int getHighlightColor() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9060, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        return R.color.highlight_color;
    }

    @Override
    public String getSlogan() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9061, this, new Object[0], String.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (String) patchResult.result;
            }
        }
        // The string contains an inline HTML font tag with the colour #FB653F. It must be parsed
        // as HTML for that span to show in colour; otherwise the tag appears as literal text.
        return "登录后观看视频即可<font color=\"#FB653F\">赚现金</font>";
    }

    @Override
    public int getFastLoginImage() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9062, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        return R.mipmap.fastlogin_img;
    }

    @Override
    public int getButtonTextStyle() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9063, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        // This is a style resource id, unlike the drawable and colour ids returned by the
        // neighbouring getters.
        return R.style.login_btn_text;
    }

    @Override
    public int getEditCursor() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9064, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        return R.drawable.login_edit_cursor;
    }

    @Override
    public int getCaptchaInputBackground() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9065, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        return R.drawable.account_selector_captcha_input;
    }

    @Override
    public int getErrorColor() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9066, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        // Color.RED is a direct ARGB value, so no resource lookup is needed for the error colour.
        return Color.RED;
    }

    @Override
    public int getTitleBackground() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9067, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        return R.mipmap.account_login_title_bg;
    }

    @Override
    public int getPrivacyColor() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9068, this, new Object[0], int.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Integer) patchResult.result;
            }
        }
        return Color.TRANSPARENT;
    }

    @Override
    public boolean isAgreementChecked() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9069, this, new Object[0], boolean.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (Boolean) patchResult.result;
            }
        }
        // Unless the hook overrides it, the agreement is reported as checked.
        return true;
    }

    @Override
    public View getCustomView() {
        MethodTrampoline sMethodTrampoline = LoginUiKitProvider.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9070, this, new Object[0], View.class);
            if (patchResult.intercepted && !patchResult.proceed) {
                return (View) patchResult.result;
            }
        }
        // null means no custom view is supplied, so callers of getCustomView need to handle a null
        // return.
        return null;
    }
}
