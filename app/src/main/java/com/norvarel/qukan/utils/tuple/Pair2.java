/*
 * Pair of two generic values held in public final fields, and the base that Triplet and Quartet
 * extend.
 */
package com.norvarel.qukan.utils.tuple;

public class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
