package com.norvarel.framework.http;

import android.os.Handler;
import android.os.Looper;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.callback.RequestCallback;
import com.norvarel.framework.http.model.APIStatus;
import com.norvarel.framework.http.model.ProgressUpdateEvent;
import com.norvarel.framework.http.napi.util.IoUtils2;
import com.norvarel.framework.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** Simple downloads: {@code new RequestUtils.Builder(url).callback(cb).download(file)}. */
public final class RequestUtils {
    private RequestUtils() {
    }

    public static class Builder {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        private final String url;
        private Map<String, String> headers;
        private boolean withParams;
        private boolean breakPoint;
        private RequestCallback callback;

        public Builder(String url) {
            this.url = url;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /** Whether the app's basic params go into the query. */
        public Builder params(boolean withParams) {
            this.withParams = withParams;
            return this;
        }

        /** Whether an interrupted download resumes from where it stopped ("file.tmp"). */
        public Builder breakPoint(boolean breakPoint) {
            this.breakPoint = breakPoint;
            return this;
        }

        public Builder callback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Downloads to target in the background; the callback gets the File, or why it failed. */
        public void download(final File target) {
            HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
            if (parsed == null || target == null) {
                fail(new APIStatus(-1, "bad url: " + url, null));
                return;
            }
            if (withParams) {
                HttpUrl.Builder b = parsed.newBuilder();
                for (NameValueUtils.NameValuePair p : IoUtils2.getBasicParams()) {
                    if (p != null && p.getName() != null) b.addQueryParameter(p.getName(), p.getValue());
                }
                parsed = b.build();
            }
            final File temp = new File(target.getAbsolutePath() + ".tmp");
            final long offset = breakPoint && temp.exists() ? temp.length() : 0L;
            Request.Builder request = new Request.Builder().url(parsed).get();
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) request.header(e.getKey(), e.getValue());
                }
            }
            if (offset > 0) request.header("Range", "bytes=" + offset + "-");
            OkHttpUtils.getInstance().getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(new APIStatus(-1, e.getMessage(), e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        save(response, target, temp, offset);
                    } catch (IOException e) {
                        fail(new APIStatus(response.code(), e.getMessage(), e));
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private void save(Response response, final File target, File temp, long offset) throws IOException {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            boolean append = offset > 0 && response.code() == 206;
            long done = append ? offset : 0L;
            long length = response.body().contentLength();
            long total = length < 0 ? -1 : done + length;
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    progress(new ProgressUpdateEvent(done, total));
                }
            }
            if (target.exists()) target.delete();
            if (!temp.renameTo(target)) throw new IOException("cannot save " + target);
            if (callback != null) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(target);
                    }
                });
            }
        }

        private void progress(final ProgressUpdateEvent event) {
            if (callback == null) return;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(event);
                }
            });
        }

        private void fail(final APIStatus status) {
            if (callback == null) return;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(status);
                }
            });
        }
    }
}
