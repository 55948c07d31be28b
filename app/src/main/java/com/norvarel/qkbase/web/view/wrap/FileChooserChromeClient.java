/*
 * Routes WebView upload requests, both the older openFileChooser calls and onShowFileChooser, into
 * handleFileChooser. handleFileChooser sorts the accept types into image, video or any file,
 * checks the permissions each kind needs, and then passes the callback to FileChooserHandler. When
 * a permission is missing it requests it and returns false, and the caller then answers the page
 * with an empty result so the upload does not stay pending. Image uploads first show a two-item
 * dialog, and chooserItemPicked decides whether closing that dialog cancels the upload. The class
 * also handles full-screen video through FullScreenManager and holds the static helpers that
 * report denied permissions.
 */
package com.norvarel.qkbase.web.view.wrap;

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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.util.ViewActivityFinder;
import com.norvarel.framework.web.bridge.basic.DWebView;
import com.norvarel.framework.web.bridge.basic.jspackage.IPEWebChromeClientWrapper;
import com.norvarel.framework.web.support.FileChooserHandler;
import com.norvarel.framework.web.support.FullScreenManager;
import com.norvarel.framework.web.support.PermissionHelper;
import com.norvarel.qkbase.permission.PermissionUtils;
import com.norvarel.qu.open.web.bridge.basic.DefaultWebChromeClient;

import java.lang.ref.WeakReference;

public class FileChooserChromeClient extends IPEWebChromeClientWrapper implements DWebView.FileChooser, DefaultWebChromeClient.FileChooser {

    /**
     * Held weakly so this client does not keep the WebView alive; getWebView and getActivity can
     * therefore yield null, which is why callers check for it.
     */
    private WeakReference<WebView> webViewRef;
    private FullScreenManager fullScreenManager;
    //用于记录用户是否操作弹出框选项
    private boolean chooserItemPicked = false;

