/*
 * Keeps a process-wide registry of config items keyed by each item's own key and moves their
 * values between three places: a JSON object, the "ksadsdk_config" preferences file, and the items
 * themselves. Items must be registered before any update, save or load, since every pass walks
 * only the registered set. Each item reads and writes its own value, so this class only picks
 * which items take part.
 */
package com.kwad.sdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.kwad.sdk.core.config.item.ConfigItem;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ConfigManager {
    /**
     * A second register call with the same key replaces the earlier item; the concurrent map lets
     * registration run while another thread iterates.
     */
    private static Map<String, ConfigItem> configItems;

    static {
        MethodBeat.i(10916);
        configItems = new ConcurrentHashMap<>();
        MethodBeat.o(10916);
    }

    /**
     * A null editor is skipped; this only stages values, and the caller commits them.
     */
    private static void writeItems(SharedPreferences.Editor editor) {
        MethodBeat.i(10914);
        if (editor != null) {
            for (final String prefsKey : configItems.keySet()) {
                configItems.get(prefsKey).writeTo(editor);
            }
        }
        MethodBeat.o(10914);
    }

    private static void loadItems(SharedPreferences preferences) {
        MethodBeat.i(10915);
        if (preferences != null) {
            for (final String prefsKey : configItems.keySet()) {
                configItems.get(prefsKey).loadFrom(preferences);
            }
        }
        MethodBeat.o(10915);
    }

    public static <T> void register(@NonNull ConfigItem<T> item) {
        MethodBeat.i(10910);
        configItems.put(item.getKey(), item);
        MethodBeat.o(10910);
    }

    /**
     * A null object is ignored, and items whose key is absent keep their current value.
     */
    public static void updateFromJson(JSONObject localJsonObj) {
        MethodBeat.i(10911);
        if (localJsonObj == null) {
            MethodBeat.o(10911);
            return;
        }
        for (final String prefsKey : configItems.keySet()) {
            ConfigItem item = configItems.get(prefsKey);
            if (localJsonObj.has(prefsKey)) {
                // The whole object is passed, so the item reads its own key from it.
                item.parseJson(localJsonObj);
            }
        }
        MethodBeat.o(10911);
    }

    @WorkerThread
    public static synchronized boolean saveToPreferences(Context context) {
        MethodBeat.i(10912);
        if (context != null) {
            final SharedPreferences.Editor preferenceEditor =
                    context.getSharedPreferences("ksadsdk_config", Context.MODE_PRIVATE).edit();
            writeItems(preferenceEditor);
            // commit() writes to disk synchronously and reports success, which is why this runs on
            // a worker thread.
            boolean commited = preferenceEditor.commit();
            MethodBeat.o(10912);
            return commited;
        }
        MethodBeat.o(10912);
        return false;
    }

    @WorkerThread
    public static synchronized void loadFromPreferences(Context context) {
        MethodBeat.i(10913);
        if (context != null) {
            SharedPreferences preferences =
                    context.getSharedPreferences("ksadsdk_config", Context.MODE_PRIVATE);
            if (preferences != null) {
                loadItems(preferences);
            }
        }
        MethodBeat.o(10913);
    }
}
