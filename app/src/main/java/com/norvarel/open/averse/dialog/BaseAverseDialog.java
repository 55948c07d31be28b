/*
 * Dialog base that applies the library's dialog theme and holds the callback that subclasses
 * notify when the user confirms or refuses.
 */
package com.norvarel.open.averse.dialog;

import android.app.Dialog;
import android.content.Context;

import com.norvarel.open.averse.R;
import com.norvarel.open.averse.callback.AverseCallback;

public class BaseAverseDialog extends Dialog {

    protected AverseCallback callback;

    public BaseAverseDialog(Context context) {
        super(context, R.style.AverseBaseDialog);
    }

}
