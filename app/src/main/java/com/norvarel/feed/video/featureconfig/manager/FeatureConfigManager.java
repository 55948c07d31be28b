/*
 * Keeps video feed feature flags as a key-to-string map shared by all instances, filled from a
 * copy saved in preferences and then from the server. fetchFeatureConfig queues a parse of the
 * saved copy on the ThreadPool and sends the request. HttpResultCallback routes the reply to
 * onHttpResult, which queues a ConfigUpdateTask, and onConfigResponse saves a JsonObject reply
 * before merging it. Both paths end in mergeConfigMap, and whichever merge runs last wins for a
 * shared key.
 */
package com.norvarel.feed.video.featureconfig.manager;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.featureconfig.parser.JsonConfigMapper;
import com.norvarel.feed.video.featureconfig.parser.StringConfigParser;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.http.HttpUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeatureConfigManager {
    private static final String               TAG            = "a";
    public static        MethodTrampoline     sMethodTrampoline;
    /**
     * Static, so every FeatureConfigManager writes into one map; ConcurrentHashMap lets the cache
     * task and the response task merge from different pool threads.
     */
    private static final Map<String, String>  featureConfigs;
    /**
     * Keys removed from each incoming config map before merging, so they never reach
     * featureConfigs through this manager.
     */
    private final        List<String>         blockedKeys;
    /**
     * Set false when a fetch starts and true only after a server reply has been saved and merged;
     * the cached path leaves it unchanged.
     */
    private volatile     boolean              loaded;

    static {
        MethodBeat.i(6880);
        featureConfigs = new ConcurrentHashMap<>();
        MethodBeat.o(6880);
    }

    public FeatureConfigManager() {
        MethodBeat.i(6872);
        blockedKeys = Collections.synchronizedList(
                new ArrayList<String>());
        MethodBeat.o(6872);
    }

    public void fetchFeatureConfig() {
        MethodBeat.i(6873);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // As in every trampoline check in this class, an intercepted call that is not passed
            // on returns early, after closing its MethodBeat section.
            TrampolineResult patch = trampoline.invoke(1, 2637, this, new Object[0], void.class);
            if (patch.intercepted && !patch.callOriginal) {
                MethodBeat.o(6873);
                return;
            }
        }
        Application context = FeedConfig.getApplication();
        // Without the Application there is no preferences store or request context, so neither the
        // cache load nor the request happens.
        if (context == null) {
            MethodBeat.o(6873);
            return;
        }
        String cache = PreferenceUtil.getString(context, "key_video_feed_feature_configs");
        // A missing or empty cache skips the background parse; otherwise the saved JSON is parsed
        // on a pool thread, possibly at the same time as the request below.
        if (!TextUtils.isEmpty(cache)) {
            ThreadPool.getInstance().execute(new CachedConfigTask(this, cache));
        }
        // Reset before the request goes out, so it reads true only once a later reply has been
        // stored and merged.
        loaded = false;

        // The same request code is passed as the endpoint argument and to the common params
        // builder; the reply arrives through HttpResultCallback.onResponse.
        HttpUtils.request(context,
                800012,
                FeedDisplayUtils.buildCommonParams(800012).build(),
                new HttpResultCallback(this));
        MethodBeat.o(6873);
    }

    final void loadCachedConfig(String cache) {
        MethodBeat.i(6879);
        applyConfigString(cache);
        MethodBeat.o(6879);
    }

    /**
     * Success flag, status, error code and message are not consulted; every reply, failed ones
     * included, goes to a ConfigUpdateTask.
     */
    final void onHttpResult(boolean success,
                            int status,
                            int errorCode,
                            String message,
                            Object response) {
        MethodBeat.i(6877);
        ThreadPool.getInstance().execute(new ConfigUpdateTask(this, response));
        MethodBeat.o(6877);
    }

    final void onConfigResponse(Object response) {
        MethodBeat.i(6878);
        // instanceof is false for null, so a missing body is ignored here too.
        if (response instanceof JsonObject) {
            persistAndApplyConfig((JsonObject)response);
        }
        MethodBeat.o(6878);
    }

    private void applyConfigString(@NonNull String cache) {
        MethodBeat.i(6874);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 2638, this, new Object[]{cache}, void.class);
            if (patch.intercepted && !patch.callOriginal) {
                MethodBeat.o(6874);
                return;
            }
        }

        // If the string parses to null, JsonConfigMapper returns null and mergeConfigMap merges
        // nothing.
        mergeConfigMap(new StringConfigParser(cache).toMap());
        MethodBeat.o(6874);
    }

    private void persistAndApplyConfig(@Nullable JsonObject response) {
        MethodBeat.i(6875);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 2639, this, new Object[]{response}, void.class);
            if (patch.intercepted && !patch.callOriginal) {
                MethodBeat.o(6875);
                return;
            }
        }

        if (response == null) {
            MethodBeat.o(6875);
            return;
        }

        // The raw JSON text is saved under the key fetchFeatureConfig reads, so the next fetch
        // starts from this reply; without an Application the save is skipped but the merge still
        // runs.
        Application context = FeedConfig.getApplication();
        if (context != null) {
            PreferenceUtil.putString(context, "key_video_feed_feature_configs", response.toString());
        }

        mergeConfigMap(new JsonConfigMapper(response).toStringMap());
        // Written after the merge; as a volatile write, a thread that reads true also sees the
        // merged values.
        loaded = true;
        MethodBeat.o(6875);
    }

    private void mergeConfigMap(@Nullable Map<String, String> configMap) {
        MethodBeat.i(6876);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(2, 2640, this, new Object[]{configMap}, void.class);
            if (patch.intercepted && !patch.callOriginal) {
                MethodBeat.o(6876);
                return;
            }
        }
        // putAll adds new keys and overwrites existing ones, and keys absent from this map keep
        // earlier values: stored {a=1, b=2} merged with {b=3, c=4} gives {a=1, b=3, c=4}.
        if (configMap != null) {
            for (String key : blockedKeys) {
                configMap.remove(key);
            }
            featureConfigs.putAll(configMap);
        }
        MethodBeat.o(6876);
    }
}
