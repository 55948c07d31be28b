/*
 * Callback delivering one result string together with an array of arguments.
 */
package com.norvarel.qkbase.web.view;

public interface ResultCallback {
    void onResult(String result, String[] args);
}
