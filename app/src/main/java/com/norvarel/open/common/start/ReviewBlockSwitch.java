/*
 * Lazily created singleton that answers whether a feature switch is on. It reads FeaturesItemModel
 * entries from the AbSwitchConfig service and caches the answer for the last key read.
 * isReviewBlocked asks isFeatureEnabled for the "review_block" key. configLoaded, loadedKey and
 * featureEnabled form one cached entry shared by every caller of the instance. Each method first
 * defers to the static MethodTrampoline when it is set and reports a patched, unskipped result.
 */
package com.norvarel.open.common.start;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.open.qbase.abswitch.model.FeaturesItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 审核需要屏蔽的一些功能
 */
public class ReviewBlockSwitch {
    private static ReviewBlockSwitch instance;
    public static MethodTrampoline sMethodTrampoline;
    public final String pureTag = "pure";
    public final String notPureTag = "not_pure";
    /**
     * The cache holds a single entry, so alternating calls with two different keys re-read the
     * config on every call.
     */
    private boolean configLoaded;
    private boolean featureEnabled;
    private String loadedKey;

    public static ReviewBlockSwitch getInstance() {
        if (ReviewBlockSwitch.sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult invoke9260 = ReviewBlockSwitch.sMethodTrampoline.invoke(9, 9260, null, new Object[0], ReviewBlockSwitch.class);
            if (invoke9260.isPatched && !invoke9260.isSkipped) return (ReviewBlockSwitch) invoke9260.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ReviewBlockSwitch.class) {
                if (instance == null) {
                    instance = new ReviewBlockSwitch();
                }
            }
        }
        return instance;
    }

    /**
     * 判断功能是否开启，首次读取配置后结果会被缓存
     */
    public boolean isFeatureEnabled(String key, boolean defaultVal) {
        if (ReviewBlockSwitch.sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult invoke9262 = ReviewBlockSwitch.sMethodTrampoline.invoke(1, 9262, this, new Object[]{key, Boolean.valueOf(defaultVal)}, Boolean.TYPE);
            if (invoke9262.isPatched && !invoke9262.isSkipped) return ((Boolean) invoke9262.result).booleanValue();
        }
        // AbSwitchConfig is read on the first call and whenever the key differs from the last one read.
        // Its result, or defaultVal when no item exists for the key, is stored and returned by
        // later calls with the same key without another lookup.
        if (!configLoaded || (key == null ? loadedKey != null : !key.equals(loadedKey))) {
            FeaturesItemModel featuresItemModel = ServiceManager.getService(AbSwitchConfig.class).getFeatureItem(key);
            if (featuresItemModel != null) {
                // Only enable == 1 counts as on; 0, 2 or any other value reads as off.
                featureEnabled = featuresItemModel.enable == 1;
            } else {
                // The default is cached too: a later call with the same key but a different
                // defaultVal still returns the first call's value.
                featureEnabled = defaultVal;
            }
            loadedKey = key;
            configLoaded = true;
        }
        return featureEnabled;
    }

    /**
     * 是否审核期间需要屏蔽功能
     */
    public boolean isReviewBlocked() {
        if (ReviewBlockSwitch.sMethodTrampoline != null) {
            com.norvarel.qukan.patch.TrampolineResult invoke9263 = ReviewBlockSwitch.sMethodTrampoline.invoke(1, 9263, this, new Object[0], Boolean.TYPE);
            if (invoke9263.isPatched && !invoke9263.isSkipped) return ((Boolean) invoke9263.result).booleanValue();
        }
        // pureTag.equals(pureTag) compares the string with itself, so the default passed is true,
        // and with no "review_block" item the answer is true.
        return isFeatureEnabled("review_block", pureTag.equals(pureTag));
    }
}
