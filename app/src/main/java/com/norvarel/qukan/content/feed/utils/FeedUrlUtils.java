/*
 * Static helpers for feed URLs and settings. parseParams splits a URL's query into name/value
 * pairs, and the getPv methods read pv_id, content_id and unlike_enable from that list, while
 * replaceQueryParam sets one parameter in a URL and signParams builds an MD5 over sorted pairs.
 * Other helpers map text-size levels to sizes and back according to the auto-play switch, read
 * feature flags from the switch service, parse ints with a fallback and turn a throwable chain
 * into a string. Each method first offers the call to the static trampoline and runs its own body
 * unless the hook handled it without passing through.
 */
package com.norvarel.qukan.content.feed.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.security.Md5Util;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.bizswitch.SwitchApi;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.PluginManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedUrlUtils {
    // hot-patch hook; when set, it may replace the method bodies below
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Splits the text after the first '?' on '&', then each piece on its first '=', so a value may
     * itself contain '='; nothing is URL-decoded and a null url throws. E.g. 'a?x=1&y=b=c&z' gives
     * x=1 and y=b=c, and z is dropped because it has no '='.
     */
    public static List<NameValueUtils.NameValuePair> parseParams(String wholeUrl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18646, null, new Object[]{wholeUrl}, List.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (List) patchResult.value;
            }
        }
        NameValueUtils nameValueUtils = NameValueUtils.getInstance();
        int index = wholeUrl.indexOf("?");
        // A URL with no '?', or one that ends right after it, yields no pairs.
        if(index>=0 && wholeUrl.length() > index + 1) {
            String paramString = wholeUrl.substring(index + 1);
            if(paramString.contains("&")) {
                String[] paramsArray = paramString.split("&");
                for(String nameValueString : paramsArray) {
                    if(nameValueString.contains("=")) {
                        String[] nameValue = nameValueString.split("=", 2);
                        if(nameValue.length >= 2) {
                            nameValueUtils.add(nameValue[0], nameValue[1]);
                        }
                    }
                }
            }else if(paramString.contains("=")){
                String[] nameValue = paramString.split("=", 2);
                nameValueUtils.add(nameValue[0], nameValue.length < 2 ? "" : nameValue[1]);
            }
        }
        return nameValueUtils.getPairs();
    }

    /**
     * Returns the decimal string one higher, e.g. '41' becomes '42'; null or text that is not an
     * int comes back unchanged, and '2147483647' wraps to '-2147483648' because the increment is
     * unchecked.
     */
    public static String incrementNumber(String number) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18647, null, new Object[]{number}, String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.value;
            }
        }
        try {
            int num = Integer.parseInt(number);
            ++num;
            Logger.d("TAG", "转为数字 -->" + num);
            return num + "";
        } catch (NumberFormatException e) {
            Logger.d("TAG", number + "不能转换为数字");
        }
        return number;
    }

    public static String getPvId(String enter_url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18657, null, new Object[]{enter_url}, String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.value;
            }
        }
        // This empty check keeps null away from parseParams, which cannot take it.
        if (TextUtils.isEmpty(enter_url)) {
            return "";
        }
        List<NameValueUtils.NameValuePair> pairs = FeedUrlUtils.parseParams(enter_url);
        // The first pv_id pair wins; a url without one gives an empty string.
        for (NameValueUtils.NameValuePair item : pairs) {
            if (item.getName().equals("pv_id")) {
                return item.getValue();
            }
        }
        return "";
    }

    public static String[] getPvAndContentId(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18658, null, new Object[]{url}, String[].class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String[]) patchResult.value;
            }
        }
        // Slot 0 holds pv_id and slot 1 content_id, each left empty when absent; when a name
        // repeats, the last pair wins because later pairs overwrite the slot.
        String[] ids = new String[]{"", ""};
        if (TextUtils.isEmpty(url)) {
            return ids;
        }

        List<NameValueUtils.NameValuePair> pairs = FeedUrlUtils.parseParams(url);
        for (NameValueUtils.NameValuePair item : pairs) {
            if (item.getName().equals("pv_id")) {
                ids[0] = item.getValue();
            } else if (item.getName().equals("content_id")) {
                ids[1] = item.getValue();
            }
        }
        return ids;
    }

    public static String[] getPvContentIdAndUnlike(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18659, null, new Object[]{url}, String[].class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String[]) patchResult.value;
            }
        }
        // Same as getPvAndContentId with unlike_enable in slot 2; e.g. '?pv_id=p&unlike_enable=1'
        // gives ['p', '', '1'].
        String[] ids = new String[]{"", "", ""};
        if (TextUtils.isEmpty(url)) {
            return ids;
        }

        List<NameValueUtils.NameValuePair> pairs = FeedUrlUtils.parseParams(url);
        for (NameValueUtils.NameValuePair item : pairs) {
            if (item.getName().equals("pv_id")) {
                ids[0] = item.getValue();
            } else if (item.getName().equals("content_id")) {
                ids[1] = item.getValue();
            } else if (item.getName().equals("unlike_enable")) {
                ids[2] = item.getValue();
            }
        }
        return ids;
    }

    /**
     * 获取字号大小
     *
     * @param level 小中大对应器 1，2，3
     * @return 字号的大小
     */
    public static float getTextSizeForLevel(int level) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18667, null, new Object[]{new Integer(level)},
                    float.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Float) patchResult.value;
            }
        }
        // The auto-play switch picks one of two scales: level 1 is 17 or 18.5 and level 3 is 23 or
        // 22, while level 2 is 20 either way; levels below 1 count as 1 and levels above 3 as 3.
        boolean isAutoPlay = ContentSwitch.getInstance().isAutoPlayEnabled();
        if (level <= 1) {
            return isAutoPlay ? 17 : 18.5f;
        } else if (level >= 3) {
            return isAutoPlay ? 23 : 22;
        } else { // 2
            return 20;
        }
    }

    /**
     * 获取级别
     *
     * @param textSize 设置的字号尺寸
     * @return level
     */
    public static int getLevelForTextSize(float textSize) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18668, null, new Object[]{new Float(textSize)}, int.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Integer) patchResult.value;
            }
        }
        // The thresholds are the sizes getTextSizeForLevel returns, so under the same switch state
        // a size it produced maps back to its level; e.g. with auto-play off, 18.5 gives 1, 20
        // gives 2, 22 gives 3 and 21 falls to 2.
        boolean isAutoPlay = ContentSwitch.getInstance().isAutoPlayEnabled();
        if (isAutoPlay) {
            if (textSize <= 17) {
                return 1;
            } else if (textSize >= 23) {
                return 3;
            } else {
                return 2;
            }
        } else {
            if (textSize <= 18.5f) {
                return 1;
            } else if (textSize >= 22) {
                return 3;
            } else {
                return 2;
            }
        }
    }

    /**
     * 将异常信息写入字符串
     */
    public static String stackTraceToString(Throwable exception) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18675, null, new Object[]{exception}, String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.value;
            }
        }
        // A null exception gives null.
        if (exception == null) {
            return null;
        }
        String errorMessage = null;
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ThrowableExtension.printStackTrace(exception, printWriter);
            // After the top trace, each cause in the chain is also printed as its own full trace,
            // following getCause until it returns null.
            Throwable cause = exception.getCause();
            while (cause != null) {
                ThrowableExtension.printStackTrace(cause, printWriter);
                cause = cause.getCause();
            }
            errorMessage = writer.toString();
            printWriter.close();
            writer.close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // If writing failed or produced nothing, the exception's own message is returned instead,
        // and that may be null.
        return TextUtils.isEmpty(errorMessage) ? exception.getMessage() : errorMessage;
    }

    /**
     * The signature is the MD5 of the pairs in their natural (compareTo) order, joined as
     * name=value with '&', with a fixed key pair appended last; a null name or value is appended
     * as the text 'null'. E.g. if that order puts a=1 before b=2, the text hashed is
     * 'a=1&b=2&key=' followed by the fixed value.
     */
    public static String signParams(List<NameValueUtils.NameValuePair> params) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18692, null, new Object[]{params}, String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.value;
            }
        }
        if (params == null || params.isEmpty()) {
            return "";
        }

        // Sorting is in place, so the caller's list is reordered.
        Collections.sort(params);

        StringBuilder sb = new StringBuilder();
        String key = null;
        String value = null;
        try {
            for (NameValueUtils.NameValuePair pair : params) {
                key = pair.getName();
                value = pair.getValue();
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append("&");
            }
            key = "key";
            value = "YOUR_SIGN_KEY";
            sb.append(key);
            sb.append("=");
            sb.append(value);
            sb.append("&");

            // Only the final '&' is cut off, so the text ends with the key's value.
            String trimmedStr = sb.substring(0, sb.length() - 1);

            return Md5Util.md5(trimmedStr);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }

    public static boolean isFeatureEnabled(String featureName) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18693, null, new Object[]{featureName}, boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Boolean) patchResult.value;
            }
        }
        // A feature counts as on only when the switch service returns a model for the name and its
        // enable field equals 1; an unknown name gives false.
        SwitchApi switchService = ServiceManager.getService(SwitchApi.class);
        FeaturesItemModel model = switchService.getFeature(featureName);
        return model != null && model.enable == 1;
    }

    public static int parseIntOrDefault(String intStr, int defValue) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18703, null, new Object[]{intStr, new Integer(defValue)},
                    int.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Integer) patchResult.value;
            }
        }
        // Any parse failure, including null or a number outside the int range, returns defValue;
        // e.g. ('12', 0) gives 12 and ('12a', 0) gives 0.
        try {
            return Integer.parseInt(intStr);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return defValue;
    }

    public static void reloadPlugin(Context context, String module) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18705, null, new Object[]{context, module}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // A null context ends the call before PluginManager is reached.
        if (context == null) {
            return;
        }

        PluginManager.getInstance().getPlugins();
    }

    public static String replaceQueryParam(String url, String param, String value) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 18711, null, new Object[]{url, param, value}, String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (String) patchResult.value;
            }
        }
        // A null url starts as '?', and a url without '?' gets one appended, so the code below can
        // always append after it.
        String result = url;
        if (url == null) {
            result = "?";
        }
        if (!result.contains("?")) {
            result += "?";
        }
        // The name must follow '?' or '&', so 'page' does not match 'subpage='. Pattern.quote and
        // quoteReplacement stop characters such as '.' or '$' in param or value from acting as
        // regex syntax, and every occurrence is replaced. E.g. ('a?x=1&y=2', 'x', '9') gives
        // 'a?x=9&y=2'.
        if (result.contains("?" + param + "=") || result.contains("&" + param + "=")) {
            result = result.replaceAll("([?&])" + Pattern.quote(param) + "=[^&]*",
                    "$1" + Matcher.quoteReplacement(param + "=" + value));
        } else {
            // E.g. ('a', 'x', '1') first becomes 'a?' and then 'a?x=1', while ('a?y=2', 'x', '1')
            // gives 'a?y=2&x=1'.
            if ('?' == result.charAt(result.length() - 1)) {
                result += param + "=" + value;
            } else {
                result += "&" + param + "=" + value;
            }
        }
        return result;
    }
}
