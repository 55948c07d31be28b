/*
 * Callback through which BaseFragment reports each change of its visibility.
 */
package com.norvarel.qkbase.view.fragment;

import android.support.v4.app.Fragment;

public interface FragmentVisibilityListener {
    void onVisibilityChanged(Fragment fragment, boolean visible);
}
