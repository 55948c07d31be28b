package com.norvarel.framework.x5.bridge.base.jspackage;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;

/** Older-platform file choosing, for X5 chrome clients that support it. */
public interface ChromeClientExtension {
    void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);

    void openFileChooser(ValueCallback valueCallback, String acceptType);
}
