package com.norvarel.framework.http.napi;

/** Supplies a value when asked. */
public interface ValueSupplier<T> {
    T get();
}
