package com.norvarel.devserver;

/** A refused request: answered in the app's envelope with this non-zero code and message. */
final class ApiError extends RuntimeException {
    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
