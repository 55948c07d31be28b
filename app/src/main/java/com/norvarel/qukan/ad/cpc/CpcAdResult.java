/*
 * Returned by loadNativeAd; rewardVideo is set when adType is 4.
 */
package com.norvarel.qukan.ad.cpc;

import com.elvenor.advlib.core.IMultiAdObject;

public class CpcAdResult {

    public boolean rewardVideo;

    public IMultiAdObject multiAdObject;

}
