package com.norvarel.framework.http.model;

/** Why a request failed: code (HTTP status or -1), message and cause. */
public class APIStatus {
    public int code;
    public String msg;
    public Throwable throwable;

    public APIStatus(int code, String msg, Throwable throwable) {
        this.code = code;
        this.msg = msg;
        this.throwable = throwable;
    }

    /** The cause's message, or msg when there is no cause. */
    public String getThrowableMsg() {
        if (throwable != null && throwable.getMessage() != null) return throwable.getMessage();
        return msg;
    }
}
