package com.norvarel.framework.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks zip files. */
public final class ZipUtil {
    private ZipUtil() {
    }

    /** Unpacks zipPath into destDir (entries leaving destDir are refused); true on success. */
    public static boolean unzip(String zipPath, String destDir) {
        if (zipPath == null || destDir == null) return false;
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) return false;
        ZipInputStream zin = null;
        try {
            String root = dest.getCanonicalPath() + File.separator;
            zin = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) return false;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) parent.mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = zin.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(zin);
        }
    }

    public static boolean extract(String zipPath, String destDir) {
        return unzip(zipPath, destDir);
    }

    private static void close(InputStream in) {
        if (in == null) return;
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
