package com.norvarel.qukan.content.feed.videos.old;

/**
 * 提供一个对象
 *
 * @param <T> 提供的对象类型
 */
@FunctionalInterface
public interface ItemSupplier<T> {

    /**
     * Sole abstract method, so a lambda or method reference can implement it.
     */
    T get();
}
