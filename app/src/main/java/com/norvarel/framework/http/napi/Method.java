package com.norvarel.framework.http.napi;

/** The HTTP methods the client supports. */
public enum Method {
    Get,
    Post
}
