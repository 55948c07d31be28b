/*
 * Shows a short-lived toast carrying a text message or a custom view. The static show checks the
 * context and moves to the main looper when called from another thread. It then builds an instance
 * through the private Builder and calls display. display inflates the text layout when no custom
 * view is set, shows a long Toast and schedules dismissTask, which calls dismiss two seconds later
 * to cancel it. Every method except the constructor first offers the call to its class's
 * trampoline, and brackets its work with MethodBeat.i and MethodBeat.o calls that share one id.
 */
package com.norvarel.qkui.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.qkui.R;
import com.norvarel.qkui.view.QkTextView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.ref.WeakReference;

public class QkToast {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Toast gravity. The value -1 means unset, and display then falls back to centered.
     */
    private int gravity;
    private View customView;
    /**
     * Bound to the constructing thread's looper, so the delayed dismissal runs on that thread;
     * show only constructs instances on the main thread. On a thread without a looper this
     * initializer would throw.
     */
    private Handler handler = new Handler();
    private String message;
    /**
     * Posted by display and removed by dismiss. The sMethodTrampoline checked inside run is this
     * anonymous class's own field, which hides the outer one.
     */
    private Runnable dismissTask = new Runnable() {
        public static MethodTrampoline sMethodTrampoline;

        public void run() {
            MethodBeat.i(8733);

            if (sMethodTrampoline != null) {
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(1, 13130, this, new Object[0], Void.TYPE);
                if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                    MethodBeat.o(8733);
                    return;
                }
            }
            QkToast.this.dismiss();
            MethodBeat.o(8733);
        }
    };

    /**
     * Set by display and cancelled by dismiss; it stays null until display gets that far.
     */
    private Toast toast;
  
    /**
     * Copies the builder's values once, so later builder changes do not reach this instance.
     */
    public QkToast(Builder paramBuilder) {
        MethodBeat.i(8724);
        this.message = paramBuilder.getText();
        this.gravity = paramBuilder.getGravity();
        this.customView = paramBuilder.getView();
        MethodBeat.o(8724);
    }

    private static Builder newBuilder() {
        MethodBeat.i(8725);

        if (sMethodTrampoline != null) {
            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(10, 13123, null, new Object[0], Builder.class);
            if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                Builder localBuilder = (Builder) localTrampolineResult.returnValue;
                MethodBeat.o(8725);
                return localBuilder;
            }
        }
        Builder localBuilder = new Builder();

        MethodBeat.o(8725);
        return localBuilder;
    }

    public static void show(final Context context, final String text) {
        MethodBeat.i(8726);

        if (sMethodTrampoline != null) {
            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(9, 13124, null, new Object[]{context, text}, Void.TYPE);
            if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                MethodBeat.o(8726);
                return;
            }
        }
        if (context == null) {
            Log.e("QkToast", "context can not be null");
            MethodBeat.o(8726);
            return;
        }

        // Both branches build and display on the main thread. A call from another thread posts
        // that work to the main looper, and the context and text stay referenced until the post
        // runs.
        if (Looper.myLooper() != Looper.getMainLooper()) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static MethodTrampoline sMethodTrampoline;

                public void run() {
                    MethodBeat.i(8732);

                    if (sMethodTrampoline != null) {
                        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                        TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(1, 13128, this, new Object[0], Void.TYPE);
                        if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                            MethodBeat.o(8732);
                            return;
                        }
                    }
                    QkToast.newBuilder().setText(text).build().display(context);
                    MethodBeat.o(8732);
                }
            });

        } else
            newBuilder().setText(text).build().display(context);
        // When the work was posted, this exit marker is reached before the toast appears.
        MethodBeat.o(8726);
    }

    private void display(Context context) {
        MethodBeat.i(8727);

        if (sMethodTrampoline != null) {
            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(2, 13126, this, new Object[]{context}, Void.TYPE);
            if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                MethodBeat.o(8727);
                return;
            }
        }
        if (context == null) {
            Log.e("QkToast", "context can not be null");
            MethodBeat.o(8727);
            return;
        }

        // There is nothing to show when the message is empty or null and no custom view is set.
        // This branch logs and falls through to the end of the method without a return.
        if ((TextUtils.isEmpty(this.message)) && (this.customView == null)) {
            Log.e("QkToast", "content can not be null or \"\"");
            MethodBeat.o(8727);
        } else {
            WeakReference localWeakReference = new WeakReference(context);
            if (localWeakReference.get() == null) {
                MethodBeat.o(8727);
                return;
            }

            if ((localWeakReference.get() instanceof Activity)) {
                Activity localActivity = (Activity) localWeakReference.get();
                // This reads as isFinishing() || (API 17+ && isDestroyed()), because && binds
                // tighter than ||. isDestroyed only exists from API 17, so older devices check
                // finishing alone. A toast tied to a dying activity is not shown.
                if ((localActivity.isFinishing()) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (localActivity.isDestroyed())) {
                    MethodBeat.o(8727);
                    return;
                }

            }

            View localView = this.customView;

            try {
                // A custom view wins over the message. Otherwise the qkui_toast_text layout is
                // inflated and the message goes into its title view.
                if ((localView == null) && (localWeakReference.get() != null)) {
                    localView = LayoutInflater.from((Context) localWeakReference.get()).inflate(R.layout.qkui_toast_text, null);
                    QkTextView localQkTextView = (QkTextView) localView.findViewById(R.id.title);
                    localQkTextView.setText(this.message);
                }
                toast = new Toast((Context) localWeakReference.get());
                // LENGTH_LONG is cut short by the 2000 ms cancel posted below, so the toast shows
                // for about two seconds.
                toast.setDuration(Toast.LENGTH_LONG);

                // Unset gravity (-1) becomes 17, which is Gravity.CENTER. Any other value, such as
                // 80 for Gravity.BOTTOM, is used as is, with zero offsets.
                toast.setGravity(this.gravity != -1 ? this.gravity : 17, 0, 0);
                toast.setView(localView);
                toast.show();

                // Removing any pending dismissal first means a repeat display on the same instance
                // restarts the two-second window. Without it, an older task could cancel the new
                // toast early.
                this.handler.removeCallbacks(this.dismissTask);

                this.handler.postDelayed(this.dismissTask, 2000L);
            } catch (Throwable localThrowable) {
                ThrowableExtension.printStackTrace(localThrowable);
                Log.e("QkToast", "toast error:" + localThrowable);
            }
            MethodBeat.o(8727);
        }
    }

    /**
     * Cancels the shown toast if display created one, and drops any pending dismissTask. Both
     * steps check for null, so this may run before display or more than once.
     */
    private void dismiss() {
        MethodBeat.i(8728);

        if (sMethodTrampoline != null) {
            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(2, 13127, this, new Object[0], Void.TYPE);
            if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                MethodBeat.o(8728);
                return;
            }
        }
        if (this.toast != null) {
            this.toast.cancel();
        }

        if ((this.dismissTask != null) && (this.handler != null)) {
            this.handler.removeCallbacks(this.dismissTask);
        }
        MethodBeat.o(8728);
    }

    /**
     * Collects text, view and gravity for one QkToast. Only setText is called from show, so there
     * gravity stays -1 and view stays null.
     */
    private static class Builder {
        public static MethodTrampoline sMethodTrampoline;

        private String text;
        private View view;
        private int duration = -1;

        public Builder setText(String paramString) {
            MethodBeat.i(8734);

            if (sMethodTrampoline != null) {
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(1, 13131, this, new Object[]{paramString}, Builder.class);
                if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                    Builder localBuilder = (Builder) localTrampolineResult.returnValue;
                    MethodBeat.o(8734);
                    return localBuilder;
                }
            }
            // Returns this so calls chain, as in newBuilder().setText(text).build().
            this.text = paramString;
            MethodBeat.o(8734);
            return this;
        }
        /**
         * The value -1 marks gravity as unset; display maps it to center.
         */
        private int gravity = -1;

        public String getText() {
            MethodBeat.i(8735);

            if (sMethodTrampoline != null) {
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(1, 13135, this, new Object[0], String.class);
                if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                    String patched = (String) localTrampolineResult.returnValue;
                    MethodBeat.o(8735);
                    return patched;
                }
            }
            String text = this.text;

            MethodBeat.o(8735);
            return text;
        }

        public int getGravity() {
            MethodBeat.i(8736);

            if (sMethodTrampoline != null) {
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(1, 13137, this, new Object[0], Integer.TYPE);
                if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                    int i = ((Integer) localTrampolineResult.returnValue).intValue();
                    MethodBeat.o(8736);
                    return i;
                }
            }
            int i = this.gravity;

            MethodBeat.o(8736);
            return i;
        }

        public View getView() {
            MethodBeat.i(8737);

            if (sMethodTrampoline != null) {
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(1, 13138, this, new Object[0], View.class);
                if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                    View localView1 = (View) localTrampolineResult.returnValue;
                    MethodBeat.o(8737);
                    return localView1;
                }
            }
            View localView2 = this.view;
            MethodBeat.o(8737);
            return localView2;
        }

        public QkToast build() {
            MethodBeat.i(8738);

            if (sMethodTrampoline != null) {
                MethodTrampoline localMethodTrampoline = sMethodTrampoline;
                TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(1, 13139, this, new Object[0], QkToast.class);
                if (localTrampolineResult.handled && !localTrampolineResult.callOriginal) {
                    QkToast localQkToast = (QkToast) localTrampolineResult.returnValue;
                    MethodBeat.o(8738);
                    return localQkToast;
                }
            }
            QkToast localQkToast = new QkToast(this);
            MethodBeat.o(8738);
            return localQkToast;
        }
    }
}
