/*
 * Returns a fragment for a non-null fragment name or web url, placed at the given tab index.
 */
package com.norvarel.open.common.spi;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public interface FragmentRouter {
    Fragment getFragment(Activity activity, @NonNull String fragmentName, int tabIndex);
    Fragment getWebFragment(Activity activity, @NonNull String url, int tabIndex);
}
