package com.norvarel.agile.exception;

/** A failed API call: the server's error code (or an HTTP / network code) and message. */
public class ApiException extends Exception {
    /** Network unreachable or timed out. */
    public static final int CODE_NETWORK = -1;
    /** The response could not be read. */
    public static final int CODE_PARSE = -2;
    public static final int CODE_UNKNOWN = -3;

    public final int mErrCode;
    public final String mErrMsg;

    public ApiException(int code, String message) {
        this(code, message, null);
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.mErrCode = code;
        this.mErrMsg = message;
    }

    public int getCode() {
        return mErrCode;
    }
}
