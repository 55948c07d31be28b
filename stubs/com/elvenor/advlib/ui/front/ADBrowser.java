// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
package com.elvenor.advlib.ui.front;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elvenor.advlib.__remote__.framework.Ch4omeFw;

public class ADBrowser {

    /** An intent that opens the deep link url, or null when url is empty or has no scheme. */
    public static Intent getAiclkDpIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        if (TextUtils.isEmpty(uri.getScheme())) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (context != null && !(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The object the host adds to its web view as the SDK's JavaScript interface, or null when the
     * SDK has none to add. The stand-in SDK's placeholder ads have no page functions to offer.
     */
    public static Object getADJavaScriptInterface(Context context, Ch4omeFw.ICh4omeLike webView) {
        return null;
    }
}
