/*
 * Keeps at most capacity key-value entries in a fixed array used as a ring. A new key goes into
 * the slot at nextIndex, overwriting whatever it held, and nextIndex then advances modulo
 * capacity. Lookups are linear and delegate key equality to the subclass's keysMatch, so matching
 * can be looser than equals. put, get and remove each lock on the slots array and share findEntry
 * for the search.
 */
package com.norvarel.qukan.content.article.template;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 简单循环队列缓存
 * <p>
 * ---------------------------------------------------------------
 * |              |   |   |   |   |   |   |   |   |   |   |      |
 * ---------------------------------------------------------------
 * {@code nextIndex} 始终表示下一次存放的位置，
 * 每{@code put}一个新key后会使{@code nextIndex++}，即<p>{@code newIndex = (nextIndex+1) % capacity}
 * </p>
 * </p>
 */
public abstract class RingCache<K, V> implements ObjectCache<K, V> {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Slots stay null until first written; removed entries remain as Entry objects with a null key
     * and value.
     */
    private final Entry<?, ?>[] slots;

    private final int capacity;  // 容量大小

    /**
     * capacity must be at least 1, since put and findEntry index slots[nextIndex] directly.
     */
    private volatile int nextIndex = 0;  // 下次存放索引

    public RingCache(int capacity) {
        this.capacity = capacity;
        slots = new Entry[capacity];
    }

    /**
     * 原子操作
     *
     * @param key   key
     * @param value value
     * @return key已存在时返回旧值；否则返回被覆盖槽位中的值，没有则返回null
     */
    @Override
    public V put(K key, V value) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 16620, this, new Object[]{key, value}, Object.class);
            if (__result.handled && !__result.callOriginal) {
                return (V) __result.result;
            }
        }
        synchronized (slots) {
            // A matching key updates the entry in place and leaves nextIndex unchanged, so
            // refreshing a key does not protect it from being overwritten in ring order.
            Entry<K, V> oldEntry = findEntry(key);

            if (oldEntry == null) {
                int putIndex = nextIndex;
                Entry<K, V> oldValue = (Entry<K, V>) slots[putIndex];
                slots[putIndex] = new Entry<>(key, value);
                // Example with capacity 3: putting a, b and c leaves nextIndex at 0; putting d
                // then overwrites a, returns a's value and moves nextIndex to 1.
                nextIndex = (putIndex + 1) % capacity;
                return oldValue == null ? null : oldValue.value;
            }

            V removeValue = oldEntry.value;
            // The key is replaced too, so under a loose keysMatch the stored key becomes the
            // newest one passed in.
            oldEntry.key = key;
            oldEntry.value = value;
            return removeValue;
        }
    }

    @Override
    public V get(K key) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 16621, this, new Object[]{key}, Object.class);
            if (__result.handled && !__result.callOriginal) {
                return (V) __result.result;
            }
        }
        synchronized (slots) {
            Entry<K, V> oldEntry = findEntry(key);
            return oldEntry == null ? null : oldEntry.value;
        }
    }

    // 槽位不删除，只清空其中的key和value
    @Override
    public V remove(K key) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(1, 16622, this, new Object[]{key}, Object.class);
            if (__result.handled && !__result.callOriginal) {
                return (V) __result.result;
            }
        }
        synchronized (slots) {
            Entry<K, V> oldEntry = findEntry(key);
            if (oldEntry != null) {
                V removeValue = oldEntry.value;
                // nextIndex does not move, so the cleared slot is reused only when the ring comes
                // round to it.
                oldEntry.value = null;
                oldEntry.key = null;
                return removeValue;
            }
            return null;
        }
    }

    // XXX 没有做同步锁
    private Entry findEntry(K key) {
        if (sMethodTrampoline != null) {
            TrampolineResult __result = sMethodTrampoline.invoke(2, 16623, this, new Object[]{key}, Entry.class);
            if (__result.handled && !__result.callOriginal) {
                return (Entry) __result.result;
            }
        }
        // A null key never matches, so put with a null key always takes a new slot.
        if (key == null) {
            return null;
        }
        // Starts at the slot about to be overwritten, then walks leftward from the most recent
        // write; with capacity 4 and nextIndex 2 the order is 2, 1, 0, 3, with each slot checked
        // once.
        int firstIndex = nextIndex;
        { // check first!
            Entry<K, V> firstEntry = (Entry<K, V>) slots[firstIndex];
            // Empty and cleared slots pass null as item, so keysMatch must accept null.
            if (keysMatch(key, firstEntry == null ? null : firstEntry.key)) {
                return firstEntry;
            }
        }
        int index = firstIndex;
        // check left
        while (capacity > 0 && (index = (index + capacity - 1) % capacity) != firstIndex) {
            Entry<K, V> item = (Entry<K, V>) slots[index];
            if (keysMatch(key, item == null ? null : item.key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Decides key equality for findEntry; the first slot in search order that matches wins.
     */
    protected abstract boolean keysMatch(K key, K item);

    public static class Entry<K, V> {
        K key;
        V value;

        Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }
}
