/*
 * Holder returned by CpcAdManager's loaders, carrying the SDK request and an optional result
 * bundle.
 */
package com.norvarel.qukan.ad.cpc;

import com.elvenor.advlib.core.AdRequest;
import com.elvenor.advlib.core.ICliBundle;

public class CpcAdResponse {

    public ICliBundle bundle;

    public AdRequest adRequest;
}
