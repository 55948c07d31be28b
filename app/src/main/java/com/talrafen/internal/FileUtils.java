package com.talrafen.internal;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lechuan.midunovel.sky.AdSetting;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * 文件操作工具类。
 */
public class FileUtils {

    private static final String LINE_SEPARATOR;

    static {
        MethodBeat.i(15789);
        LINE_SEPARATOR = System.getProperty("line.separator");
        MethodBeat.o(15789);
    }

    public static void renameFile(String sourceFileName, String targetFileName) {
        MethodBeat.i(15778);
        boolean success = false;
        try {
            File sourceFile = new File(sourceFileName);
            File targetFile = new File(targetFileName);
            if (sourceFile != null && sourceFile.exists()) {
                success = sourceFile.renameTo(targetFile);
            }
        } catch (Exception e) {
            Logger.error("FileUtils", e.getMessage());
        }
        Logger.info("FileUtils", "rename_success=" + success);
        MethodBeat.o(15778);
    }

    public static String readFile(String filePath) {
        MethodBeat.i(15779);
        String fileContent = readFileContent(toFile(filePath), (String) null);
        MethodBeat.o(15779);
        return fileContent;
    }

    private static String readFileContent(File sourceFile, String charset) {
        MethodBeat.i(15780);
        if (!fileExists(sourceFile)) {
            MethodBeat.o(15780);
            return null;
        }

        BufferedReader bufferedReader = null;
        try {
            StringBuilder result = new StringBuilder();
            if (isBlank(charset)) {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(sourceFile)));
            } else {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(sourceFile), charset));
            }

            String line = bufferedReader.readLine();
            if (line != null) {
                result.append(line);
                while ((line = bufferedReader.readLine()) != null) {
                    result.append(LINE_SEPARATOR).append(line);
                }
            }
            String content = result.toString();
            return content;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            MethodBeat.o(15780);
        }
    }

    /**
     * 判断源字符串是否为空
     */
    private static boolean isBlank(String s) {
        MethodBeat.i(15781);
        if (s == null) {
            MethodBeat.o(15781);
            return true;
        }
        for (int i = 0, length = s.length(); i < length; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                MethodBeat.o(15781);
                return false;
            }
        }
        MethodBeat.o(15781);
        return true;
    }

    /**
     * 获取文件
     */
    private static File toFile(String filePath) {
        MethodBeat.i(15782);
        File file = isBlank(filePath) ? null : new File(filePath);
        MethodBeat.o(15782);
        return file;
    }

    /**
     * 判断文件是否存在
     */
    private static boolean fileExists(File file) {
        MethodBeat.i(15783);
        boolean exist = file != null && file.exists();
        MethodBeat.o(15783);
        return exist;
    }

    public static void deleteFile(File file) {
        MethodBeat.i(15784);
        if ((file != null) && (file.exists()))
            file.delete();
        MethodBeat.o(15784);
    }

    public static boolean isFileReadable(File file) {
        MethodBeat.i(15785);
        boolean isReadable = false;
        try {
            if (file != null && file.exists() && file.canRead()) {
                isReadable = file.length() > 0;
                MethodBeat.o(15785);
            } else {
                MethodBeat.o(15785);
            }
        } catch (Exception e) {
            MethodBeat.o(15785);
        }
        return isReadable;
    }

    /**
     * 确认url https
     *
     * @param url 请求地址
     */
    public static String ensureHttps(String url) {
        MethodBeat.i(15786);
        if (!AdSetting.getRequestProtocol().equals(AdSetting.RequestProtocolType.HTTPS_PROTOCOL_TYPE.getValue())
                || !startsWithHttp(url)) {
            MethodBeat.o(15786);
        } else {
            url = url.replaceFirst("(?i)http", "https");
            MethodBeat.o(15786);
        }
        return url;
    }

    private static Boolean startsWithHttp(String url) {
        MethodBeat.i(15787);
        Boolean startsWith = startsWith(url, "http:");
        MethodBeat.o(15787);
        return startsWith;
    }

    private static Boolean startsWith(String url, String prefix) {
        MethodBeat.i(15788);
        Boolean result = url != null && url.trim().toLowerCase(Locale.getDefault()).indexOf(prefix) == 0;
        MethodBeat.o(15788);
        return result;
    }

}
