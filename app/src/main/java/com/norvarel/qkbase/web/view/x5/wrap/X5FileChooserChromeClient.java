/*
 * Chrome client for the X5 WebView that answers page file inputs and handles fullscreen video. All
 * three file-chooser entry points funnel into handleFileChooser. It classifies the accept types,
 * checks camera plus storage or microphone permission, and then opens a camera/gallery dialog, a
 * video capture or a generic chooser through FileChooserHandler. When no activity is found or a
 * permission request is started instead, the entry point answers the page callback empty at once,
 * in the shape that callback expects. The expectsUriArray and hasChosenSource fields are shared
 * between the entry point, the source dialog and sendEmptyResult, and each new request overwrites
 * them. The static methods at the end are called by the four permission callback classes.
 */
package com.norvarel.qkbase.web.view.x5.wrap;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.util.ViewActivityFinder;
import com.norvarel.framework.web.support.FileChooserHandler;
import com.norvarel.framework.web.support.PermissionHelper;
import com.norvarel.framework.x5.bridge.base.jspackage.ChromeClientExtension;
import com.norvarel.framework.x5.bridge.base.jspackage.IPEWebChromeClientWrapper;
import com.norvarel.framework.x5.support.FullScreenManager;
import com.norvarel.qkbase.permission.PermissionUtils;
import com.norvarel.qu.open.web.bridge.basic.DefaultX5ChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

public class X5FileChooserChromeClient extends IPEWebChromeClientWrapper implements ChromeClientExtension, DefaultX5ChromeClient.FileChooser {

    /**
     * Held weakly so the client does not keep the WebView alive; callers check the resulting
     * activity for null before using it.
     */
    private WeakReference<WebView> webViewRef;
    private FullScreenManager fullScreenManager;

    /**
     * Set false when the source dialog opens and true when an item is tapped; the dismiss listener
     * reads it to decide whether the page still needs an empty answer.
     */
    private boolean hasChosenSource = false;

    /**
     * True when the current request came through onShowFileChooser, whose callback takes Uri[].
     */
    private boolean expectsUriArray = false;
    public X5FileChooserChromeClient(WebView webView) {
        webViewRef = new WeakReference<>(webView);
        fullScreenManager = new FullScreenManager();
    }

    protected final WebView getWebView() {
        return webViewRef.get();
    }

