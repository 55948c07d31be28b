/*
 * Declares two openFileChooser overloads for different platform levels, as their annotations mark;
 * the first takes a raw ValueCallback, the second one typed to Uri.
 */
package com.norvarel.framework.web.bridge.basic;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;

public interface FileChooserCallback {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void openFileChooser(ValueCallback uploadMsg, String acceptType);

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);
}
