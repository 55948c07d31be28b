package com.norvarel.bridge;

import android.content.Context;

import com.norvarel.bridge.base.IH5Bridge;

/**
 * What the host app gives the bridge, found through ServiceManager.
 */
public interface IBridgeProvider {

    Context getContext();

    IH5Bridge getH5bridge();

    String getNativeId();

    Class getWebViewActivityClassForIntent(int engine);

    String getInnoPackageName();
}
