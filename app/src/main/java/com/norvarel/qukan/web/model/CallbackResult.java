package com.norvarel.qukan.web.model;

import java.io.Serializable;

/** The answer of a native call a page made (e.g. whether an app is installed): a code, a message and data. */
public class CallbackResult implements Serializable {
    public int code;
    public String message;
    public Object data;

    public CallbackResult() {
    }

    public CallbackResult(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
