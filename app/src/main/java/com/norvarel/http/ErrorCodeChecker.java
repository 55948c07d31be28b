package com.norvarel.http;

/**
 * A request whose response envelope counts more codes than 0 as success.
 */
public interface ErrorCodeChecker {

    boolean isSuccessCode(int code);
}
