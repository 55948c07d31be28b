/*
 * Specializes the ring cache to URL string keys, treating two URLs as the same key when they are
 * identical or share both host and path.
 */
package com.norvarel.qukan.content.article.template;

import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class UrlKeyCache<V> extends RingCache<String, V> {

    public static MethodTrampoline sMethodTrampoline;

    public UrlKeyCache(int capacity) {
        super(capacity);
    }

    @Override
    protected boolean keysMatch(String key, String item) {
        return urlsEqual(key, item);
    }

    protected final boolean urlsEqual(String url1, String url2) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(20, 16625, this, new Object[]{url1, url2}, boolean.class);
            if (__result.handled && !__result.callOriginal) {
                return (boolean) __result.result;
            }
        }
        if (!TextUtils.isEmpty(url1) && !TextUtils.isEmpty(url2)) {
            if (TextUtils.equals(url1, url2)) {
                return true;
            }
            Uri uri1 = Uri.parse(url1);
            Uri uri2 = Uri.parse(url2);

            return !TextUtils.equals(uri1.getHost(), uri2.getHost()) ||
                    !TextUtils.equals(uri1.getPath(), uri2.getPath()) ? false : true;
        }
        return false;
    }
}
