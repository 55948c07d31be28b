package com.norvarel.qukan.plugin.framework.runtime.fragment;

import android.support.v4.app.FragmentActivity;

/** The host activity as a plugin fragment sees it: the plugin's classes, resources and theme. */
public class ActivityWrapperForFragment extends PluginContextThemeWrapper {
    private final FragmentActivity activity;

    public ActivityWrapperForFragment(FragmentActivity activity, String pluginPackage) {
        super(activity, pluginPackage, true);
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }
}
