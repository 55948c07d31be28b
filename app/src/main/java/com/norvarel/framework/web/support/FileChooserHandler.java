/*
 * Launches system pickers for any file, a gallery image, a camera photo or a video, then turns the
 * activity result into the value an android.webkit ValueCallback expects. Each open method stores
 * the callback and starts an activity with request code 1632, 1633 or 1634, and onActivityResult
 * routes that code to a handler. The handlers answer with a Uri array on Lollipop and later, or
 * with a single Uri before it, then clear the callback and the camera URI. The shared instance
 * serves one pending request at a time, and a new open call replaces any earlier callback. Every
 * method first offers its call to an installed MethodTrampoline, which can take over the call.
 */
package com.norvarel.framework.web.support;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.ValueCallback;

import com.norvarel.framework.core.utils.ToastUtils2;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.File;

public class FileChooserHandler {

    /**
     * When set, each method passes its arguments to this hook first and returns the hook's result
     * whenever the hook reports handled without passThrough.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * The pending answer target, non-null from an open call until a handler or cancelCallback
     * delivers a value and nulls it. It is a raw type because the delivered value is a Uri[] or a
     * Uri, depending on the SDK level.
     */
    public ValueCallback filePathCallback;
    private static FileChooserHandler instance;
    /**
     * Where the camera is told to write its photo; it is read back when a 1633 result carries no
     * data.
     */
    private Uri cameraImageUri = null;

    private FileChooserHandler() {

    }

