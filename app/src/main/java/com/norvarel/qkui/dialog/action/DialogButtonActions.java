/*
 * Handles clicks on a dialog's first and second buttons. Each handler records matching enter and
 * exit marks with MethodBeat and offers the call to a static trampoline. Beyond that, neither
 * handler does any work.
 */
package com.norvarel.qkui.dialog.action;

import android.content.DialogInterface;
import android.widget.TextView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class DialogButtonActions extends DialogActionBase {

    /**
     * Hides the inherited field of the same name, so these handlers read this class's copy rather
     * than DialogActionBase's.
     */
    public static MethodTrampoline sMethodTrampoline;

    public void onFirstButtonClick(DialogInterface dialog, TextView firstButton) {
        MethodBeat.i(8709);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13032, this, new Object[]{dialog, firstButton}, void.class);
            // When a trampoline reports the call handled and not passed through, the handler
            // returns at once. It still emits the exit mark that pairs with its entry mark.
            if(result.handled && !result.passThrough) {
                MethodBeat.o(8709);
                return;
            }
        }
        MethodBeat.o(8709);
    }

    public void onSecondButtonClick(DialogInterface dialog, TextView secondButton) {
        MethodBeat.i(8710);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13033, this, new Object[]{dialog, secondButton}, void.class);
            if(result.handled && !result.passThrough) {
                MethodBeat.o(8710);
                return;
            }
        }
        MethodBeat.o(8710);
    }
}
