/*
 * A host fragment that loads a plugin fragment class named in its arguments and shows it inside
 * its own child container R.id.fl_container. onCreateView sets up the child FragmentManager and a
 * FragmentStateHelper, and onViewCreated creates or reuses the child fragment. The visibility,
 * hidden and save-state callbacks then pass through to that child or its manager. pluginFragment
 * is set only by onViewCreated, so calls made before then fall back to the wrapper's own
 * behaviour. When sMethodTrampoline is set, a call it reports as handled and not passed through
 * returns its value instead of the code below.
 */
package com.norvarel.qukan.plugin.framework.runtime.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.PluginManager;
import com.norvarel.qukan.plugin.exception.LoadException;
import com.norvarel.qukan.plugin.exception.PluginException;
import com.norvarel.qukan.plugin.framework.PluginClassResolver;

import qukan.jifen.com.library.R;

public class FragmentWrapper extends Fragment {
    public static MethodTrampoline sMethodTrampoline;

    @Nullable
    private Fragment pluginFragment;
    /**
     * Set in onCreateView; while it is still null, onHiddenChanged does nothing to the child.
     */
    private FragmentManager childFragmentManager;

    /**
     * Created in onCreateView; while it is null, onSaveInstanceState skips the strip and the
     * restore.
     */
    private FragmentStateHelper stateHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MethodTrampoline sMethodTrampoline = FragmentWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23628, this, new Object[]{inflater, container, savedInstanceState},
                    View.class);
            if (result.handled && !result.passThrough) {
                return (View) result.value;
            }
        }
        childFragmentManager = getChildFragmentManager();
        stateHelper = new FragmentStateHelper(childFragmentManager);

        return inflater.inflate(R.layout.fragment_wrapper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        MethodTrampoline sMethodTrampoline = FragmentWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23629, this, new Object[]{view, savedInstanceState},
                    void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        try {
            // If the child manager already holds a fragment in the container, for example one
            // restored from saved state, that fragment is reused instead of a second one being
            // created.
            Fragment existingFragment = getChildFragmentManager().findFragmentById(R.id.fl_container);
            if (existingFragment == null) {
                // newInstance needs an accessible no-argument constructor. Its failure, like any
                // failure from getFragmentClass, is printed and leaves the container empty and
                // pluginFragment unchanged.
                Fragment newFragment = getFragmentClass().newInstance();

                final Bundle arguments = getArguments();
                // The wrapper's arguments, including fragment_package, fragment_class and
                // _fm_commit_now, are set on the child as well.
                if (arguments != null) newFragment.setArguments(arguments);
                pluginFragment = newFragment;
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                        .replace(R.id.fl_container, pluginFragment);

                // With _fm_commit_now true in those arguments, the replace completes before
                // onViewCreated returns; otherwise it is queued with commit.
                if (isCommitNow(pluginFragment)) transaction.commitNow();
                else transaction.commit();
            } else {
                pluginFragment = existingFragment;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reads fragment_package and fragment_class from the arguments. Missing arguments throw
     * PluginException and an unavailable package throws LoadException, and both end in
     * onViewCreated's catch.
     */
    private Class<Fragment> getFragmentClass() throws Exception {
        MethodTrampoline sMethodTrampoline = FragmentWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 23630, this, new Object[0], Class.class);
            if (result.handled && !result.passThrough) {
                return (Class<Fragment>) result.value;
            }
        }
        final Bundle arguments = getArguments();
        if (arguments == null) throw new PluginException("no trace to find any fragment class");

        String packageName = arguments.getString("fragment_package");
        String className = arguments.getString("fragment_class");

        PluginManager pluginManager = PluginManager.getInstance();
        if (!pluginManager.isPluginAvailable(packageName)) {
            throw new LoadException("fragment contains class not installed: " + className + " packageName: " + packageName);
        }
        // The cast is unchecked, so a class that is not a Fragment fails with ClassCastException
        // when onViewCreated assigns the new instance, and that exception is caught there.
        return (Class<Fragment>) PluginClassResolver.loadClass(packageName, className);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        MethodTrampoline sMethodTrampoline = FragmentWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23631, this, new Object[]{outState}, void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        // The order matters: plugin fragments are removed from the child manager before super
        // saves state, and the originals are put back afterwards by a task posted to the main
        // thread.
        if (stateHelper != null) stateHelper.stripPluginFragments();

        super.onSaveInstanceState(outState);
        if (stateHelper != null) stateHelper.restoreState();
    }

    @Override
    public boolean getUserVisibleHint() {
        MethodTrampoline sMethodTrampoline = FragmentWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23632, this, new Object[0], boolean.class);
            if (result.handled && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        // Once the child exists, its hint is what callers see, including a hint set on the child
        // directly.
        if (pluginFragment != null) return pluginFragment.getUserVisibleHint();
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        MethodTrampoline sMethodTrampoline = FragmentWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23633, this, new Object[]{new Boolean(isVisibleToUser)},
                    void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        // Sets the hint on both so the wrapper and the child agree; before onViewCreated sets
        // pluginFragment, only the wrapper's hint is set.
        super.setUserVisibleHint(isVisibleToUser);
        if (pluginFragment != null) {
            pluginFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        MethodTrampoline sMethodTrampoline = FragmentWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23634, this, new Object[]{new Boolean(hidden)},
                    void.class);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        super.onHiddenChanged(hidden);
        if (pluginFragment != null && childFragmentManager != null) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            if (hidden) transaction = transaction.hide(pluginFragment);
            else transaction = transaction.show(pluginFragment);

            // Allowing state loss lets the show or hide be committed even after state is saved,
            // where a plain commit would throw IllegalStateException.
            if (isCommitNow(pluginFragment)) transaction.commitNowAllowingStateLoss();
            else transaction.commitAllowingStateLoss();
        }
    }

    private boolean isCommitNow(Fragment pluginFragment) {
        MethodTrampoline sMethodTrampoline = FragmentWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 23635, this, new Object[]{pluginFragment}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (Boolean) result.value;
            }
        }
        // Returns false for a null fragment, a fragment without arguments, or arguments lacking
        // _fm_commit_now.
        if (pluginFragment == null) return false;

        Bundle arguments = pluginFragment.getArguments();
        if (arguments == null) return false;

        return arguments.getBoolean("_fm_commit_now", false);
    }

    public Fragment getPluginFragment() {
        MethodTrampoline sMethodTrampoline = FragmentWrapper.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23636, this, new Object[0], Fragment.class);
            if (result.handled && !result.passThrough) {
                return (Fragment) result.value;
            }
        }
        return pluginFragment;
    }
}
