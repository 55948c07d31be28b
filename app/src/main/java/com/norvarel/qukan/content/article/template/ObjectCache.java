package com.norvarel.qukan.content.article.template;

/**
 * A small key-value cache.
 */
public interface ObjectCache<K, V> {

    /** Stores value under key and returns the value it replaced, or null. */
    V put(K key, V value);

    /** The value stored under key, or null. */
    V get(K key);

    /** Removes and returns the value stored under key, or null. */
    V remove(K key);
}
