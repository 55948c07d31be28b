/*
 * Connects a WebView's browser-side events to a BaseWebViewManager, forwarding console, progress
 * and title events to it and showing JS alerts as toasts. It answers page file inputs by sorting
 * the accepted types into image, video or generic. Image and video inputs first check runtime
 * permissions, and image inputs then offer a camera-or-gallery dialog. Every path that does not
 * open a chooser answers the page callback with an empty result. Full-screen video is handed to a
 * FullScreenManager created with this client.
 */
package com.norvarel.framework.web.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.norvarel.framework.core.utils.ToastUtils2;
import com.norvarel.framework.web.support.FileChooserHandler;
import com.norvarel.framework.web.support.FullScreenManager;
import com.norvarel.framework.web.support.PermissionHelper;

/**
 * 基础的ChromeClient.
 * 接管页面JS的交互.
 * 支持全屏播放功能.
 * 支持丰富的文件类型选择器, 含调用摄像头.
 */
public class BaseWebChromeClient extends WebChromeClient {

    /**
     * Used for callbacks and for the Activity that hosts full-screen and loading views.
     */
    protected BaseWebViewManager webViewManager;
    private FullScreenManager fullScreenManager;
    /**
     * Taken from the WebView at construction, so it is an Activity only when the WebView was built
     * with one.
     */
    protected Context context;
    /**
     * Set true when a dialog item is picked, so that the dismiss listener can tell a choice from a
     * cancel.
     */
    private boolean dialogClicked = false;

    public BaseWebChromeClient(BaseWebViewManager webViewManager) {
        this.webViewManager = webViewManager;
        this.context = webViewManager.getWebView().getContext();
        this.fullScreenManager = new FullScreenManager();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        webViewManager.onConsoleMessage(consoleMessage);
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webViewManager.onProgressChanged(view, newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title is reported as onPageLoading, not as a separate title event.
        webViewManager.onPageLoading(view, title);
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The alert is shown as a toast and confirmed at once; returning true stops the WebView
        // from showing its own dialog.
        ToastUtils2.show(message);
        result.confirm();
        return true;
    }


    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "*/*");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);
    }

    public void openFileChooser(final ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // False means there is no context or a permission was just requested; the callback gets
        // Uri.EMPTY so the request is still answered.
        if (!launchChooser(context, new String[]{acceptType}, uploadMsg)) {
            if (uploadMsg != null) {
                uploadMsg.onReceiveValue(Uri.EMPTY);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Without params there are no accept types, so the generic chooser opens directly.
        if (fileChooserParams == null) {
            FileChooserHandler.getInstance().openFileChooser(context, filePathCallback);
            return true;
        }
        if (!launchChooser(context, fileChooserParams.getAcceptTypes(), filePathCallback)) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[0]);
            }
        }
        return true;
    }

    private int getFileChooserType(String[] acceptTypes) {
        if (null == acceptTypes || acceptTypes.length == 0) {
            return 0;
        }
        for (String type : acceptTypes) {
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            if (type.startsWith("image/*")) {
                return 1;
            }
            if (type.startsWith("video/*")) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Returns false only when there is no context or a permission request was issued. In that case
     * no chooser opens, and the user must pick again after granting.
     */
    private boolean launchChooser(Context context, String[] acceptTypes, ValueCallback callback) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            int fileChooserType = getFileChooserType(acceptTypes);
            switch (fileChooserType) {
                case 1:
                    // For images, the camera permission is checked before storage, and only one
                    // request is made per call.
                    if (!PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
                        PermissionHelper.requestPermission(activity, 1000, Manifest.permission.CAMERA);
                        return false;
                    }
                    if (!PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionHelper.requestPermission(activity, 1002,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        return false;
                    }
                    showChooserDialog(activity, callback);
                    break;
                case 2:
                    // For video, the camera permission is checked before audio; once both are
                    // granted, capture starts directly without a dialog.
                    if (!PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
                        PermissionHelper.requestPermission(activity, 1000, Manifest.permission.CAMERA);
                        return false;
                    }
                    if (!PermissionHelper.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                        PermissionHelper.requestPermission(activity, 1001, Manifest.permission.RECORD_AUDIO);
                        return false;
                    }
                    FileChooserHandler.getInstance().openVideoCapture(activity, callback);
                    break;
                default:
                    FileChooserHandler.getInstance().openFileChooser(activity, callback);
                    break;
            }
        } else {
            // A non-Activity context cannot request permissions here, so it always falls back to
            // the generic chooser.
            FileChooserHandler.getInstance().openFileChooser(context, callback);
        }

        return true;
    }

    public void showChooserDialog(final Activity activity, final ValueCallback callback) {
        String[] type = new String[]{"拍照", "从相册获取"};
        // Reset for each dialog, because the field is shared by every dialog this client shows.
        dialogClicked = false;
        new AlertDialog.Builder(context)
                .setTitle("选择方式")
                .setItems(type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the dialog closes after an item click, so onDismiss sees true
                        // and does not cancel.
                        dialogClicked = true;
                        // Index 0 is the first entry of type and opens the camera; index 1 opens
                        // the image picker.
                        if (which == 0) {
                            FileChooserHandler.getInstance().openCameraChooser(activity, callback);
                        } else if (which == 1) {
                            FileChooserHandler.getInstance().openImagePicker(activity, callback);
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Back press or an outside tap dismisses without a click, so the pending
                        // callback gets an empty result.
                        if (!dialogClicked) {
                            cancelChooser(callback);
                        }
                    }
                })
                .show();
    }

    private void cancelChooser(ValueCallback callback) {
        if (callback == null) {
            return;
        }
        // The raw callback gets Uri[] on Lollipop and above, and a single Uri below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            callback.onReceiveValue(new Uri[0]);
        } else {
            callback.onReceiveValue(Uri.EMPTY);
        }
    }

    /**
     * 全屏进入,退出
     */

    @Override
    @Nullable
    public View getVideoLoadingProgressView() {
        // An empty full-size frame stands in while video loads.
        FrameLayout frameLayout = new FrameLayout(webViewManager.getActivity());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Both entering and leaving full screen pass isCustomViewAllowed, which subclasses can
        // override.
        fullScreenManager.enterFullScreen(webViewManager.getActivity(), view, callback, isCustomViewAllowed());
    }

    @Override
    public void onHideCustomView() {
        fullScreenManager.exitFullScreen(webViewManager.getActivity(), webViewManager.getWebView(), isCustomViewAllowed());
    }

    public boolean isCustomViewAllowed() {
        return true;
    }

}
