package com.norvarel.bridge.base.apimodel;

/**
 * The object returned to JavaScript. EntityUtil fills both field sets: errcode/errmsg/payload and
 * code/msg/data.
 */
public class ResponseItem<T> {

    public int errcode;

    public String errmsg;

    public T payload;

    public int code;

    public String msg;

    public T data;
}
