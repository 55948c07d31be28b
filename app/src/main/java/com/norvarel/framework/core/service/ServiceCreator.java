package com.norvarel.framework.core.service;

/** Makes (or hands out) the implementation registered under one service key. */
public interface ServiceCreator<T> {
    T create(Object... params);
}
