// Stand-in for the plugin framework's PluginV4FragmentHostCallback, which is not on the class path. It sits
// in the support library's package because it wraps the package-private parts of FragmentHostCallback.
// It wraps a fragment's existing host so that the fragment sees a plugin's context (for its resources and
// layout inflater), while everything else (activity, handler, fragment manager, starting activities,
// permissions) still goes to the original host.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class PluginV4FragmentHostCallback extends FragmentHostCallback<Object> {
    private final FragmentHostCallback<?> base;

    public PluginV4FragmentHostCallback(@NonNull FragmentHostCallback<?> base, @NonNull Context pluginContext) {
        super(base.getActivity(), pluginContext, base.getHandler(), base.onGetWindowAnimations());
        this.base = base;
    }

    @Nullable
    @Override
    public Object onGetHost() {
        return base.onGetHost();
    }

    @Override
    public LayoutInflater onGetLayoutInflater() {
        return base.onGetLayoutInflater().cloneInContext(getContext());
    }

    @Override
    public void onDump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        base.onDump(prefix, fd, writer, args);
    }

    @Override
    public boolean onShouldSaveFragmentState(Fragment fragment) {
        return base.onShouldSaveFragmentState(fragment);
    }

    @Override
    public void onSupportInvalidateOptionsMenu() {
        base.onSupportInvalidateOptionsMenu();
    }

    @Override
    public void onStartActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        base.onStartActivityFromFragment(fragment, intent, requestCode);
    }

    @Override
    public void onStartActivityFromFragment(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        base.onStartActivityFromFragment(fragment, intent, requestCode, options);
    }

    @Override
    public void onStartIntentSenderFromFragment(Fragment fragment, IntentSender intent, int requestCode,
            @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options)
            throws IntentSender.SendIntentException {
        base.onStartIntentSenderFromFragment(fragment, intent, requestCode, fillInIntent, flagsMask, flagsValues,
                extraFlags, options);
    }

    @Override
    public void onRequestPermissionsFromFragment(@NonNull Fragment fragment, @NonNull String[] permissions, int requestCode) {
        base.onRequestPermissionsFromFragment(fragment, permissions, requestCode);
    }

    @Override
    public boolean onShouldShowRequestPermissionRationale(@NonNull String permission) {
        return base.onShouldShowRequestPermissionRationale(permission);
    }

    @Override
    public boolean onHasWindowAnimations() {
        return base.onHasWindowAnimations();
    }

    @Nullable
    @Override
    public View onFindViewById(int id) {
        return base.onFindViewById(id);
    }

    @Override
    public boolean onHasView() {
        return base.onHasView();
    }

    @Override
    FragmentManagerImpl getFragmentManagerImpl() {
        return base.getFragmentManagerImpl();
    }

    @Override
    void onAttachFragment(Fragment fragment) {
        base.onAttachFragment(fragment);
    }
}
