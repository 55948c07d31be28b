package com.norvarel.qukan.utils.http.response;

/** How a request's response is handled besides its parsing. */
public interface ResponseHandler {
    /** Whether failures are kept from the user (no error toast). */
    boolean isSilent();
}
