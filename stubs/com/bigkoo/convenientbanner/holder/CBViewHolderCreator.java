// Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner), which Maven Central does not serve.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/** Makes the holder of a page view inflated from getLayoutId. */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