    public FileChooserChromeClient(WebView webView) {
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
    public void openFileChooser(ValueCallback uploadFile, String acceptType) {
        // An empty, non-null array makes getChooserType return 0, so acceptType plays no part:
        // when an activity is found, the generic file chooser opens.
        handleFileChooser(new String[]{}, uploadFile);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // With an empty array the only false case is a missing activity, and then Uri.EMPTY is
        // sent so the page's callback still gets an answer.
        if (!handleFileChooser(new String[]{}, uploadFile)) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(Uri.EMPTY);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        Activity activity = getActivity();
        if (activity == null) {
            // Returning false means this client has not taken filePathCallback.
            return false;
        }
        if (fileChooserParams == null) {
            FileChooserHandler.getInstance().openFileChooser(activity, filePathCallback);
            return true;
        } else {
            // Returns true even when handling fails, because an empty Uri[] has already answered
            // the callback, for example after a permission request.
            if (!handleFileChooser(fileChooserParams.getAcceptTypes(), filePathCallback)) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[0]);
                }
            }
            return true;
        }
    }

    // 0: any file, 1: image, 2: video
    private int getChooserType(String[] acceptTypes) {
        if (acceptTypes == null || acceptTypes.length == 0) {
            return 0;
        }
        for (String type : acceptTypes) {
            if (!TextUtils.isEmpty(type)) {
                if (type.startsWith("image/*")) {
                    return 1;
                } else if (type.startsWith("video/*")) {
                    return 2;
                }
            }
        }
        return 0;
    }

    private boolean handleFileChooser(String[] acceptTypes, ValueCallback valueCallback) {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        // Null accept types skip classification and every permission check; an empty array also
        // ends up in the generic chooser, but through the switch.
        if (acceptTypes == null) {
            FileChooserHandler.getInstance().openFileChooser(activity, valueCallback);
        } else {
            switch (getChooserType(acceptTypes)) {
                case 1: {
                    // Camera is checked before storage, so at most one request goes out per call.
                    // The request codes 1000 and 1002 match those that the deny helpers report.
                    // After a grant nothing reopens the chooser from here, because the current
                    // request was already answered empty.
                    if (!PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
                        PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA,
                                1000, CameraPermissionCallback.forActivity(activity));
                        return false;
                    }

                    if (!PermissionHelper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                1002, StoragePermissionCallback.forActivity(activity));
                        return false;
                    }
                    this.showChooserDialog(activity, valueCallback);
                    break;
                }
                case 2: {
                    // Video needs the camera first (code 1000) and then RECORD_AUDIO (code 1001);
                    // only when both are granted does video capture open.
                    if (!PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
                        PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA,
                                1000, AudioPermissionCallback.forActivity(activity));
                        return false;
                    }

                    if (!PermissionHelper.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                        PermissionUtils.requestPermission(activity, Manifest.permission.RECORD_AUDIO,
                                1001, ActivityPermissionWrapper.create(activity));
                        return false;
                    }
                    FileChooserHandler.getInstance().openVideoCapture(activity, valueCallback);
                    break;
                }
                default:
                    FileChooserHandler.getInstance().openFileChooser(activity, valueCallback);
                    break;
            }
        }
        return true;
    }

    /**
     * Passes a made-up denied CAMERA result under code 1000 to the activity's
     * onRequestPermissionsResult, so the activity's own handling of that code runs; it does
     * nothing below API 23 or when there is no activity.
     */
    static void denyCameraPermission(Activity activity, String permission) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.onRequestPermissionsResult(1000,
                    new String[]{Manifest.permission.CAMERA},
                    new int[]{PackageManager.PERMISSION_DENIED});
        }
    }

    /**
     * Same as the camera helper, but for WRITE_EXTERNAL_STORAGE under code 1002.
     */
    static void denyStoragePermission(Activity activity, String permission) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.onRequestPermissionsResult(1002,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_DENIED});
        }
    }

    /**
     * Sends the same denied CAMERA result under code 1000 as denyCameraPermission; it is reached
     * through AudioPermissionCallback.
     */
    static void denyCameraPermissionRetry(Activity activity, String permission) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.onRequestPermissionsResult(1000,
                    new String[]{Manifest.permission.CAMERA},
                    new int[]{PackageManager.PERMISSION_DENIED});
        }
    }

    static void denyAudioPermission(Activity activity, String permission) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.onRequestPermissionsResult(1001,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    new int[]{PackageManager.PERMISSION_DENIED});
        }
    }

    /**
     * 弹出选择 照相还是 本地图片 的提示框
     */
    private void showChooserDialog(final Activity activity, final ValueCallback valueCallback) {
        // Two items: index 0 opens the camera and index 1 opens the image picker.
        String[] s = {"", ""};
        // Reset for each dialog so that a pick in an earlier dialog cannot stop this dialog's
        // dismissal from cancelling.
        chooserItemPicked = false;
        new AlertDialog.Builder(activity).setTitle("").setItems(s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before the handler takes the callback, because an item click also closes a
                // list dialog, and onChooserDismissed must then leave the callback alone.
                chooserItemPicked = true;
                if (which == 0) {
                    FileChooserHandler.getInstance().openCameraChooser(activity, valueCallback);
                } else if (which == 1) {
                    FileChooserHandler.getInstance().openImagePicker(activity, valueCallback);
                }
            }
        }).setOnDismissListener(DismissCallbackListener.create(this, valueCallback)).show();
    }

    void onChooserDismissed(ValueCallback valueCallback, DialogInterface dialog) {
        // Cancels only when no item was tapped, for example after back or a tap outside the
        // dialog, so the page is not left waiting.
        if (!chooserItemPicked) {
            cancelChooser(valueCallback);
        }
    }

    private void cancelChooser(ValueCallback valueCallback) {
        if (valueCallback != null) {
            // onShowFileChooser callbacks take Uri[], and the older openFileChooser callbacks take
            // a single Uri, so the empty value is picked by SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                valueCallback.onReceiveValue(new Uri[0]);
            } else {
                valueCallback.onReceiveValue(Uri.EMPTY);
            }
        }
    }

    @Nullable
    @Override
    public View getVideoLoadingProgressView() {
        // Falls back to the application context once the WebView or its activity is gone; the
        // result is an empty frame that fills its parent.
        Context context = getActivity();
        if (context == null) {
            context = App.get();
        }
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // The same isCustomViewAllowed value goes to both enterFullScreen and exitFullScreen, so
        // entering and leaving full screen follow one rule.
        fullScreenManager.enterFullScreen(getActivity(), view, callback, isCustomViewAllowed());
    }

    @Override
    public void onHideCustomView() {
        fullScreenManager.exitFullScreen(getActivity(), getWebView(), isCustomViewAllowed());
    }

    /**
     * Subclasses may override this to change what FullScreenManager is told on both entry and
     * exit.
     */
    protected boolean isCustomViewAllowed() {
        return true;
    }
}
