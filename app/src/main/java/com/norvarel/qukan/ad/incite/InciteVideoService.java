/*
 * Contract the reward video service exposes: show loads and plays an ad in one call, while loadAd
 * returns the load as an Observable.
 */
package com.norvarel.qukan.ad.incite;

import android.app.Activity;
import android.os.Bundle;

import com.norvarel.qukan.ad.feeds.CpcFeedAd;

import io.reactivex.Observable;

public interface InciteVideoService {
    void show(Activity activity, String en, Bundle extras, InciteVideoImp.InciteVideoListener2 listener);

    Observable<CpcFeedAd> loadAd(Activity activity, String en, Bundle extras, InciteVideoImp.InciteVideoListener2 listener);
}
