/*
 * Reads article feature switches from a JSON features item. getFeaturesItem parses that item from
 * one of two string resources, picked by AppFlags.useLocalConfig. Every reader fetches and parses
 * the item again on each call, then pulls one value from it: tag, http_opt, dl_opt or
 * max_size_down at the top level of the config object, is_disable_delay inside its art object, or
 * the whole art section as a typed TemplateConfig.Config. Each public method first asks
 * sMethodTrampoline; when that is set and its result comes back handled and not skipped, the
 * result is returned in place of the body below.
 */
package com.norvarel.qukan.content.article;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norvarel.feed.news.R;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.content.app.AppFlags;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ArticleConfig {
    /**
     * Static hook checked at the top of every method; while it is null, each method runs its own
     * body.
     */
    public static MethodTrampoline sMethodTrampoline;

    private static int defaultLimit = 500;

    public static FeaturesItemModel getFeaturesItem() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(9, 16591, null, new Object[0], FeaturesItemModel.class);
            if (invoke.handled && !invoke.skipped) {
                return (FeaturesItemModel) invoke.result;
            }
        }
        // Nothing is cached. Each call reads the resource string and builds a new model, so a
        // change to useLocalConfig shows on the next read.
        return FeaturesItemModel.fromJSON(AppFlags.useLocalConfig
                ? AppHelper.getAppContext().getString(R.string.art_tpl_config)
                : AppHelper.getAppContext().getString(R.string.art_tpl_config_online));
    }

    public static String getTag() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(9, 16592, null, new Object[0], String.class);
            if (invoke.handled && !invoke.skipped) {
                return (String) invoke.result;
            }
        }
        // Any failure below lands in the catch and yields null: a null model, a missing tag key
        // (Gson returns null, so the next call throws) or a value that is not a primitive.
        try {
            JsonObject config = getFeaturesItem().getConfig();
            if (config == null) {
                return null;
            }
            return config.getAsJsonPrimitive("tag").getAsString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public static TemplateConfig.Config getArtConfig() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(9, 16595, null, new Object[0], TemplateConfig.Config.class);
            if (invoke.handled && !invoke.skipped) {
                return (TemplateConfig.Config) invoke.result;
            }
        }
        FeaturesItemModel model = getFeaturesItem();
        if (model == null) {
            return null;
        }
        // Only a null model is guarded here, and there is no try block, so an exception from
        // getConfig or getArt reaches the caller.
        TemplateConfig config = model.getConfig(TemplateConfig.class);
        return config != null ? config.getArt() : null;
    }

    public static boolean isDelayDisabled() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(9, 16601, null, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.skipped) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        try {
            JsonObject config = getFeaturesItem().getConfig();
            if (config == null) {
                return false;
            }
            // True only when art.is_disable_delay reads as the integer 1. A value of 0 or 2, a
            // missing art object or key, or a non-numeric value all end as false through the
            // catch.
            return config.getAsJsonObject("art").getAsJsonPrimitive("is_disable_delay").getAsInt() == 1;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public static boolean isHttpOptEnabled() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(9, 16604, null, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.skipped) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        try {
            JsonObject config = getFeaturesItem().getConfig();
            if (config == null) {
                return false;
            }
            // Same rule at the top level: http_opt must be 1, and a missing key throws into the
            // catch and returns false.
            return config.getAsJsonPrimitive("http_opt").getAsInt() == 1;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public static boolean isDlOptEnabled() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(9, 16605, null, new Object[0], Boolean.TYPE);
            if (invoke.handled && !invoke.skipped) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        try {
            JsonObject config = getFeaturesItem().getConfig();
            if (config == null) {
                return false;
            }
            // Unlike http_opt, a missing dl_opt is checked here and returns false without reaching
            // the catch.
            JsonPrimitive opt = config.getAsJsonPrimitive("dl_opt");
            if (opt == null) {
                return false;
            }
            return opt.getAsInt() == 1;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public static int getMaxSizeDown() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke =
                    sMethodTrampoline.invoke(9, 16606, null, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.skipped) {
                return ((Integer) invoke.result).intValue();
            }
        }
        try {
            JsonObject config = getFeaturesItem().getConfig();
            if (config == null) {
                return 1;
            }
            // Clamped to at least 1. A stored 0 or -3 gives 1, 8 gives 8, and a missing key or bad
            // value also falls back to 1.
            return Math.max(1, config.getAsJsonPrimitive("max_size_down").getAsInt());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return 1;
        }
    }
}
