/*
 * Abstract DialogFragment base that keeps a typed reference to its host activity and makes show
 * and dismiss tolerate failures after the host's state is saved. dismiss uses
 * dismissAllowingStateLoss and swallows any error. show falls back to adding itself through a
 * transaction committed with state loss allowed. The remaining lifecycle overrides only offer the
 * call to sMethodTrampoline and then forward to super.
 */
package com.norvarel.open.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class BaseDialogFragment extends DialogFragment {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Null until onAttach and not cleared in onDetach.
     */
    protected BaseActivity hostActivity;

    public BaseDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8789, this, new Object[]{context}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        super.onAttach(context);
        // Any host that is not a BaseActivity makes this cast throw ClassCastException.
        this.hostActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8790, this, new Object[]{savedInstanceState}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void dismiss() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8791, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        try {
            // Allowing state loss avoids the IllegalStateException that a normal dismiss throws
            // after onSaveInstanceState. Every other Throwable is dropped silently as well.
            this.dismissAllowingStateLoss();
        } catch (Throwable ignored) {
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8792, this, new Object[]{manager, tag}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        try {
            // The normal path commits without allowing state loss, so it can throw once the host's
            // state is saved.
            super.show(manager, tag);
        } catch (Throwable e) {
            e.printStackTrace();

            try {
                // Fallback: the same add with the same tag, committed allowing state loss. A
                // dialog shown this way is not kept in saved state. A failure here is only
                // printed.
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }

        }

    }

    @Override
    public void onResume() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8793, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        // Pure pass-through. Subclasses overriding these callbacks must call super for the handler
        // check and the framework behavior to run.
        super.onResume();
    }

    @Override
    public void onPause() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8794, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8795, this, new Object[]{Boolean.valueOf(isVisibleToUser)}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        // Forwards the visibility hint unchanged.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8796, this, new Object[]{Boolean.valueOf(hidden)}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        // Forwards the hidden flag unchanged.
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDetach() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8797, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        // hostActivity keeps its value after detaching.
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline
                    .invoke(1, 8798, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }

        // Pass-through; no view state is cleared here.
        super.onDestroyView();
    }

}
