/*
 * Makes blocking HTTP calls through HttpURLConnection from one lazily created singleton. request()
 * opens a connection with 5 s connect and read limits. For POST, or whenever content is non-empty,
 * it writes the content as a UTF-8 body. On status 200 it returns the response body decoded as
 * UTF-8, and on any other status it returns a short status text instead of throwing. Network
 * errors reach the caller, and the connection and stream are closed in every case.
 */
package com.norvarel.qukan.ad.ads.net;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("TrulyRandom")
public class HttpUtils {

    /**
     * Volatile so the double-checked locking in getInstance publishes the instance safely.
     */
    private static volatile HttpUtils instance;

    public static MethodTrampoline sMethodTrampoline;

    /**
     * When sMethodTrampoline intercepts without calling the original, its returnValue is returned
     * instead of the singleton.
     */
    public static HttpUtils getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 15600, null, new Object[]{}, HttpUtils.class);
            if (result.intercepted && !result.callOriginal) {
                return (HttpUtils) result.returnValue;
            }
        }

        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    private HttpUtils() {
    }

    public enum HTTP_METHOD {
        GET, POST;

        public static MethodTrampoline sMethodTrampoline;
    }

    /**
     * http request
     *
     * @param url         请求地址
     * @param content     xml string
     * @param method      method. see {@link com.norvarel.qukan.ad.ads.net.HttpUtils.HTTP_METHOD}
     * @return 返回值 string
     * @throws Exception 请求失败
     */
    public String request(String url, String content, HTTP_METHOD method) throws Exception {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 15601, this, new Object[]{url, content, method}, String.class);
            if (result.intercepted && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        // An empty or null URL returns "" without opening any connection.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String data;
        HttpURLConnection conn = null;
        InputStream reader = null;

        try {
            URL u = new URL(url);  //URL对象
            conn = (HttpURLConnection) u.openConnection();
            // The connect and read phases are each bounded, at 5000 ms (5 s).
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Only POST sets a method explicitly; any other value keeps HttpURLConnection's
            // default of GET.
            if (method == HTTP_METHOD.POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
            }
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");//设置内容为xml（根据服务端接口和内容而定）
            // The body and its byte length are sent whenever content is non-empty, whatever the
            // method.
            if (!TextUtils.isEmpty(content)) {
                byte[] xmlData = content.getBytes("UTF-8"); //数据
                conn.setRequestProperty("Content-Length", String.valueOf(xmlData.length));
                conn.getOutputStream().write(xmlData);  //写入流中
            }
            // The flush and close happen only for POST, which completes the body before the status
            // is read.
            if (method == HTTP_METHOD.POST) {
                conn.getOutputStream().flush();
                conn.getOutputStream().close();
            }
            int code = conn.getResponseCode();
            // Only status 200 reads the body; for example status 404 returns the text "http
            // code:404", which the caller receives as a normal result.
            if (code == 200) {
                reader = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Copies the stream in 1024-byte chunks until read returns -1, then decodes all
                // the bytes as UTF-8 at once.
                byte[] buff = new byte[1024];
                int i = 0;
                while ((i = reader.read(buff)) != -1) {
                    baos.write(buff, 0, i);
                }
                data = baos.toString("UTF-8");
                baos.close();
            } else {
                data = "http code:" + code;
            }
        } catch (Throwable e) {
            // Passes the failure up unchanged; ADSLoader catches it and calls onError.
            throw e;
        } finally {
            // Errors while closing are swallowed, so cleanup never hides the result or the
            // original exception.
            try {
                if (conn != null) {//关闭连接
                    conn.disconnect();
                }
                if (reader != null) {//关闭读取流
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        return data;
    }


}
