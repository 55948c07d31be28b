/*
 * Base launch activity that either shows a privacy dialog or forwards to the next screen,
 * depending on ColdStartFacade.isReported. Subclasses supply the dialog, the privacy decision and
 * the target activity class. onDestroy closes the dialog if it is still showing.
 */
package com.norvarel.framework.coldstart.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norvarel.framework.coldstart.ColdStartFacade;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class AbstractSplashActivity extends Activity {
    protected AbstractPrivacyDialog privacyDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // An intercepting trampoline also skips super.onCreate.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 3113, this, new Object[]{savedInstanceState}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // When nothing has been reported yet, the dialog is kept in a field so that onDestroy can
        // dismiss it later.
        if (!ColdStartFacade.isReported()) {
            privacyDialog = showDialog();
        } else if (!doWithPrivacy()) {
            launchNextActivity();
        }
    }

    @Override
    protected void onDestroy() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 3114, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps it from outliving the activity's window.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
    }

    private void launchNextActivity() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 3115, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Starts the subclass's target class, then finishes this activity so it leaves the back
        // stack.
        startActivity(new Intent(this, intentClass()));
        finish();
    }

    public abstract boolean doWithPrivacy();
    public abstract AbstractPrivacyDialog showDialog();
    public abstract Class<? extends Activity> intentClass();

    public static MethodTrampoline sMethodTrampoline;
}
