package com.norvarel.framework.http.napi.handler;

import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpRequestHandler;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.HttpResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Saves the response body to dir/fileName; the outcome is the File. */
public abstract class FileHandler extends HttpRequestHandler.DefaultHttpRequestHandler {
    protected final String dir;
    protected final String fileName;

    public FileHandler(String dir, String fileName) {
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public Object dispatchResponse(HttpRequest request, HttpResponse response) throws Throwable {
        return dispatchFileResponse(request, response);
    }

    /** Writes the body to the file (through "name.tmp", renamed when complete). */
    public File dispatchFileResponse(HttpRequest request, HttpResponse response) throws Throwable {
        if (response.statusCode() < 200 || response.statusCode() >= 300) {
            throw new IOException("HTTP " + response.statusCode() + " " + response.message());
        }
        File folder = new File(dir);
        if (!folder.exists()) folder.mkdirs();
        File target = new File(folder, fileName);
        File temp = new File(folder, fileName + ".tmp");
        HttpResponseBody body = response.body();
        long total = body == null ? -1 : body.contentLength();
        long sum = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                sum += n;
                onProgress(sum, total);
                onDownloadProgress(request, sum, total);
            }
        }
        if (target.exists()) target.delete();
        if (!temp.renameTo(target)) throw new IOException("cannot save " + target);
        return target;
    }

    /** Bytes written so far of total (-1 unknown); on the network thread. */
    protected void onProgress(long current, long total) {
    }

    @Override
    public void onSuccess(HttpRequest request, int statusCode, Object result) {
        onSuccess(request, statusCode, (File) result);
    }

    public void onSuccess(HttpRequest request, int statusCode, File file) {
    }
}
