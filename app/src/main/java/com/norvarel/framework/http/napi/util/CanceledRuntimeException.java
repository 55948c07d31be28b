package com.norvarel.framework.http.napi.util;

/** Thrown inside a request's run when its task has been canceled. */
public class CanceledRuntimeException extends RuntimeException {
    public CanceledRuntimeException() {
        super("canceled");
    }
}
