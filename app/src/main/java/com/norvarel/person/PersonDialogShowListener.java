/*
 * Adapts a dialog's show callback to PersonFragment: onShow passes the shown dialog to the
 * fragment's onMedalDialogDismiss. The exception is when the static sMethodTrampoline reports that
 * it handled the call without fallback; then the fragment is never called.
 */
package com.norvarel.person;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class PersonDialogShowListener implements DialogInterface.OnShowListener {
  public static MethodTrampoline sMethodTrampoline;
  private final PersonFragment fragment;

  PersonDialogShowListener(PersonFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    MethodBeat.i(7924);
    MethodTrampoline sMethodTrampoline = PersonDialogShowListener.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      PatchResult result = sMethodTrampoline.invoke(1, 11574, this, new Object[]{dialog}, void.class);
      if (result.handled && !result.fallback) {
        MethodBeat.o(7924);
        return;
      }
    }
    this.fragment.onMedalDialogDismiss(dialog);
    MethodBeat.o(7924);
  }
}
