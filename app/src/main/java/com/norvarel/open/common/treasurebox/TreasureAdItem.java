/*
 * Pairs an ad id with an ad object from the ad library. The id is fixed at construction, while the
 * ad object can be swapped through setAdObject. Each accessor first lets an installed trampoline
 * answer in place of the field.
 */
package com.norvarel.open.common.treasurebox;

import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * desc   : 宝箱广告项
 *
 */
public class TreasureAdItem {
    // 热修复入口，设置后可接管方法调用
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Package-private, so same-package code can read it without the trampoline check in getAdId.
     */
    String adId;
    IMultiAdObject adObject;
    /**
     * Starts true; this class has no accessor for it.
     */
    boolean enabled = true;

    /**
     * 构造函数
     *
     * @param adId     广告ID
     * @param adObject 广告对象
     */
    public TreasureAdItem(String adId, IMultiAdObject adObject) {
        // Stored as given, without null checks.
        this.adId = adId;
        this.adObject = adObject;
    }

    /**
     * 获取广告ID
     *
     * @return 广告ID
     */
    public String getAdId() {
        // When a trampoline is installed and handles the call without callOriginal, its result is
        // returned instead of the field.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9436, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return adId;
    }

    /**
     * 获取广告对象
     *
     * @return 广告对象
     */
    public IMultiAdObject getAdObject() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9438, this, new Object[0], IMultiAdObject.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (IMultiAdObject) patchResult.result;
            }
        }
        return adObject;
    }

    /**
     * 设置广告对象
     *
     * @param adObject 广告对象
     */
    public void setAdObject(IMultiAdObject adObject) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9439, this, new Object[]{adObject}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        this.adObject = adObject;
    }
}
