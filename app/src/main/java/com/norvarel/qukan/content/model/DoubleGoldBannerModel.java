package com.norvarel.qukan.content.model;

import android.support.annotation.Keep;

/**
 * The double-gold banner shown in the feed, stored as JSON under "key_double_gold_banner_model".
 */
@Keep
public class DoubleGoldBannerModel {

    public String doubleGoldBannerImageUrl;

    /** Where a tap on the banner leads. */
    public String doubleGoldBannerSkipUrl;

    /** Seconds the banner stays open; 0 or less means 5. */
    public int showTime;
}
