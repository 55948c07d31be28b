/*
 * Declares a string store keyed by name, with get, two flush forms and observer registration. A
 * ContentObserver receives the new value, which may be null.
 */
package com.norvarel.qukan.content.newsdetail;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.example.baselib.annotation.SdkClass;

@SdkClass
@Keep
public interface IContentObservable {

    String get(String key);

    void flush(String key);

    void flush(String key, String value);

    void registerObserver(ContentObserver observer);

    void unregisterObserver(ContentObserver observer);

    interface ContentObserver {

        void onChanged(@Nullable String value);
    }
}
