package com.norvarel.open.qbase.hotfix;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asks the hot-fix server for patches: after Config.delay and then every Config.queryInterval.
 * This build carries no patch loader, so the patches listed in the answer ("data.patches") are
 * handed to the Reporter as found, and a failed query as an install failure.
 */
public class HotFixManager {
    private static final HotFixManager INSTANCE = new HotFixManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Config config = new Config();
    private Reporter reporter;
    private boolean started;

    public static class Config {
        private long queryInterval;
        private long delay;

        public void setQueryInterval(long millis) {
            queryInterval = millis;
        }

        public long getQueryInterval() {
            return queryInterval;
        }

        public void setDelay(long millis) {
            delay = millis;
        }

        public long getDelay() {
            return delay;
        }
    }

    public interface Reporter {
        void reportPatchInstallation(List<Map<String, Object>> maps);

        void reportInstallFailure(Throwable throwable);

        void reportJvmCrash();
    }

    public static HotFixManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(Config config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    /** Starts the queries once; later calls do nothing. */
    public synchronized void init(Application application, final String url, final Map<String, String> params, boolean debug) {
        if (started || url == null) {
            return;
        }
        started = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                query(url, params);
                if (config.getQueryInterval() > 0) {
                    handler.postDelayed(this, config.getQueryInterval());
                }
            }
        }, Math.max(0, config.getDelay()));
    }

    private void query(String url, Map<String, String> params) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (reporter != null) {
                    reporter.reportInstallFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String text = body == null ? "" : body.string();
                response.close();
                List<Map<String, Object>> patches = new ArrayList<>();
                try {
                    JsonObject root = new Gson().fromJson(text, JsonObject.class);
                    JsonElement data = root == null ? null : root.get("data");
                    JsonElement list = data != null && data.isJsonObject() ? data.getAsJsonObject().get("patches") : null;
                    if (list != null && list.isJsonArray()) {
                        for (JsonElement item : (JsonArray) list) {
                            Map<String, Object> patch = new Gson().fromJson(item, new TypeToken<Map<String, Object>>() { }.getType());
                            patches.add(patch);
                        }
                    }
                } catch (RuntimeException e) {
                    if (reporter != null) {
                        reporter.reportInstallFailure(e);
                    }
                    return;
                }
                if (reporter != null && !patches.isEmpty()) {
                    reporter.reportPatchInstallation(patches);
                }
            }
        });
    }
}