    protected final Activity getActivity() {
        return ViewActivityFinder.getActivity(getWebView());
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
        // Marks this request as using the single-Uri callback, so a source dialog dismissed
        // without a choice answers with Uri.EMPTY.
        expectsUriArray = false;
        // A false result means there was no activity or a permission request was just started; the
        // page gets an empty answer now, and nothing is opened for this request.
        if (!handleFileChooser(new String[]{s}, valueCallback)) {
            if (valueCallback != null) {
                valueCallback.onReceiveValue(Uri.EMPTY);
            }
        }

    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, String s) {
        // Same handling as the three-argument overload, for the raw-typed callback.
        expectsUriArray = false;
        if (!handleFileChooser(new String[]{s}, valueCallback)) {
            if (valueCallback != null) {
                valueCallback.onReceiveValue(Uri.EMPTY);
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Activity activity = getActivity();
        // Returning false without touching the callback leaves the request unclaimed when no
        // activity can be found.
        if (activity == null) {
            return false;
        }
        // Without params there are no accept types to inspect, so the generic chooser is used.
        if (fileChooserParams == null) {
            FileChooserHandler.getInstance().openFileChooser(activity, (android.webkit.ValueCallback) valueCallback);
            return true;
        }
        // Set after the early returns above and before handleFileChooser, because the source
        // dialog that handleFileChooser may open reads this flag on dismissal.
        expectsUriArray = true;
        if (!handleFileChooser(fileChooserParams.getAcceptTypes(), valueCallback)) {
            if (valueCallback != null) {
                valueCallback.onReceiveValue(new Uri[0]);
            }
        }

        return true;
    }

    // 1 for images, 2 for videos, 0 for anything else
    private int resolveAcceptType(String[] acceptTypes) {
        int sourceType = 0;
        if (acceptTypes != null && acceptTypes.length != 0) {
            for (String acceptType : acceptTypes) {
                if (!TextUtils.isEmpty(acceptType)) {
                    if (acceptType.startsWith("image/*")) {
                        sourceType = 1;
                        break;
                    } else if (acceptType.startsWith("video/*")) {
                        sourceType = 2;
                        break;
                    }
                }
            }
        }
        return sourceType;
    }

    /**
     * Returns true once the callback has been handed to a chooser, dialog or capture. Returns
     * false when there is no activity or a permission request was issued instead, and the caller
     * then answers empty.
     */
    private boolean handleFileChooser(String[] acceptTypes, ValueCallback valueCallback) {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        // A null array, possible from onShowFileChooser, skips classification; the single-type
        // overloads always pass a one-element array, where a null or empty type falls through to
        // the default case.
        if (acceptTypes == null) {
            FileChooserHandler.getInstance().openFileChooser(activity, (android.webkit.ValueCallback) valueCallback);
            return true;
        }
        int sourceType = resolveAcceptType(acceptTypes);
        switch (sourceType) {
            case 1:
                // Permissions are checked one at a time, camera then storage; only the first
                // missing one is requested per call, with a callback that reports the denial under
                // the same request code.
                if (!PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
                    PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA, 1000, ImageCameraPermissionCallback.create(activity));
                    return false;
                }

                if (!PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1002, StoragePermissionCallback.create(activity));
                    return false;
                }

                // With both permissions held, the user picks camera or gallery, and the dialog is
                // responsible for answering the callback.
                showSourceDialog(activity, valueCallback);
                break;
            case 2:
                // Video needs camera and microphone, checked in that order with request codes 1000
                // and 1001.
                if (!PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
                    PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA, 1000, VideoCameraPermissionCallback.create(activity));
                    return false;
                }

                if (!PermissionHelper.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                    PermissionUtils.requestPermission(activity, Manifest.permission.RECORD_AUDIO, 1001, AudioPermissionCallback.create(activity));
                    return false;
                }

                FileChooserHandler.getInstance().openVideoCapture(activity, valueCallback);
                break;
            default:
                // Any other accept type, including an empty or missing one, goes to the generic
                // chooser without permission checks.
                FileChooserHandler.getInstance().openFileChooser(activity, (android.webkit.ValueCallback) valueCallback);

        }
        return true;
    }

    private void showSourceDialog(final Activity activity, final ValueCallback valueCallback) {
        String[] items = new String[]{"拍照", "从相册获取"};
        // Reset before showing, so a choice made in an earlier dialog cannot suppress the empty
        // answer for this one.
        hasChosenSource = false;
        new AlertDialog.Builder(activity).setTitle("选择方式").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping a list item also dismisses the dialog, and this flag stops the dismiss
                // listener from answering the callback a second time.
                hasChosenSource = true;
                // Item 0 opens the camera and item 1 the image picker, matching the order of the
                // items array.
                if (which == 0) {
                    FileChooserHandler.getInstance().openCameraChooser(activity, valueCallback);
                } else if (which == 1) {
                    FileChooserHandler.getInstance().openImagePicker(activity, valueCallback);
                }
            }
        }).setOnDismissListener(dialog -> onSourceDialogDismissed(valueCallback, dialog)).show();
    }

    void onSourceDialogDismissed(ValueCallback valueCallback, DialogInterface dialogInterface) {
        // A back press or outside tap dismisses without a click, and this branch makes sure the
        // page callback still receives an answer.
        if (!hasChosenSource) {
            sendEmptyResult(valueCallback);
        }
    }

    private void sendEmptyResult(ValueCallback valueCallback) {
        if (valueCallback != null) {
            // Answers with Uri[] for onShowFileChooser requests and with a single Uri otherwise.
            if (expectsUriArray) {
                valueCallback.onReceiveValue(new Uri[0]);
            } else {
                valueCallback.onReceiveValue(Uri.EMPTY);
            }
        }
    }

    @Override
    @Nullable
    public View getVideoLoadingProgressView() {
        // With no activity, the view is built from the application context that App.get() returns.
        Context activity = getActivity();
        if (activity == null) {
            activity = App.get();
        }
        // An empty full-size frame with no children is returned.
        FrameLayout view = new FrameLayout(activity);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onShowCustomView(View view, com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback customViewCallback) {
        // Both fullscreen calls pass isFullScreenAllowed to the same FullScreenManager instance,
        // so a subclass can turn fullscreen off by overriding that one method.
        fullScreenManager.showCustomView(getActivity(), view, customViewCallback, isFullScreenAllowed());
    }

    @Override
    public void onHideCustomView() {
        fullScreenManager.hideCustomView(getActivity(), getWebView(), isFullScreenAllowed());
    }

    protected boolean isFullScreenAllowed() {
        // Returns true here; it is protected so subclasses can restrict fullscreen video.
        return true;
    }

    // The following report a denied permission result back to the activity.
    static void requestAudioPermission(Activity activity, String permission) {
        // Activity.onRequestPermissionsResult exists only from API 23, hence the version check;
        // each method's request code matches the one handleFileChooser used for that permission.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        }
    }
    /**
     * Called from the video flow's camera step; it sends the same code-1000 CAMERA denial as
     * requestCameraPermission, which the image flow uses.
     */
    static void requestCameraPermissionFallback(Activity activity, String permission) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        }
    }
    static void requestCameraPermission(Activity activity, String permission) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        }
    }
    static void requestStoragePermission(Activity activity, String permission) {
        // Code 1002 pairs with the storage request issued in the image flow.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.onRequestPermissionsResult(1002, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        }
    }

}
