/*
 * Declares the ad service contract: initialisation with a Context, Observable-based ad requests by
 * location and style, a variant taking a flag and Bundle, and WebView binding.
 */
package com.norvarel.qukan.ad.adservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.norvarel.qukan.ad.feeds.CpcFeedAd;

import io.reactivex.Observable;

public interface AdService {
    void init(Context context);

    Observable<CpcFeedAd> requestAd(Activity context, String location, String style);

    Observable<CpcFeedAd> requestAdWithExtras(Activity context, String location, String style, boolean showAdInfo, Bundle bundle);

    void bindWebView(Context context, WebView webView);
}
