/*
 * Exposes an article's fields by reading named keys from a JSON object parsed once at
 * construction. The string getters return each key's value through optString, which gives an empty
 * string when the key is absent, and the large image list is built on first request and then
 * reused. A caller-supplied origin flag is kept apart from the JSON's own isOrigin text. Every
 * getter first defers to the static trampoline and returns its value when it reports handled
 * without calling the original.
 */
package com.norvarel.qukan.content.article.template.interceptor.json;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Read-only after construction apart from the lazily filled image cache.
 */
public class JsonArticleInfo implements ArticleInfo {
    /**
     * When non-null, every getter passes this instance to it first; while it is null the JSON
     * reads run directly.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Not null once the constructor returns, since a parse failure puts an empty object here.
     */
    private JSONObject json;
    private boolean isOrigin;

    /**
     * Any Throwable while parsing, such as malformed text, leaves an empty object, so each string
     * getter then returns an empty string and the image list is empty.
     */
    public JsonArticleInfo(String source, boolean isOrigin) {
        try {
            this.json = new JSONObject(source);
        } catch (Throwable t) {
            this.json = new JSONObject();
        }
        this.isOrigin = isOrigin;
    }

    @Override
    public boolean isOrigin() {
        // Returns the constructor flag, not the JSON value; getIsOrigin reads the "isOrigin" key
        // as text instead.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16768, this, new Object[0], boolean.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (Boolean) patchResult.result;
            }
        }
        return isOrigin;
    }

    @Override
    public String getUrl() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16769, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        // This branch returns an empty string, the same as optString gives for a missing key.
        if (json == null) {
            return "";
        }
        // optString turns a non-string value into its text, so a numeric url of 5 comes back as
        // "5".
        return json.optString("url");
    }

    @Override
    public String getId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16771, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        // An id stored as a number, such as 1024, is returned as the string "1024".
        return json.optString("id");
    }

    @Override
    public String getTitle() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16772, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        return json.optString("title");
    }

    @Override
    public String getPublishInfo() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16773, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        // Read as one string even if the JSON holds an object here, since optString then returns
        // that object's JSON text.
        return json.optString("publish_info");
    }

    @Override
    public String getDetail() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16774, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        // The detail text is returned as stored, with no HTML handling here.
        return json.optString("detail");
    }

    @Override
    public String getType() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16775, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        return json.optString("type");
    }

    @Override
    public String getIsOrigin() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16776, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        // Returns the JSON's own isOrigin value as text, so true becomes "true", independent of
        // the isOrigin() flag.
        return json.optString("isOrigin");
    }

    @Override
    public String getSiteWww() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16777, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        // The key uses upper-case WWW, so a field named siteWww would not be found.
        return json.optString("siteWWW");
    }

    @Override
    public String getSiteName() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16778, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        return json.optString("siteName");
    }

    @Override
    public String getSourceUrl2() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16779, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        // Reads the sourceUrl2 key as written; the trailing 2 is part of the key.
        return json.optString("sourceUrl2");
    }

    @Override
    public String getAuthorId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16780, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        // The key is all lower case, authorid.
        return json.optString("authorid");
    }

    @Override
    public String getNickname() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16781, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        return json.optString("nickname");
    }

    @Override
    public String getAvatar() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16782, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        // Returned as stored; no URL check or default avatar is applied.
        return json.optString("avatar");
    }

    @Override
    public String getWxPublicInfo() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16783, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        // Snake-case key, unlike the camel-case site keys above.
        return json.optString("wx_public_info");
    }

    @Override
    public String getWxPublicNickname() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16784, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        return json.optString("wx_public_nickname");
    }

    @Override
    public String getNeedStatement() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16785, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        if (json == null) {
            return "";
        }
        // A boolean stored under needStatement comes back as "true" or "false".
        return json.optString("needStatement");
    }

    /**
     * Filled on the first getLargeImages call and never cleared, then handed to every later
     * caller.
     */
    private List<String> largeImageCache;

    @Override
    public List<String> getLargeImages() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 16786, this, new Object[0], List.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                // The trampoline's value is cast unchecked, so its element types are not verified
                // here.
                return (List<String>) patchResult.result;
            }
        }
        // Null comes back only from this branch; otherwise the result is a list, possibly empty.
        if (json == null) {
            return null;
        }
        // No locking here: two threads may each build a list, and the last write wins, both lists
        // holding the same content.
        List<String> cache = largeImageCache;
        if (cache != null) {
            return cache;
        }

        List<String> largeImages = new ArrayList<>();
        JSONArray array = json.optJSONArray("largeImageList");
        // A missing or non-array largeImageList gives length 0, so the result is an empty list
        // rather than null.
        for (int i = 0, len = array == null ? 0 : array.length(); i < len; i++) {
            String opt = array.optString(i);
            // Only empty strings are skipped, so ["a", "", "b"] yields [a, b].
            if (!TextUtils.isEmpty(opt)) {
                largeImages.add(opt);
            }
        }

        // The cached list is the one returned, so a caller that changes it changes what later
        // calls see.
        cache = largeImages;
        largeImageCache = cache;
        return cache;
    }
}
