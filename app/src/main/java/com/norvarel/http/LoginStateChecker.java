package com.norvarel.http;

/**
 * A request that tells the response parser whether it runs with a logged-in user.
 */
public interface LoginStateChecker {

    boolean isLogin();
}
