/*
 * Derives a file extension from a URL by dropping the fragment and query, keeping the last path
 * segment, and requiring it to hold only letters, digits, underscore, dot, hyphen, parentheses or
 * percent. It then returns the text after the last dot, or an empty string.
 */
package com.norvarel.framework.web.mime;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.regex.Pattern;

public class UrlExtensionParser {
    private static final UrlExtensionParser instance = new UrlExtensionParser();

    private UrlExtensionParser() {
    }

    public static MethodTrampoline sMethodTrampoline;

    public static String getExtension(String url) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        TrampolineResult trampolineResult;
        if (methodTrampoline != null) {
            trampolineResult = methodTrampoline.invoke(9, 6129, null, new Object[]{url}, String.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) return (String) trampolineResult.value;
        }
        if (url == null || url.length() <= 0) return "";

        // '#' and '?' are cut only when found after index 0, so "#a.js" keeps its '#', fails the
        // pattern and yields "".
        int lastIndex = url.lastIndexOf('#');
        if (lastIndex > 0) {
            url = url.substring(0, lastIndex);
        }

        lastIndex = url.lastIndexOf('?');
        if (lastIndex > 0) {
            url = url.substring(0, lastIndex);
        }

        lastIndex = url.lastIndexOf('/');
        if (lastIndex >= 0) {
            url = url.substring(lastIndex + 1);
        }

        if (url.isEmpty()) return "";

        String reg = "[a-zA-Z_0-9\\.\\-\\(\\)\\%]+";
        if (!Pattern.matches(reg, url)) return "";

        lastIndex = url.lastIndexOf('.');
        if (lastIndex >= 0) {
            return url.substring(lastIndex + 1);
        }

        return "";
    }
}
