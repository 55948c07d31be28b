/*
 * Device helpers that check whether external storage is mounted and launch the system camera to
 * save a photo into a file the caller supplies. openCamera checks runtime permissions first. It
 * then builds an ACTION_IMAGE_CAPTURE intent whose output URI depends on the platform version and
 * starts it for a result. The file holds a photo only after the camera finishes, and the outcome
 * is delivered to the activity's onActivityResult under requestCode.
 */
package com.norvarel.qukan.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.norvarel.qkbase.permission.PermissionUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 跟设备相关的工具方法
 */

public class PhoneUtils {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 判断外部存储是否可用
     *
     * @return true 可用, false 不可用
     */
    public static boolean isExternalStorageMounted() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 25752, null, new Object[0], boolean.class);
            if (result.handled && !result.fallThrough) {
                return (boolean) result.value;
            }
        }
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 打开相机拍照
     *
     * @return 使用 File 存储照片。File 中没有照片；缺少权限时返回 null
     */
    @Keep
    public static File openCamera(Activity activity, int requestCode, File pictureFile) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 25759, null, new Object[]{activity, new Integer(requestCode), pictureFile}, File.class);
            if (result.handled && !result.fallThrough) {
                return (File) result.value;
            }
        }
        // From Android M on, permissions are checked one at a time. A missing CAMERA permission is
        // requested with code 9999 and null is returned without checking storage, so callers must
        // call again once the user grants it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requestedPermissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(activity, Manifest.permission.CAMERA, 9999, null);
                return null;
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 9999, null);
                return null;
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When storage is not mounted, no EXTRA_OUTPUT is set, yet pictureFile is still returned.
        if (isExternalStorageMounted()) {
            Uri uri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(pictureFile);
            } else {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".qkbase.fileProvider", pictureFile);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        activity.startActivityForResult(intent, requestCode);
        return pictureFile;
    }
}
