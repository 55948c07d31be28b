/*
 * Stores and reads whole text files under one cache directory, an "hl" folder beneath a root fixed
 * once when the class loads. writeFile and readFile share that directory, so a name written by one
 * can be read back by the other. Each public or private method first offers its call to
 * sMethodTrampoline and returns that call's result when it reports b set and d clear. Otherwise
 * the plain file code runs. Every exit path closes the MethodBeat bracket it opened with the same
 * id.
 */
package com.norvarel.bridge.util;

import android.content.Context;

import com.norvarel.bridge.BridgeServices;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

public class FileStore {
    public static MethodTrampoline sMethodTrampoline;

    private static String baseDir;
    private static String cacheDir;

    static {
        MethodBeat.i(5290);
        // The root is resolved once here, so later changes to the context do not move cacheDir. If
        // the context is null the root is "", and cacheDir becomes "/hl/".
        baseDir = resolveRootDir();
        cacheDir = baseDir + "/hl/";
        MethodBeat.o(5290);
    }

    public static void writeFile(String fileName, String fileCache) {
        MethodBeat.i(5287);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 1077, null, new Object[]{fileName, fileCache}, Void.TYPE);
            if (invoke.b && !invoke.d) {
                MethodBeat.o(5287);
                return;
            }
        }
        FileOutputStream fileOutputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            File file = new File(cacheDir);
            // mkdirs also creates any missing parent folders.
            if (!file.exists()) {
                file.mkdirs();
            }

            File file2 = new File(file, fileName);
            if (!file2.exists()) {
                // If fileCache is null, getBytes below throws after this line, so an empty file
                // can be left behind. The exception is caught and printed.
                file2.createNewFile();
            }

            byteArrayInputStream = new ByteArrayInputStream(
                    fileCache.getBytes());
            // FileOutputStream truncates an existing file, so each write replaces the old content
            // rather than appending.
            fileOutputStream = new FileOutputStream(file2);

            byte[] buffer = new byte[1024];

            int i = 0;
            // read returns -1 at the end of the data, which ends the loop. Content is copied in
            // chunks of up to 1024 bytes.
            while ((i = byteArrayInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, i);
            }
            fileOutputStream.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MethodBeat.o(5287);
        }
    }

    public static String readFile(final String fileName) {
        MethodBeat.i(5288);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 1078, null, new Object[]{fileName}, String.class);
            if (invoke.b && !invoke.d) {
                String result = (String) invoke.c;
                MethodBeat.o(5288);
                return result;
            }
        }

        File dir = new File(cacheDir);
        // A missing cache directory means nothing was ever written, so it is reported as null
        // rather than as an error.
        if (!dir.exists() || !dir.isDirectory()) {
            MethodBeat.o(5288);
            return null;
        }

        File[] files = dir.listFiles(new FilenameFilter() {
            // This field belongs to the anonymous filter and is separate from the outer class's
            // sMethodTrampoline.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public boolean accept(File file, String s) {
                MethodBeat.i(5291);
                if (sMethodTrampoline != null) {
                    TrampolineResult invoke = sMethodTrampoline.invoke(1, 1080, this, new Object[]{file, s}, Boolean.TYPE);
                    if (invoke.b && !invoke.d) {
                        boolean result = ((Boolean) invoke.c).booleanValue();
                        MethodBeat.o(5291);
                        return result;
                    }
                }
                // The match is an exact, case-sensitive comparison of the whole name, so at most
                // one entry can pass the filter.
                boolean matches = fileName.equals(s);
                MethodBeat.o(5291);
                return matches;
            }
        });

        // listFiles returns null if the directory cannot be listed, and an empty array if no name
        // matched. Both cases give null.
        if (files == null || files.length <= 0) {
            MethodBeat.o(5288);
            return null;
        }

        FileInputStream fileInputStream = null;
        ByteArrayOutputStream outPutStream = null;
        try {
            outPutStream = new ByteArrayOutputStream();
            fileInputStream = new FileInputStream(files[0]);
            byte[] buffer = new byte[1024];

            int i = 0;
            while ((i = fileInputStream.read(buffer)) > 0) {
                outPutStream.write(buffer, 0, i);
            }

            // The finally block still runs after this return, so the streams are closed and the
            // exit is recorded. The bytes are decoded with the default charset, the same charset
            // writeFile used to encode them.
            return outPutStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outPutStream != null) {
                    outPutStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MethodBeat.o(5288);
        }
        return null;
    }

    private static String resolveRootDir() {
        MethodBeat.i(5289);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(10, 1079, null, new Object[0], String.class);
            if (invoke.b && !invoke.d) {
                String result = (String) invoke.c;
                MethodBeat.o(5289);
                return result;
            }
        }

        Context context = BridgeServices.getContext();
        if (context == null) {
            MethodBeat.o(5289);
            return "";
        }

        // This relative fallback is used only when getFilesDir throws, not when it returns
        // normally.
        String defaultPath = "mnt" + File.separator + "sdcard" + File.separator + context.getPackageName();
        String absolutePath;
        try {
            absolutePath = context.getFilesDir().getAbsolutePath();
        } catch (Exception e) {
            MethodBeat.o(5289);
            return defaultPath;
        }
        MethodBeat.o(5289);
        return absolutePath;
    }
}
