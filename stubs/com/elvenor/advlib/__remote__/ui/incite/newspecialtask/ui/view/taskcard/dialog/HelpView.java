// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
package com.elvenor.advlib.__remote__.ui.incite.newspecialtask.ui.view.taskcard.dialog;

import android.content.Context;

public class HelpView {

    /** The label of the app the context belongs to; empty when there is no context. */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}
