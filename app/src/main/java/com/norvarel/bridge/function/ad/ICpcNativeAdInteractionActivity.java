package com.norvarel.bridge.function.ad;

import android.view.ViewGroup;

/**
 * An activity that can hold native CPC ads over its page.
 */
public interface ICpcNativeAdInteractionActivity {

    ViewGroup getRootView();
}
