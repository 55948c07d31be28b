/*
 * Lists the ad source types. parseByType maps "baidu" in any letter case to BaiDu, and maps
 * anything else, including null, to AdsAd. Without a patch, CPC_SDK is never returned.
 */
package com.norvarel.qukan.ad;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public enum AdTypeEnum {

    AdsAd,
    BaiDu,
    CPC_SDK;

    public static MethodTrampoline sMethodTrampoline;

    public static AdTypeEnum parseByType(String type) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(9, 15475, null, new Object[]{type}, AdTypeEnum.class);
            if (result.patched && !result.callOriginal) {
                return (AdTypeEnum) result.result;
            }
        }

        if ("baidu".equalsIgnoreCase(type)) return BaiDu;
        return AdsAd;
    }
}
