/*
 * Functional interface whose single method get supplies a value of type T.
 */
package com.norvarel.qkbase.main.utils;

@FunctionalInterface
public interface ValueProvider<T> {
    T get();
}
