package com.norvarel.framework.core.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/** A URI for a file another app may open: a FileProvider content URI from Android 7 on. */
public final class FileProviderCompat {
    private FileProviderCompat() {
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }
}
