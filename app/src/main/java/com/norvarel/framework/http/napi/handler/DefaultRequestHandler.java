package com.norvarel.framework.http.napi.handler;

import com.norvarel.framework.http.napi.HttpRequestHandler;

/** The handler used when the caller gives none: the outcome is dropped. */
public class DefaultRequestHandler extends HttpRequestHandler.DefaultHttpRequestHandler {
}
