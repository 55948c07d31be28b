package com.norvarel.framework.http.okhttp.callback;

import com.norvarel.framework.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/** Saves the response body to destFileDir/destFileName, reporting progress; gives the File. */
public abstract class FileCallback extends Callback<Object> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseResponseFile(response, id);
    }

    public File parseResponseFile(Response response, int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[2048];
        try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                final float progress = total > 0 ? sum * 1.0f / total : 0f;
                OkHttpUtils.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total, id);
                    }
                });
            }
            fos.flush();
        }
        return file;
    }
}
