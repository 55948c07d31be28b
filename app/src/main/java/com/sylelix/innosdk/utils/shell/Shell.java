package com.sylelix.innosdk.utils.shell;

import com.sylelix.innosdk.utils.io.IoUtils;
import com.sylelix.innosdk.utils.log.LogUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.lang.reflect.Method;

public class Shell {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 执行shell命令
     *
     * @param cmd 完整命令
     * @return 执行结果
     */
    public static String execShell(String cmd) {
        // an installed patch may supply the result instead
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The patched result is used only when it is handled and not invalid; otherwise normal
            // execution continues.
            TrampolineResult invoke = methodTrampoline.invoke(9, 245, null, new Object[]{cmd}, String.class);
            if (invoke.handled && !invoke.invalid) {
                return (String) invoke.result;
            }
        }
        Process process = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            bos = new BufferedOutputStream(process.getOutputStream());
            bis = new BufferedInputStream(process.getInputStream());
            // stderr is never read, so sh sends it to /dev/null rather than to a pipe that can fill up
            bos.write("exec 2>/dev/null\n".getBytes());
            //写入命令
            bos.write(cmd.getBytes());
            // The trailing newline ends the command line so sh runs it.
            bos.write('\n');
            bos.flush();
            // Closing stdin gives sh end of input, so it exits after the command; without this,
            // waitFor would block because sh keeps waiting for more lines.
            bos.close();
            // The output is read before waiting, so a command that writes more than the pipe holds
            // is not left blocked.
            String output = readAll(bis);
            int code = process.waitFor();
            // A non-zero exit returns the exit code as text instead of output, e.g. exit 127 gives
            // "127". Any exception gives "-1".
            return code == 0 ? output : String.valueOf(code);
        } catch (Exception e) {
            LogUtils.logException(e);
            return "-1";
        } finally {
            // bos is normally already closed here; this covers failures that happen before the
            // explicit close.
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(bis);
            IoUtils.destroyQuietly(process);
        }
    }

    /**
     * 获取全部
     *
     * @param bis 命令输出流
     * @return 读取到的内容
     */
    private static String readAll(BufferedInputStream bis) {
        // an installed patch may supply the result instead
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(10, 246, null, new Object[]{bis}, String.class);
            if (invoke.handled && !invoke.invalid) {
                return (String) invoke.result;
            }
        }
        if (bis == null) {
            return "";
        }
        byte[] bs = new byte[512];
        int len;
        StringBuilder builder = new StringBuilder();
        try {
            // reads until the end of the output
            do {
                len = bis.read(bs);
                if (len > 0) {
                    builder.append(new String(bs, 0, len));
                }
            } while (len != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }


    /**
     * 读取设备属性
     *
     * @param property 属性key
     * @return property对应的value
     */
    public static String getProperty(String property) {
        // an installed patch may supply the result instead
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(9, 244, null, new Object[]{property}, String.class);
            if (invoke.handled && !invoke.invalid) {
                return (String) invoke.result;
            }
        }
        try {
            // SystemProperties is reached by reflection because it is not part of the public SDK.
            // Any lookup or invocation failure returns null.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            Object value = get.invoke(null, property);
            return (value != null) ? (String) value : null;
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }
}
