/*
 * Base dialog that builds its view through subclass hooks and wires an agree button and a deny
 * button. Each click dismisses the dialog, runs a default handler, then calls an optional
 * listener. Agreeing runs PrivacyStartup.runStartupTasks and denying runs
 * PrivacyStartup.handleDenied, and subclasses may override either handler. Every method first
 * consults the static trampoline, which can replace the call entirely.
 */
package com.norvarel.framework.coldstart.privacy;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public abstract class AbstractPrivacyDialog extends Dialog {
    private TextView agreeButton;
    private TextView denyButton;
    private View contentView;

    public AbstractPrivacyDialog(@NonNull final Context context, final PrivacyListener listener) {
        super(context);

        // These abstract hooks run inside the base constructor, before the subclass constructor
        // body, so they cannot rely on subclass fields set there. Both finders must return
        // non-null views, or setOnClickListener throws.
        contentView = createContentView(context);
        agreeButton = findAgreeButton(contentView);
        denyButton = findDenyButton(contentView);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A trampoline that intercepts without calling the original skips the dismiss, the
                // handler and the listener alike.
                if (AbstractPrivacyDialog.sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = AbstractPrivacyDialog.sMethodTrampoline.invoke(1, 3111, this, new Object[]{v}, void.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return;
                    }
                }
                // The dialog closes first, then the default handling runs, then the listener is
                // called. The listener receives the outer dialog, not this click listener.
                dismiss();
                handleAgree(context);
                if (listener != null) {
                    listener.onAgree(AbstractPrivacyDialog.this);
                }
            }
        });

        denyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbstractPrivacyDialog.sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = AbstractPrivacyDialog.sMethodTrampoline.invoke(1, 3112, this, new Object[]{v}, void.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return;
                    }
                }
                // Follows the same order as agree and ends with onDeny. A null listener is
                // allowed.
                dismiss();
                handleDeny(context);
                if (listener != null) {
                    listener.onDeny(AbstractPrivacyDialog.this);
                }
            }
        });
        // The content view is installed only after both click listeners are attached.
        setContentView(contentView);
    }

    protected void handleAgree(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 3109, this, new Object[]{context}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        PrivacyStartup.runStartupTasks(context);
    }

    protected void handleDeny(Context context) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 3110, this, new Object[]{context}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        PrivacyStartup.handleDenied(context);
    }

    public abstract View createContentView(Context context);
    public abstract TextView findAgreeButton(View contentView);
    protected abstract TextView findDenyButton(View contentView);

    public interface PrivacyListener {
        void onAgree(AbstractPrivacyDialog dialog);
        void onDeny(AbstractPrivacyDialog dialog);
    }

    /**
     * Shared by all instances and by both anonymous listeners. While it is null, every method runs
     * its normal body.
     */
    public static MethodTrampoline sMethodTrampoline;
}
