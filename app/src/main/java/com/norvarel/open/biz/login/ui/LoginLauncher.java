package com.norvarel.open.biz.login.ui;

import android.app.Activity;
import android.content.Context;

import com.norvarel.agile.lifecycle.ActivityStack;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.open.biz.login.ui.base.LoginParams;
import com.norvarel.open.common.event.LoginEvent;
import com.norvarel.open.common.spi.LoginDialogProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opens the app's login (the LoginDialogProvider's dialog) on the given screen, or the top one;
 * the action runs once when the user has logged in.
 */
public class LoginLauncher {
    private static final LoginLauncher INSTANCE = new LoginLauncher();

    public static LoginLauncher getInstance() {
        return INSTANCE;
    }

    public void launch(Context context, LoginParams params, LoginAction action) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        if (action != null) {
            EventBus.getDefault().register(new LoginWaiter(action));
        }
        ServiceManager.getService(LoginDialogProvider.class).showLoginDialog(activity);
    }

    /** Waits for the next login and then stops listening. */
    public static class LoginWaiter {
        private final LoginAction action;

        LoginWaiter(LoginAction action) {
            this.action = action;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLoginEvent(LoginEvent event) {
            if (event.type == LoginEvent.TYPE_LOGIN) {
                EventBus.getDefault().unregister(this);
                action.action(event);
            }
        }
    }
}
