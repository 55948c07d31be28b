/*
 * Holds the app's switch data and serves lookups by name. On first use, the single instance reads
 * the hit experiment ids and the stored switch JSON from preferences. When the newer keys are
 * empty, it falls back to default-preference keys, then loads the JSON into a Features cache.
 * getFeature turns the empty placeholder model into null and passes each real model, with the
 * experiment ids, to ExpReporter. In MMKV mode the preference JSON is skipped and Features reads
 * each switch on demand.
 */
package com.norvarel.qukan.bizswitch;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.bizswitch.model.Features;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * desc   : 开关 Repository
 */
public class SwitchRepository implements SwitchApi {
    /**
     * The preference file and keys for current storage; the keys read through
     * PreferenceUtil.getString serve only as fallbacks.
     */
    private final String prefsName = "qtt_switch";
    private final String switchKeyName = "switch_key";
    //缓存开关数据
    private final Features features = new Features();
    private final String testIdsKeyName = "test_ids";
    //命中的实验 id 文本
    private String switchJson;
    //标志开关数据是否加载完成
    private boolean loaded = false;

    private final ExpReporter expReporter = new ExpReporter();


    public static SwitchRepository getInstance() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9,
                    16203, null, new Object[0], SwitchRepository.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (SwitchRepository) trampolineResult.result;
            }
        }

        // The holder class is initialised on first access, so the constructor, with its preference
        // reads and JSON parse, runs once and lazily.
        return RepositoryHolder.instance;
    }

    private SwitchRepository() {
        // The switchJson field keeps the experiment-id text; loadSwitchConfig reads the switch
        // JSON into a local of the same name and leaves this field untouched.
        switchJson = readTestIds();
        loadSwitchConfig();
    }

    private void loadSwitchConfig() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2,
                    16204, this, new Object[0], void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }


        // In MMKV mode nothing is parsed and the features stay empty, so every lookup falls
        // through to Features' per-name MMKV read.
        if (SwitchFlags.useMmkvStorage){
            return;
        }

        // A parse failure, or JSON whose top level is not an object, is printed and swallowed; the
        // features stay empty, loaded is still set, and lookups simply find nothing.
        try {
            String switchJson = readSwitchJson();
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonParse = jsonParser.parse(switchJson);

            this.features.load(jsonParse.getAsJsonObject());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        loaded = true;

    }

    private String readSwitchJson() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2,
                    16205, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (String) trampolineResult.result;
            }
        }

        String s = PreferenceUtil.getStringFromPrefs(App.get(), prefsName, switchKeyName, "");
        // An empty value from the newer preference file falls back to the default-preference key,
        // whose result is returned unchanged.
        if (TextUtils.isEmpty(s)) {
            s = PreferenceUtil.getString(App.get(), "key_switch_root");
        }
        return s;
    }

    private String readTestIds() {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2,
                    16207, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (String) trampolineResult.result;
            }
        }

        String testIds = PreferenceUtil.getStringFromPrefs(App.get(), prefsName, testIdsKeyName, "");
        // The same fallback as readSwitchJson, for the text later sent as hit_exp_ids.
        if (TextUtils.isEmpty(testIds)) {
            testIds = PreferenceUtil.getString(App.get(), "key_switch_test_ids");
        }
        return testIds;
    }

    @Override
    public FeaturesItemModel getFeature(String name) {

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1,
                    16211, this, new Object[]{name}, FeaturesItemModel.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return (FeaturesItemModel) trampolineResult.result;
            }
        }

        // Empty or null names return null before reaching Features, whose concurrent caches cannot
        // take a null key.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        FeaturesItemModel model = features.getFeature(name);
        // The placeholder is compared by identity, so callers see either null or a real model.
        if (model == Features.EmptyFeaturesItemModel.getInstance()) {
            return null;
        }
        // This runs on every successful lookup, but ExpReporter drops names it has seen, so only
        // the first lookup of each name can produce an event.
        expReporter.reportExpUsage(model, switchJson);
        return model;
    }


    private static class RepositoryHolder {
        public static final SwitchRepository instance = new SwitchRepository();
    }


    public static MethodTrampoline sMethodTrampoline;
}
