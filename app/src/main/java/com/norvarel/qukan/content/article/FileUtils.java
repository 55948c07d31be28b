/*
 * Static helpers that move bytes between strings, files, streams and zip archives. copyStream does
 * the copying: writeString feeds it UTF-8 bytes, readString drains a file into memory through it,
 * writeStreamToFile sends a stream into a file, and unzip calls writeStreamToFile for each file
 * entry after getChildFile or ensureDirectory creates the folders. closeQuietly and
 * closeZipQuietly run in finally blocks, so handles are released even when a copy fails. Every
 * public method first consults the shared sMethodTrampoline and returns its result when a call is
 * intercepted without pass-through. Failures print a stack trace and come back as false or null
 * rather than being thrown.
 */
package com.norvarel.qukan.content.article;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@SuppressWarnings("WeakerAccess")
public final class FileUtils {
    /**
     * Hook shared by every method below; while it is null each method runs its own body. Each call
     * reads it once into a local, so a change made during a call only affects later calls.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 关闭ZipFile
     *
     * @param closeable 需要关闭的对象
     * @return 关闭结果
     */
    public static boolean closeZipQuietly(final ZipFile closeable) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            // The arguments are boxed into an Object array, and the expected return type is given
            // as Boolean.TYPE. The result is used only when intercepted is true and passThrough is
            // false; otherwise the normal body below runs.
            TrampolineResult mtr = mlt.invoke(9, 16580, null, new Object[]{closeable}, Boolean.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return ((Boolean) mtr.result).booleanValue();
            }
        }
        // A null handle counts as a failed close, so a finally block may pass a resource that was
        // never opened and get false rather than an exception.
        if (closeable == null) {
            return false;
        }

        try {
            closeable.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 关闭Closeable
     *
     * @param closeable 需要关闭的对象
     * @return 关闭结果
     */
    public static boolean closeQuietly(final Closeable closeable) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(9, 16581, null, new Object[]{closeable}, Boolean.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return ((Boolean) mtr.result).booleanValue();
            }
        }
        // Same contract as closeZipQuietly, but for any Closeable. The stream helpers below rely
        // on it to accept streams that are still null because opening failed.
        if (closeable == null) {
            return false;
        }

        try {
            closeable.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 写入输出
     *
     * @param content  数据
     * @param path     路径
     * @param isAppend 是否追加
     * @return 是否成功
     */
    public static boolean writeString(String content, String path, boolean isAppend) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(9, 16582, null, new Object[]{content, path, Boolean.valueOf(isAppend)}, Boolean.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return ((Boolean) mtr.result).booleanValue();
            }
        }
        // A null or empty path fails at once, before any file or folder is touched.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // Null content is written as zero bytes, so with isAppend false an existing file is still
        // truncated to length zero.
        if (content == null) {
            content = "";
        }

        File file = new File(path);

        File parent = file.getParentFile();

        // A bare name such as "a.txt" has no parent File, so it is rejected here instead of being
        // resolved against the working directory.
        if (parent == null) {
            return false;
        }

        // The mkdirs result is ignored. If the folders cannot be made, opening the
        // FileOutputStream throws an IOException and the method returns false.
        parent.mkdirs();

        FileOutputStream outputStream = null;
        ByteArrayInputStream inputStream = null;

        try {
            // getBytes with a charset name declares UnsupportedEncodingException, which is an
            // IOException, so it sits inside the try.
            inputStream = new ByteArrayInputStream(content.getBytes("UTF-8"));

            outputStream = new FileOutputStream(file, isAppend);

            // Returns copyStream's result; the finally block closes both streams afterwards in
            // either case.
            return copyStream(inputStream, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * 读取文件
     *
     * @param file 待读取的文件
     * @return 文件数据
     */
    public static String readString(File file) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(9, 16583, null, new Object[]{file}, String.class);
            if (mtr.intercepted && !mtr.passThrough) {
                return (String) mtr.result;
            }
        }
        FileInputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            inputStream = new FileInputStream(file);

            copyStream(inputStream, byteArrayOutputStream);

            // Decoded as UTF-8, the same encoding writeString uses, so text written there reads
            // back unchanged.
            return byteArrayOutputStream.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file gives null, not an empty string, so callers must check
            // for null.
            return null;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    /**
     * Takes ownership of stream: it is closed in the finally block whether or not the copy works,
     * so callers must not reuse it. dstFile is opened without append, so an existing file is
     * overwritten, and its parent folder must already exist.
     */
    public static boolean writeStreamToFile(InputStream stream, File dstFile) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(9, 16586, null, new Object[]{stream, dstFile}, Boolean.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return ((Boolean) mtr.result).booleanValue();
            }
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(dstFile);
            return copyStream(stream, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(stream);
            closeQuietly(outputStream);
        }
    }

    /**
     * 拷贝流
     *
     * @param inputStream  输入流
     * @param outputStream 写入流
     * @return 拷贝是否成功
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(9, 16587, null, new Object[]{inputStream, outputStream}, Boolean.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return ((Boolean) mtr.result).booleanValue();
            }
        }
        // Reads in 1024-byte chunks and writes only the count actually read. For example, a
        // 2500-byte source is written as 1024, 1024 and 452 bytes before read returns -1. Only
        // IOException is caught, so a null stream ends in a NullPointerException.
        byte[] buffer = new byte[1024];

        int i = 0;

        try {
            while ((i = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, i);
            }

            // Neither stream is closed here; callers own both and close them after the flush.
            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Unzip a zip file.  Will overwrite existing files.
     *
     * @param zipFile  Full path of the zip file you'd like to unzip.
     * @param location Full path of the directory you'd like to unzip to (will be created if it doesn't exist).
     * @return 是否成功
     */
    public static boolean unzip(final File zipFile, final File location) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(9, 16588, null, new Object[]{zipFile, location}, Boolean.TYPE);
            if (mtr.intercepted && !mtr.passThrough) {
                return ((Boolean) mtr.result).booleanValue();
            }
        }
        // Returns false before anything is created if either argument is null.
        if (zipFile == null || location == null) {
            return false;
        }

        // The root folder is created before the archive is opened; the result is ignored, and a
        // missing root shows up later as a failed write.
        location.mkdirs();

        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);

            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                if (zipEntry == null) {
                    continue;
                }

                String name = zipEntry.getName();
                // Entries with an empty name or a name containing "../" are skipped; they do not
                // fail the whole extraction.
                if (TextUtils.isEmpty(name) || name.contains("../")) {
                    continue;
                }

                if (zipEntry.isDirectory()) {
                    // A directory entry only creates its folder under location; the returned File
                    // is not used.
                    ensureDirectory(location, zipEntry.getName());
                    continue;
                }

                // getChildFile creates the entry's parent folders, so a file entry can be written
                // even if its directory entry comes later or is absent.
                File file = getChildFile(location, zipEntry.getName());

                InputStream inputStream = zip.getInputStream(zipEntry);

                // writeStreamToFile closes the entry's stream, so no separate close is needed
                // here.
                boolean success = writeStreamToFile(inputStream, file);
                if (!success) {
                    // The first failed entry stops extraction. Files already written stay on disk,
                    // and the finally block still closes the archive.
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeZipQuietly(zip);
        }

        // An archive with no usable entries also returns true.
        return true;
    }

    public static File getChildFile(File parent, String path) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(9, 16589, null, new Object[]{parent, path}, File.class);
            if (mtr.intercepted && !mtr.passThrough) {
                return (File) mtr.result;
            }
        }
        // If parent or path is null, parent itself is returned (possibly null) and nothing is
        // created.
        if (parent == null || path == null) {
            return parent;
        }

        // Only the child's parent folders are made, not the child. For example, parent /data/tpl
        // with path "art/index.html" creates /data/tpl/art and returns /data/tpl/art/index.html.
        File file = new File(parent, path);

        File dirFile = file.getParentFile();
        if (dirFile != null) {
            dirFile.mkdirs();
        }

        return file;
    }

    public static File ensureDirectory(File dstFile, String path) {
        MethodTrampoline mlt = sMethodTrampoline;
        if (mlt != null) {
            TrampolineResult mtr = mlt.invoke(9, 16590, null, new Object[]{dstFile, path}, File.class);
            if (mtr.intercepted && !mtr.passThrough) {
                return (File) mtr.result;
            }
        }
        if (dstFile == null || path == null) {
            return dstFile;
        }

        File file = new File(dstFile, path);
        // The File is returned even if mkdirs fails or the folder already exists; callers cannot
        // tell these cases apart.
        file.mkdirs();
        return file;
    }
}
