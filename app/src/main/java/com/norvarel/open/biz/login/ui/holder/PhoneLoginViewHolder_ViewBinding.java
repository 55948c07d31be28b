/*
 * Binds a phone-login view holder to its layout and connects the layout's events to the holder.
 * The constructor first lets the parent binding run, then finds each required view under the given
 * root, stores it in the target's fields, and attaches focus, text and click listeners that
 * forward to the target's handler methods. Every listener first offers the call to its own static
 * sMethodTrampoline hook, and runs the normal handler only when that hook is absent or lets the
 * call proceed. The binding keeps its own references to the views it listens to and to the two
 * text watchers, so that unbind can detach exactly those listeners later. unbind may run once per
 * instance: a second call throws, and the parent binding is released last.
 */
package com.norvarel.open.biz.login.ui.holder;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.widget.ClearEditText;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class PhoneLoginViewHolder_ViewBinding extends V2BaseLoginViewHolder_ViewBinding {
    /**
     * Hook checked at the start of unbind; when it is null, unbind runs its normal body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Holder being bound; unbind sets this to null, and that null is how a repeated unbind is
     * detected.
     */
    private PhoneLoginViewHolder target;

    /**
     * Phone field view, kept apart from target.edtLoginPhone so unbind can still remove its focus
     * listener and watcher after the target's field has been cleared.
     */
    private View phoneView;
    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher phoneWatcher;
    private View captchaView;
    private TextWatcher captchaWatcher;
    /**
     * Views that carry click listeners, saved only so unbind can clear each listener and drop the
     * reference.
     */
    private View tvGetCaptchaView;
    private View tvToPwdLoginView;
    private View tvNotGetCaptchaView;
    private View btnConfirmView;
    private View btnOtherLoginView;

    @UiThread
    public PhoneLoginViewHolder_ViewBinding(PhoneLoginViewHolder target, View source) {
        // The parent binding runs first, so any views it binds on the same root are in place
        // before these lookups.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is missing under source,
        // so a layout without this id stops binding here instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.edt_login_phone, "field 'edtLoginPhone', method 'focusChange', and method 'afterTextChanged'");
        // castView checks that the found view is a ClearEditText before it is assigned to the
        // holder.
        target.edtLoginPhone = Utils.castView(view, R.id.edt_login_phone, "field 'edtLoginPhone'", ClearEditText.class);
        phoneView = view;
        ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                // Each anonymous listener has its own static hook field; a hook that reports
                // handled without proceed suppresses the call to target.focusChange.
                public static MethodTrampoline sMethodTrampoline;

                public void onFocusChange(View focusedView, boolean hasFocus) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if(trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 8434, this, new Object[]{focusedView, new Boolean(hasFocus)}, Void.TYPE);
                        if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                            return;
                        }
                    }

                    // The phone and captcha fields both route to this one method, so focusChange
                    // can tell them apart only by the focusedView argument.
                    target.focusChange(focusedView, hasFocus);
                }
            });
        // Same hook pattern, but only afterTextChanged reaches the target; the other two callbacks
        // do nothing further once the hook lets them through.
        phoneWatcher = new TextWatcher() {
            public static MethodTrampoline sMethodTrampoline;

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if(trampoline != null) {
                    // The int arguments are boxed into an Object array because invoke takes a
                    // generic argument list and a return type, here Void.TYPE.
                    TrampolineResult result = trampoline.invoke(1, 8436, this, new Object[]{text, new Integer(start), new Integer(count), new Integer(after)}, Void.TYPE);
                    if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                        return;
                    }
                }
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if(trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 8435, this, new Object[]{text, new Integer(start), new Integer(before), new Integer(count)}, Void.TYPE);
                    if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                        return;
                    }
                }
            }

            public void afterTextChanged(Editable editable) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if(trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 8437, this, new Object[]{editable}, Void.TYPE);
                    if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                        return;
                    }
                }

                // Shared with the captcha watcher, so target.afterTextChanged receives only the
                // Editable, not which field it came from.
                target.afterTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(phoneWatcher);
        // The captcha field gets the same focus and text wiring as the phone field, with its own
        // watcher instance so each watcher can be removed from its own view.
        view = Utils.findRequiredView(source, R.id.edt_login_captcha, "field 'edtLoginCaptcha', method 'focusChange', and method 'afterTextChanged'");
        target.edtLoginCaptcha = Utils.castView(view, R.id.edt_login_captcha, "field 'edtLoginCaptcha'", ClearEditText.class);
        captchaView = view;
        ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static MethodTrampoline sMethodTrampoline;

                public void onFocusChange(View focusedView, boolean hasFocus) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if(trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 8438, this, new Object[]{focusedView, new Boolean(hasFocus)}, Void.TYPE);
                        if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                            return;
                        }
                    }

                    target.focusChange(focusedView, hasFocus);
                }
            });
        captchaWatcher = new TextWatcher() {
            public static MethodTrampoline sMethodTrampoline;

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if(trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 8440, this, new Object[]{text, new Integer(start), new Integer(count), new Integer(after)}, Void.TYPE);
                    if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                        return;
                    }
                }
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if(trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 8439, this, new Object[]{text, new Integer(start), new Integer(before), new Integer(count)}, Void.TYPE);
                    if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                        return;
                    }
                }
            }

            public void afterTextChanged(Editable editable) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if(trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 8441, this, new Object[]{editable}, Void.TYPE);
                    if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                        return;
                    }
                }

                target.afterTextChanged(editable);
            }
        };
        ((TextView) view).addTextChangedListener(captchaWatcher);
        // DebouncingOnClickListener calls doClick only while a shared enabled flag is set; the
        // flag is cleared on each accepted click and restored by a posted runnable, so rapid
        // repeats on any of these buttons are dropped until the main thread catches up.
        view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'getCaptcha'");
        target.tvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
        tvGetCaptchaView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                public void doClick(View clicked) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if(trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 8442, this, new Object[]{clicked}, Void.TYPE);
                        if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                            return;
                        }
                    }

                    // Reached only when no hook is installed or the hook lets the click proceed.
                    target.getCaptcha();
                }
            });
        // Same lookup, cast and debounced click pattern, forwarding to toPwdLogin.
        view = Utils.findRequiredView(source, R.id.tv_to_pwd_login, "field \'tvToPwdLogin\' and method \'toPwdLogin\'");
        target.tvToPwdLogin = Utils.castView(view, R.id.tv_to_pwd_login, "field \'tvToPwdLogin\'", TextView.class);
        tvToPwdLoginView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                public void doClick(View clicked) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if(trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 8443, this, new Object[]{clicked}, Void.TYPE);
                        if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                            return;
                        }
                    }

                    target.toPwdLogin();
                }
            });
        view = Utils.findRequiredView(source, R.id.tv_not_get_captcha, "field \'tvNotGetCaptcha\' and method \'showDialog\'");
        target.tvNotGetCaptcha = Utils.castView(view, R.id.tv_not_get_captcha, "field \'tvNotGetCaptcha\'", TextView.class);
        tvNotGetCaptchaView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                public void doClick(View clicked) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if(trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 8444, this, new Object[]{clicked}, Void.TYPE);
                        if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                            return;
                        }
                    }

                    target.showDialog();
                }
            });
        // This binding passes no field contents to LoginByPhone; the target reads the phone and
        // captcha from its own bound fields.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field \'btnConfirm\' and method \'LoginByPhone\'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field \'btnConfirm\'", Button.class);
        btnConfirmView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                public void doClick(View clicked) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if(trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 8445, this, new Object[]{clicked}, Void.TYPE);
                        if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                            return;
                        }
                    }

                    target.LoginByPhone();
                }
            });
        view = Utils.findRequiredView(source, R.id.btn_other_login, "field \'btnOtherLogin\' and method \'showOtherLogin\'");
        target.btnOtherLogin = Utils.castView(view, R.id.btn_other_login, "field \'btnOtherLogin\'", Button.class);
        btnOtherLoginView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                public void doClick(View clicked) {
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if(trampoline != null) {
                        TrampolineResult result = trampoline.invoke(1, 8446, this, new Object[]{clicked}, Void.TYPE);
                        if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                            return;
                        }
                    }

                    target.showOtherLogin();
                }
            });
        // These three views get no listeners, so findRequiredViewAsType does lookup and cast in
        // one step and the binding keeps no reference for unbind.
        target.loginTitle = Utils.findRequiredViewAsType(source, R.id.login_title, "field \'loginTitle\'", TextView.class);
        // viewLine1 and viewLine2 are plain View fields, so no cast is needed.
        target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field \'viewLine1\'");
        target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field \'viewLine2\'");
    }

    /**
     * Releases everything the constructor set up; a hook that handles the call without proceeding
     * skips all of it, including the already-cleared check.
     */
    public void unbind() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if(trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 8433, this, new Object[0], Void.TYPE);
            if(((TrampolineResult)result).handled && !((TrampolineResult)result).proceed) {
                return;
            }
        }

        PhoneLoginViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws rather than touching
        // listeners that were already removed and nulled.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the rest of the work, so any later unbind call hits the check above.
            this.target = null;
            // Nulling the holder's fields drops its references to the views; holder code that uses
            // these fields after unbind will find them null.
            target.edtLoginPhone = null;
            target.edtLoginCaptcha = null;
            target.tvGetCaptcha = null;
            target.tvToPwdLogin = null;
            target.tvNotGetCaptcha = null;
            target.btnConfirm = null;
            target.btnOtherLogin = null;
            target.loginTitle = null;
            target.viewLine1 = null;
            target.viewLine2 = null;
            ((View) this.phoneView).setOnFocusChangeListener(null);
            ((TextView) this.phoneView).removeTextChangedListener(this.phoneWatcher);
            // The watcher is removed from its view before its reference is dropped; swapping these
            // two steps would pass null to removeTextChangedListener and leave the old watcher
            // attached.
            this.phoneWatcher = null;
            this.phoneView = null;
            ((View) this.captchaView).setOnFocusChangeListener(null);
            ((TextView) this.captchaView).removeTextChangedListener(this.captchaWatcher);
            this.captchaWatcher = null;
            this.captchaView = null;
            // Clearing the click listener stops the view from holding the anonymous listener,
            // which in turn holds the target.
            this.tvGetCaptchaView.setOnClickListener(null);
            this.tvGetCaptchaView = null;
            this.tvToPwdLoginView.setOnClickListener(null);
            this.tvToPwdLoginView = null;
            this.tvNotGetCaptchaView.setOnClickListener(null);
            this.tvNotGetCaptchaView = null;
            this.btnConfirmView.setOnClickListener(null);
            this.btnConfirmView = null;
            this.btnOtherLoginView.setOnClickListener(null);
            this.btnOtherLoginView = null;
            // The parent binding is released only after this class has cleared its own fields and
            // listeners.
            super.unbind();
        }
    }
}
