/*
 * Extends Pair2 with a third final value, set after the superclass has stored the first two.
 */
package com.norvarel.qukan.utils.tuple;

public class Triplet<F, S, T> extends Pair2<F, S> {
    public final T third;

    public Triplet(F first, S second, T three) {
        super(first, second);
        this.third = three;
    }
}
