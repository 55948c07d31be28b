package com.norvarel.framework.web.bridge.model;

import android.support.annotation.Keep;

/** The answer a bridge method gives the page: code (1 success), message and data. */
@Keep
public class ResponseItem<T> {
    public int code;
    public String msg;
    public T data;
}