    /**
     * Created on the first call and reused afterwards, unless the trampoline supplies the
     * instance.
     */
    public static FileChooserHandler getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 6272, null, new Object[0], FileChooserHandler.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (FileChooserHandler) patchResult.result;
            }
        }
        if (instance == null) {
            instance = new FileChooserHandler();
        }
        return instance;
    }

    public void openFileChooser(Context context, ValueCallback callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6273, this, new Object[]{context, callback}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        // Stored before launching so that onActivityResult can answer it. The context must be an
        // Activity, because the cast below runs outside the try.
        filePathCallback = callback;
        Activity activity = (Activity) context;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        try {
            // A launch failure only shows a toast and does not call cancelCallback, so the stored
            // callback stays pending.
            activity.startActivityForResult(Intent.createChooser(i, "\u6d4f\u89c8"), 1632);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.show("\u65e0\u6cd5\u6253\u5f00,\u8bf7\u8054\u7cfb\u5ba2\u670d");
        }
    }

    public void openCameraChooser(Activity activity, ValueCallback callback) {

        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6274, this, new Object[]{activity, callback}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        filePathCallback = callback;
        // Any exception from here up to the launch is caught and answered through cancelCallback
        // with an empty result.
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = Environment.getExternalStoragePublicDirectory(".temp");
            if (!file.exists())
                file.mkdir();
            // A millisecond timestamp in the name keeps the files of separate captures apart.
            File myFile = new File(file, "temp_pic_" + System.currentTimeMillis() + ".jpg");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                String imagePath = activity.getApplicationContext().getPackageName() + ".dwebview.fileProvider";
                Uri imageUri = FileProvider.getUriForFile(activity, imagePath, myFile);
                cameraImageUri = FileProvider.getUriForFile(activity, imagePath, myFile);
                activity.grantUriPermission(activity.getPackageName(), imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                cameraImageUri = Uri.fromFile(myFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(myFile));
            }
            // This uses the same request code as openImagePicker; the result handlers tell the two
            // apart only by whether data came back.
            activity.startActivityForResult(captureIntent, 1633);
        } catch (Exception e) {
            e.printStackTrace();
            cancelCallback();
        }
    }

    public void openImagePicker(Activity activity, ValueCallback callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6275, this, new Object[]{activity, callback}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        filePathCallback = callback;
        // ACTION_PICK on the external images collection limits the choice to gallery images.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "\u9009\u62e9\u56fe\u7247"), 1633);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // When no picker can handle the intent, the callback is answered empty so the caller
            // is not left waiting.
            cancelCallback();
        }
    }

    public void openVideoCapture(Activity activity, ValueCallback callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6276, this, new Object[]{activity, callback}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        filePathCallback = callback;
        try {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Quality 1 asks the capture app for high quality, and the extra keyed by the
            // camera-facing string asks for the front camera.
            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            takeVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takeVideoIntent.putExtra("android.intent.extras.CAMERA_FACING", CameraInfo.CAMERA_FACING_FRONT);
            activity.startActivityForResult(takeVideoIntent, 1634);
        } catch (Exception e) {
            e.printStackTrace();
            cancelCallback();
        }
    }

    /**
     * Must be forwarded from the hosting activity's result callback. It does nothing while no
     * callback is pending, and it ignores request codes other than 1632 to 1634, which leaves the
     * callback pending.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 6277, this,
                    new Object[]{context, new Integer(requestCode), new Integer(resultCode), intent}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (filePathCallback == null) {
            return;
        }
        // For example, a code 1633 result on Lollipop or later goes to handleLollipopResult, while
        // all three codes go to handleLegacyResult on older levels.
        switch (requestCode) {
            case 1632:
            case 1633:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    handleLollipopResult(requestCode, resultCode, intent);
                } else {
                    handleLegacyResult(requestCode, resultCode, intent);
                }
                break;
            case 1634:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    handleVideoResult(requestCode, resultCode, intent);
                } else {
                    handleLegacyResult(requestCode, resultCode, intent);
                }
                break;
        }
    }

    /**
     * Builds the Uri[] answer. An OK result with code 1633 and no intent yields the saved
     * cameraImageUri; otherwise every clip-data item is collected, and a non-null data string then
     * replaces them with one URI. For example, three clip items and no data string give three
     * URIs, but adding a data string gives one. A result that is not OK gives an empty array.
     */
    @TargetApi(VERSION_CODES.LOLLIPOP)
    private void handleLollipopResult(int requestCode, int resultCode, Intent intent) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 6278, this,
                    new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1633 && intent == null) {
                results = new Uri[]{cameraImageUri
                };
            } else {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // An empty array, not null, reports that nothing was chosen, so the callback always
        // receives a value.
        if (results == null) {
            filePathCallback.onReceiveValue(new Uri[]{});
        } else {
            filePathCallback.onReceiveValue(results);
        }
        // Cleared after answering so that a late or repeated result cannot answer the same
        // callback twice.
        filePathCallback = null;
        cameraImageUri = null;

    }

    /**
     * Single-Uri answer for levels before Lollipop, used for all three request codes. It gives the
     * intent's data, or for code 1633 the camera URI when no data came back, and Uri.EMPTY when
     * the result is not OK or nothing was found.
     */
    private void handleLegacyResult(int requestCode, int resultCode, Intent intent) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 6279, this,
                    new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        Uri result = null;
        if (resultCode == Activity.RESULT_OK) {
            result = intent != null ? intent.getData() : null;
            if (requestCode == 1633 && result == null)
                result = cameraImageUri;
        }
        if (result == null) {
            filePathCallback.onReceiveValue(Uri.EMPTY);
        } else {
            filePathCallback.onReceiveValue(result);
        }
        filePathCallback = null;
        cameraImageUri = null;
    }

    /**
     * Answers the pending callback with an empty value of the type its SDK level expects, then
     * clears the state; it does nothing when no callback is pending.
     */
    private void cancelCallback() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 6280, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        if (filePathCallback == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            filePathCallback.onReceiveValue(new Uri[]{});
        } else {
            filePathCallback.onReceiveValue(Uri.EMPTY);
        }
        filePathCallback = null;
        cameraImageUri = null;

    }
    /**
     * The video answer wraps the intent's data URI in a one-element array when the result is OK
     * and gives an empty array otherwise; the camera URI is not consulted.
     */
    @TargetApi(VERSION_CODES.LOLLIPOP)
    private void handleVideoResult(int requestCode, int resultCode, Intent intent) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 6281, this,
                    new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, void.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        Uri result = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }
        if (result == null) {
            filePathCallback.onReceiveValue(new Uri[]{});
        } else {
            Uri[] videoUri = {result};
            filePathCallback.onReceiveValue(videoUri);
        }
        filePathCallback = null;
        cameraImageUri = null;

    }
}
