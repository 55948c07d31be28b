/*
 * Bridges the dialog's show event to FlowHelpDialog.reportShow for the dialog it was built with; a
 * non-null static sMethodTrampoline that reports a patch without the original skips the report.
 */
package com.norvarel.home.dialog;

import android.content.DialogInterface;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class FlowHelpDialogShowListener implements DialogInterface.OnShowListener {

  private final FlowHelpDialog dialog;

  FlowHelpDialogShowListener(FlowHelpDialog dialog) {
    this.dialog = dialog;
  }

@Override
  public void onShow(DialogInterface dialog) {
MethodBeat.i(7315);    MethodTrampoline sMethodTrampoline = FlowHelpDialogShowListener.sMethodTrampoline;
if (sMethodTrampoline != null) {
  TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 6778, this,new Object[]{dialog}, Void.TYPE);
  if (trampolineResult.patched && !trampolineResult.callOriginal) {
    MethodBeat.o(7315);
    return;
  }

}

    // The report goes to the stored dialog, while the DialogInterface argument is only passed
    // along.
    this.dialog.reportShow(dialog);MethodBeat.o(7315);
  }

  public static MethodTrampoline sMethodTrampoline;
}
