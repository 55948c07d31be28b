package com.norvarel.framework.core.security;

/** A file's content hash (MD5, hex). */
public final class FileHashUtils {
    private FileHashUtils() {
    }

    public static String getFileHash(String path) {
        return Md5Util.getFileMd5(path);
    }
}
