/*
 * Defines a single-method callback that receives one String result through onResult.
 */
package com.norvarel.qukan.http;

public interface StringCallback {

    void onResult(String darray);

}
