package com.norvarel.framework.web.mime;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/** The MIME type for a file extension (with or without its dot); "text/html" when unknown. */
public final class MimeTypeMapper {
    private MimeTypeMapper() {
    }

    public static String getMimeType(String extension) {
        if (TextUtils.isEmpty(extension)) return "text/html";
        String ext = extension.startsWith(".") ? extension.substring(1) : extension;
        ext = ext.toLowerCase(Locale.ROOT);
        switch (ext) {
            case "js":
                return "application/javascript";
            case "css":
                return "text/css";
            case "html":
            case "htm":
                return "text/html";
            case "json":
                return "application/json";
            default:
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return type == null ? "text/html" : type;
        }
    }
}
