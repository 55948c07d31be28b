/*
 * Static helpers for an update/download component: reflective method lookup, stream copying, HTTP
 * download to a file, single-line HTTP fetch or post, MD5 of a stream, query-string building, a
 * fire-and-forget GET report, stack-trace formatting and reading the app's version name. The
 * methods mostly stand alone. Wget uses CopyIToO for the body and isInsideFolder to confine the
 * target path. SingleReport builds its URL with MapToGETString. Each method opens with
 * MethodBeat.i(n) and calls MethodBeat.o with the same n before its normal returns, so any new
 * return path needs the matching o call.
 */
package com.elvenor.advlib.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class XUtils
{
    /**
     * 通过反射, 递归包括其父类获取指定的方法. 如果找不到, 返回null
     */
    public static Method getMethodAndImplMethod(Class<?> type, String methodName, Class... params)
    {
        MethodBeat.i(4850);
        // Walks up the class chain one level per pass: a lookup miss moves to the superclass, and
        // the loop ends on a hit, on a non-lookup failure, or when the chain runs out.
        while (true)
        {
            Method result;
            try
            {
                result = type.getMethod(methodName, params);
            }
            catch (NoSuchMethodException e)
            {
                // A miss is not an error here; leaving result null lets the code below step to the
                // superclass.
                result = null;
            }
            catch (Exception e)
            {
                // Any other failure ends the search with null, including a NullPointerException
                // from a null type.
                ThrowableExtension.printStackTrace(e);
                MethodBeat.o(4850);
                return null;
            }
            if (result != null)
            {
                MethodBeat.o(4850);
                return result;
            }

            type = type.getSuperclass();
            // An interface or Object itself has no useful superclass to search, so null here means
            // the method was not found anywhere.
            if (type == null || type == Object.class)
            {
                MethodBeat.o(4850);
                return null;
            }
        }
    }

    public static long CopyIToO(InputStream inputStream, OutputStream ouputStream) throws IOException
    {
        MethodBeat.i(4851);
        // Copies in 4096-byte chunks until read reports end of stream and returns the byte total,
        // 0 for an empty stream; neither stream is closed here, so the caller owns both.
        byte[] buf = new byte[4096];
        long result = 0;
        while (true)
        {
            int readed = inputStream.read(buf);
            if (readed == -1)
            {
                break;
            }
            ouputStream.write(buf, 0, readed);
            result += readed;
        }

        MethodBeat.o(4851);
        return result;
    }

    public static String Wget(Context context, String url, String spath, String sFileName) throws IOException
    {
        MethodBeat.i(4852);
        URLConnection con;
        FileOutputStream result;

        // START is reported before the connection is opened, so it is sent even when the download
        // later fails; FINISH is only sent after the file is fully written.
        ReportUtils.reportDownload(context, "START", url, 0L);
        long ts = System.currentTimeMillis();

        con = (new URL(url)).openConnection();
        try
        {
            // Reading a header makes the connection connect, so network errors can surface from
            // this line.
            String type = con.getHeaderField("Content-Type");

            if (type == null)
            {
                type = "null";
            }

            String fname = sFileName;

            if (fname == null)
            {
                // Content-Type is compared exactly, so "text/html; charset=UTF-8" matches neither
                // branch and falls through to "noname.dat" when no file name was passed.
                if (type.equals("application/octet-stream"))
                {
                    // The raw Content-Disposition value becomes the file name as is, so it can
                    // contain separators or "..", which the folder check below has to catch.
                    fname = con.getHeaderField("Content-Disposition");
                }
                else if (type.equals("text/html"))
                {
                    fname = "index.html";
                }

                if (fname == null)
                {
                    fname = "noname.dat";
                }
            }

            File filename = new File(spath + "/" + fname);
            // The check runs before the FileOutputStream exists, so a rejected name never creates
            // or truncates a file.
            if (!isInsideFolder(spath, filename))
            {
                throw new IOException("Invalid file name: " + fname);
            }
            // Any existing file with this name is overwritten.
            result = new FileOutputStream(filename);
            try
            {
                InputStream is = con.getInputStream();
                try
                {
                    CopyIToO(is, result);
                }
                finally
                {
                    is.close();
                }

                // The input stream is closed before flushing, but the output is still flushed and
                // closed in its own finally even if the copy throws.
                result.flush();
            }
            finally
            {
                result.close();
            }
            ReportUtils.reportDownload(context, "FINISH", url, System.currentTimeMillis() - ts);

            // Returns the joined path as built, not the canonical form the check used.
            return spath + "/" + fname;
        }
        finally
        {
            // Runs on success and on failure; closing the error stream and disconnecting are
            // best-effort, and any Throwable from them is dropped so it cannot hide the method's
            // own result or exception.
            if (con != null && con instanceof HttpURLConnection)
            {
                try
                {
                    if (((HttpURLConnection) con).getErrorStream() != null)
                    {
                        ((HttpURLConnection) con).getErrorStream().close();
                    }

                    ((HttpURLConnection) con).disconnect();
                    con = null;
                }
                catch (Throwable e)
                {
                }
            }
            MethodBeat.o(4852);
        }
    }

    /**
     * Resolves both paths canonically, so ".." and symbolic links are followed before comparing,
     * and true means the file lies somewhere beneath folder.
     */
    private static boolean isInsideFolder(String folder, File file) throws IOException
    {
        String basePath = new File(folder + "/").getCanonicalPath();
        // The trailing separator stops sibling folders from matching by prefix: with base
        // "/data/dl", "/data/dl2/x" would pass a bare startsWith, but it fails against
        // "/data/dl/".
        if (!basePath.endsWith(File.separator))
        {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Opens the URL and, when post is non-null, sends it as the request body; the return value is
     * only the first line of the response, or null when the body is empty.
     */
    public static String Curl(String url, String post) throws IOException
    {
        MethodBeat.i(4853);
        URLConnection con;
        con = (new URL(url)).openConnection();

        try
        {
            String result = null;
            if (post != null)
            {
                // On an HttpURLConnection, enabling output makes the request a POST instead of a
                // GET.
                con.setDoInput(true);
                con.setDoOutput(true);
            }
            // The doInput and doOutput flags must be set before this connect, because a connected
            // URLConnection rejects changes to them.
            con.connect();

            if (post != null)
            {
                // PrintWriter encodes the body with the platform default charset, and closing it
                // closes the request output stream.
                PrintWriter out = new PrintWriter(con.getOutputStream());
                out.write(post);
                out.close();
            }

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            result = in.readLine();
            return result;
        }
        finally
        {
            if (con != null && con instanceof HttpURLConnection)
            {
                try
                {
                    if (((HttpURLConnection) con).getErrorStream() != null)
                    {
                        ((HttpURLConnection) con).getErrorStream().close();
                    }

                    ((HttpURLConnection) con).disconnect();
                    con = null;
                }
                catch (Throwable e)
                {

                }
            }
            // As in Wget, the error stream and connection are released here even when reading the
            // response threw.
            MethodBeat.o(4853);
        }

    }

    /**
     * 计算inputstream的md5信息
     *
     * @param ins InputStream
     * @param rlen 要计算的长度, -1 表示读到流结束
     * @return md5字符串
     */
    public static String streamMD5(InputStream ins, int ofst, int rlen)
    {
        MethodBeat.i(4854);
        byte[] buf = null;
        if (ins == null)
        {
            Log.e("byteMD5", "byteMD5 cannot proceed null!");
            MethodBeat.o(4854);
            return null;
        }

        // Only a missing MD5 provider yields null from this path; read errors are handled inside.
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            buf = new byte[1024];
            int len = -1;
            int red = 0;
            try
            {
                // With rlen -1 the whole stream is hashed. Any other value is a byte budget, for
                // example rlen 2500 reads 1024, 1024 and then 452 bytes. The ofst argument is not
                // used.
                if (rlen == -1)
                {
                    while ((len = ins.read(buf)) > -1)
                    {
                        md.update(buf, 0, len);
                    }
                }
                else
                {
                    len = rlen;
                    while (len > 0)
                    {
                        if (len < buf.length)
                        {
                            // The last short read asks for only the remaining bytes, so the budget
                            // is never overshot.
                            red = ins.read(buf, 0, len);
                        }
                        else
                        {
                            red = ins.read(buf);
                        }
                        if (red == -1)
                        {
                            // A stream shorter than rlen simply ends the loop, and the hash covers
                            // the bytes that were actually read.
                            break;
                        }
                        md.update(buf, 0, red);
                        len -= red;
                    }
                }
            }
            catch (IOException iOException)
            {
                // After an I/O error the digest of the bytes read so far is still returned, so a
                // partial hash cannot be told apart from a full one.
                ThrowableExtension.printStackTrace(iOException);
            }
            byte[] hashValue = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : hashValue)
            {
                // Setting bit 8 forces three hex digits, and dropping the first one leaves a
                // zero-padded pair; for example 0x0A becomes "10a" and then "0a", so the result is
                // always 32 lowercase characters.
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            String md5 = sb.toString();
            MethodBeat.o(4854);
            return md5;
        }
        catch (NoSuchAlgorithmException e)
        {
            ThrowableExtension.printStackTrace(e);
        }
        MethodBeat.o(4854);
        return null;
    }

    /**
     * 把MAP转为get方法的url param部分
     */
    public static String MapToGETString(Map<String, String> param)
    {
        MethodBeat.i(4855);
        // A null map gives null and an empty map gives "", so callers that concatenate the result
        // get "null" or nothing appended.
        if (param == null)
        {
            MethodBeat.o(4855);
            return null;
        }

        StringBuilder strBuilder = new StringBuilder();
        int idx = 0;

        for (Iterator<Map.Entry<String, String>> it = param.entrySet().iterator(); it.hasNext(); )
        {
            // Entry 0 is preceded by '?', and idx then stays 1 so every later entry is preceded by
            // '&'; for {a=1, b="x y"} the result is "?a=1&b=x+y".
            switch (idx)
            {
                case 0:
                    strBuilder.append('?');
                    ++idx;
                    break;
                case 1:
                    strBuilder.append('&');
                    break;
                default:
                    break;
            }
            Map.Entry<String, String> mem = it.next();

            String key = mem.getKey();
            String val = mem.getValue();

            // Entries with a null key or value add no key=value pair; keys are appended without
            // URL encoding, only values are encoded.
            if (key != null && val != null)
            {
                strBuilder.append(key);
                strBuilder.append('=');

                try
                {
                    strBuilder.append(URLEncoder.encode(val, "UTF-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                    strBuilder.append("none");
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        String query = strBuilder.toString();
        MethodBeat.o(4855);
        return query;
    }

    public static void SingleReport(Map<String, String> param)
    {
        MethodBeat.i(4856);
        String reportAddr = "http://tracelog-debug.example";
        // The query from MapToGETString, starting with '?', is appended directly to the fixed
        // report address.
        String report = MapToGETString(param);

        report = reportAddr + report;

        Log.i("SingleReport", report);

        URLConnection con = null;
        // The call is fire-and-forget: nothing is returned, and every failure, from a malformed
        // URL to a network error, is caught below and only printed.
        try
        {
            con = (new URL(report)).openConnection();
            con.connect();
            HttpURLConnection httpCon = null;
            HttpsURLConnection httpsCon = null;
            int responseCode = 0;
            // The response code stays 0 for a connection that is not HTTP, which then counts as
            // not OK but has no error stream to log.
            if (con instanceof HttpURLConnection)
            {
                httpCon = ((HttpURLConnection) con);
                responseCode = httpCon.getResponseCode();
            }
            else if (con instanceof HttpsURLConnection)
            {
                httpsCon = ((HttpsURLConnection) con);
                responseCode = httpsCon.getResponseCode();
            }

            // For any non-200 status the server's error body is logged line by line; a 200
            // response body is never read.
            if (responseCode != HttpsURLConnection.HTTP_OK)
            {
                InputStream error = null;
                if (httpCon != null)
                {
                    error = httpCon.getErrorStream();
                }
                else if (httpsCon != null)
                {
                    error = httpsCon.getErrorStream();
                }
                if (error != null)
                {
                    Log.e("SingleReport", "Bad things happens!");
                    Log.e("SingleReport", "server says : ");
                    BufferedReader in = new BufferedReader(new InputStreamReader(error));
                    String line;
                    while ((line = in.readLine()) != null)
                    {
                        Log.e("SingleReport", line);
                    }
                    in.close();
                }
            }

        }
        catch (Exception e)
        {
            ThrowableExtension.printStackTrace(e);
        }
        finally
        {
            // Disconnect runs after both success and caught failures.
            if (con instanceof HttpURLConnection)
            {
                ((HttpURLConnection) con).disconnect();
            }
        }
        MethodBeat.o(4856);
    }

    /**
     * 将堆栈打印成字符串然后返回
     *
     * @param e 需要打印的exception
     * @return 打印后的字符串
     */
    public static String exceptionToString(Exception e)
    {
        MethodBeat.i(4857);
        StringBuilder sb = new StringBuilder();
        try
        {
            // A null exception gives an empty string rather than "null".
            if (e == null)
            {
                MethodBeat.o(4857);
                return "";
            }

            // Produces the same layout as printStackTrace, first "class: message" and then one
            // "\tat frame" line per frame, but causes and suppressed exceptions are not included;
            // String.valueOf turns a null message into "null".
            sb.append(String.valueOf(e.getClass().getName()));
            sb.append(": ");
            sb.append(String.valueOf(e.getMessage()));
            sb.append('\n');

            for (StackTraceElement ste : e.getStackTrace())
            {
                if (ste == null)
                {
                    continue;
                }

                sb.append("\tat ");
                sb.append(String.valueOf(ste.toString()));
                sb.append('\n');
            }
        }
        catch (Exception e2)
        {
            // If formatting fails partway, the partial text is dropped and "" is returned.
            ThrowableExtension.printStackTrace(e2);
            MethodBeat.o(4857);
            return "";
        }
        String text = sb.toString();
        MethodBeat.o(4857);
        return text;
    }

    public static String getAppVersion(@NonNull Context ctx)
    {
        MethodBeat.i(4858);
        try
        {
            PackageManager mgr = ctx.getPackageManager();
            PackageInfo info = mgr.getPackageInfo(ctx.getPackageName(), 0);
            String version = info.versionName;
            // A missing or empty versionName, or any lookup failure, gives "" and never null.
            if (!TextUtils.isEmpty(version))
            {
                MethodBeat.o(4858);
                return version;
            }
        }
        catch (Throwable tr)
        {
            ThrowableExtension.printStackTrace(tr);
        }
        MethodBeat.o(4858);
        return "";
    }
}
