package com.norvarel.open.biz.login.ui;

/**
 * Run when the user has logged in from a screen opened by LoginLauncher, with the LoginEvent.
 */
public interface LoginAction {
    void action(Object o);
}
