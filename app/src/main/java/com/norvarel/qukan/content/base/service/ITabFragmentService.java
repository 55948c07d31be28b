/*
 * Declares a service that builds a tab fragment from a fragment, arguments and an origin code, and
 * reports plugin name and version.
 */
package com.norvarel.qukan.content.base.service;

import android.os.Bundle;
import android.support.annotation.Keep;

@Keep
public interface ITabFragmentService<T> {
    /**
     * Values for the fromWhere argument of getTabFragment.
     */
    int FROM_HOME = 1;
    int FROM_VIDEO = 2;

    ServiceMarker getTabFragment(T fragment, Bundle args, int fromWhere);

    void readLocal255();

    String getPluginName();

    String getPluginVersion();
}
