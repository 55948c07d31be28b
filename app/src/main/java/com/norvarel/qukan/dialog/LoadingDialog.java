package com.norvarel.qukan.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/** A spinner shown while a request runs; back cancels it. */
public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(true);
    }

    /** Above the other dialogs, so it is never kept waiting. */
    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }
}
