package com.norvarel.qukan.ad.adservice;

/**
 * An ad failed to load; the message is the SDK's reason.
 */
public class ADException extends Exception {

    public ADException(String message) {
        super(message);
    }
}
