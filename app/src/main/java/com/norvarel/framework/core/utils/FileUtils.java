package com.norvarel.framework.core.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saving images to files. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Saves the bitmap as JPEG into dir/name; the file's path, or null on failure. */
    public static String saveBitmap(String dir, String name, Bitmap bitmap) {
        if (dir == null || name == null || bitmap == null) return null;
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) return null;
        File file = new File(folder, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            FileUtil.closeQuietly(out);
        }
    }
}
