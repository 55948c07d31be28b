package com.norvarel.qukan.dialog;

import android.content.Context;

/** A BaseDialog used as a pop-up over a page (web pop-ups). */
public class BasePopDialog extends BaseDialog {
    public BasePopDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
