package com.norvarel.qu.open.web.bridge.basic;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * An X5 chrome client that hands a page's file inputs to its FileChooser.
 */
public class DefaultX5ChromeClient extends WebChromeClient {
    public interface FileChooser {
        void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType);

        void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture);
    }

    private final FileChooser fileChooser;

    public DefaultX5ChromeClient(FileChooser fileChooser) {
        this.fileChooser = fileChooser;
    }

    /** Without a chooser the input is cancelled. */
    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (fileChooser == null) {
            return false;
        }
        String[] types = fileChooserParams.getAcceptTypes();
        fileChooser.openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
            }
        }, types != null && types.length > 0 ? types[0] : "*/*", fileChooserParams.isCaptureEnabled() ? "camera" : "");
        return true;
    }
}
