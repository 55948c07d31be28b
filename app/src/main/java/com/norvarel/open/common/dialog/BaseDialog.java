package com.norvarel.open.common.dialog;

import android.content.Context;

/**
 * A CommonDialog that reports under a name (getReportName, the class name unless overridden).
 */
public class BaseDialog extends CommonDialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public String getReportName() {
        return getClass().getSimpleName();
    }
}
