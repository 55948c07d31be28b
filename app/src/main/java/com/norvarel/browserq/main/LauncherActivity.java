/*
 * Splash screen that gates entry to MainActivity on a privacy agreement and an optional
 * phone-state permission request. The AgreementDialog built in showDialog records agreement in
 * SpUtils and then runs launchNextActivity; on denial it finishes the activity. launchNextActivity
 * goes straight to enterMainActivity when READ_PHONE_STATE is already granted or a past request
 * was answered. Otherwise it asks through RiskAverseManager with request code 5002, and
 * onRequestPermissionsResult then records the answer and enters the main screen. Every method,
 * including the dialog listener's, checks its static sMethodTrampoline first. When the call is
 * intercepted without asking for the original, it returns early, passing back the trampoline's
 * result where there is one.
 */
package com.norvarel.browserq.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.norvarel.browserq.startPage.AgreementDialog;
import com.norvarel.framework.coldstart.privacy.AbstractPrivacyDialog;
import com.norvarel.framework.coldstart.privacy.AbstractSplashActivity;
import com.norvarel.framework.coldstart.privacy.PrivacyStartup;
import com.norvarel.open.averse.RiskAverseManager;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends AbstractSplashActivity {

    public static MethodTrampoline sMethodTrampoline;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MethodBeat.i(5399);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(4, 1209, this, new Object[]{savedInstanceState}, void.class);
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5399);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        MethodBeat.o(5399);
    }

    @Override
    public Class<? extends Activity> intentClass() {
        MethodBeat.i(5400);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(1, 1210, this, new Object[0], Class.class);
            if (tr.intercepted && !tr.callOriginal) {
                Class jump = (Class) tr.result;
                MethodBeat.o(5400);
                return jump;
            }
        }
        // enterMainActivity starts this activity, so a trampoline override here changes that
        // destination as well.
        Class jump = MainActivity.class;
        MethodBeat.o(5400);
        return jump;
    }

    @Override
    public AbstractPrivacyDialog showDialog() {
        MethodBeat.i(5401);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(1, 1211, this, new Object[0], AbstractPrivacyDialog.class);
            if (tr.intercepted && !tr.callOriginal) {
                AbstractPrivacyDialog dialog = (AbstractPrivacyDialog) tr.result;
                MethodBeat.o(5401);
                return dialog;
            }
        }
        AbstractPrivacyDialog dialog = new AgreementDialog(this, new AbstractPrivacyDialog.PrivacyListener() {
            // The listener has its own static hook, separate from the activity's.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onAgree(AbstractPrivacyDialog dialog) {
                MethodBeat.i(5407);
                if (sMethodTrampoline != null) {
                    TrampolineResult tr = sMethodTrampoline.invoke(1, 1216, this, new Object[]{dialog}, void.class);
                    if (tr.intercepted && !tr.callOriginal) {
                        MethodBeat.o(5407);
                        return;
                    }
                }
                SpUtils.putBoolean("key_user_has_agree", true);
                // Agreement moves on to the permission check rather than going straight to
                // MainActivity.
                launchNextActivity();
                MethodBeat.o(5407);
            }

            @Override
            public void onDeny(AbstractPrivacyDialog dialog) {
                MethodBeat.i(5408);
                if (sMethodTrampoline != null) {
                    TrampolineResult tr = sMethodTrampoline.invoke(1, 1217, this, new Object[]{dialog}, void.class);
                    if (tr.intercepted && !tr.callOriginal) {
                        MethodBeat.o(5408);
                        return;
                    }
                }
                // Denying only closes the splash screen; nothing on this path opens MainActivity.
                finish();
                MethodBeat.o(5408);
            }
        });
        // The dialog is shown before it is returned, so the caller receives a dialog that is
        // already on screen.
        dialog.show();
        MethodBeat.o(5401);
        return dialog;
    }

    @Override
    public boolean doWithPrivacy() {
        MethodBeat.i(5402);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(1, 1212, this, new Object[0], boolean.class);
            if (tr.intercepted && !tr.callOriginal) {
                boolean result = (Boolean) tr.result;
                MethodBeat.o(5402);
                return result;
            }
        }
        // Runs the privacy-gated startup tasks on the application instance and then reports false.
        PrivacyStartup.runStartupTasks(BaseApplication.getInstance());
        MethodBeat.o(5402);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MethodBeat.i(5403);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(1, 1213, this, new Object[]{requestCode, permissions, grantResults}, void.class);
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5403);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.log("----------launch doafter init ------ onRequestPermissionsResult 5002 : " + grantResults);
        // Any answer to request 5002, granted or refused, stores key_has_deny_permission as true
        // and opens the main screen. As a result, launchNextActivity skips the request on later
        // launches.
        if (requestCode == 5002) {
            Logger.log("----------launch doafter init ------ onRequestPermissionsResult 5002 : ");
            SpUtils.putBoolean("key_has_deny_permission", true);
            enterMainActivity();
        }
        MethodBeat.o(5403);
    }

    private void launchNextActivity() {
        MethodBeat.i(5404);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(2, 1214, this, new Object[0], void.class);
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5404);
                return;
            }
        }
        // Only READ_PHONE_STATE is checked, so the list holds zero or one entry.
        List<String> needPermissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add("android.permission.READ_PHONE_STATE");
        }
        // The request is skipped when nothing is missing or a previous answer was stored, so the
        // permission is asked for only until the user answers once.
        if (needPermissions.isEmpty() || SpUtils.getBoolean("key_has_deny_permission", false)) {
            enterMainActivity();
        } else {
            // Uses request code 5002, the code that onRequestPermissionsResult matches.
            RiskAverseManager.requestPermissions(LauncherActivity.this, needPermissions.toArray(new String[needPermissions.size()]), 5002);
        }
        MethodBeat.o(5404);
    }

    private void enterMainActivity() {
        MethodBeat.i(5405);
        if (sMethodTrampoline != null) {
            TrampolineResult tr = sMethodTrampoline.invoke(2, 1215, this, new Object[0], void.class);
            if (tr.intercepted && !tr.callOriginal) {
                MethodBeat.o(5405);
                return;
            }
        }
        // The destination comes from intentClass rather than from a fixed class.
        startActivity(new Intent(LauncherActivity.this, intentClass()));
        // Finishing removes the splash screen from the back stack, so Back from the main screen
        // does not return here.
        finish();
        MethodBeat.o(5405);
    }
}
