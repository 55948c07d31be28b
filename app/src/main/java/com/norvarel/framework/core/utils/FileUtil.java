package com.norvarel.framework.core.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** File reading, writing, deleting and the app cache size. */
public final class FileUtil {
    private FileUtil() {
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** The whole file as UTF-8 text; null if it can't be read. */
    public static String readText(String path) {
        if (TextUtils.isEmpty(path)) return null;
        File file = new File(path);
        if (!file.isFile()) return null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(reader);
        }
    }

    public static String readFile(String path) {
        return readText(path);
    }

    public static String readString(String path) {
        return readText(path);
    }

    /** Writes text (UTF-8), creating parent directories; true on success. */
    public static boolean writeStringToFile(String content, String path, boolean append) {
        if (content == null || TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8);
            writer.write(content);
            writer.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(writer);
        }
    }

    public static boolean writeToFile(String content, String path, boolean append) {
        return writeStringToFile(content, path, append);
    }

    public static void copyFile(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    /** Empties a directory; also removes the directory itself when deleteSelf. */
    public static void deleteDirectory(String dir, boolean deleteSelf) {
        if (TextUtils.isEmpty(dir)) return;
        File file = new File(dir);
        if (!file.isDirectory()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        if (deleteSelf) file.delete();
    }

    /** Moves everything in one directory into another (replacing same-named entries). */
    public static boolean moveDirectory(String fromDir, String toDir) {
        File from = new File(fromDir);
        File to = new File(toDir);
        if (!from.isDirectory()) return false;
        if (!to.exists() && !to.mkdirs()) return false;
        boolean ok = true;
        File[] children = from.listFiles();
        if (children == null) return true;
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                ok &= moveDirectory(child.getAbsolutePath(), target.getAbsolutePath());
                child.delete();
            } else {
                if (target.exists()) target.delete();
                if (!child.renameTo(target)) {
                    try {
                        copyFile(child, target);
                        child.delete();
                    } catch (IOException e) {
                        ok = false;
                    }
                }
            }
        }
        return ok;
    }

    /** The lower-case extension with its dot (".js"); "" if none. */
    public static String getFileSuffix(String path) {
        if (TextUtils.isEmpty(path)) return "";
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < slash) return "";
        return path.substring(dot).toLowerCase(Locale.ROOT);
    }

    /** Size of the app's cache directories, as text ("1.2MB"). */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        size += sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        deleteDirectory(context.getCacheDir() == null ? null : context.getCacheDir().getAbsolutePath(), false);
        File external = context.getExternalCacheDir();
        if (external != null) deleteDirectory(external.getAbsolutePath(), false);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    private static String formatSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1fKB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
        return String.format(Locale.US, "%.1fGB", size / (1024.0 * 1024 * 1024));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static void closeInputStream(InputStream in) {
        closeQuietly(in);
    }

    public static void closeOutputStream(OutputStream out) {
        closeQuietly(out);
    }
}
