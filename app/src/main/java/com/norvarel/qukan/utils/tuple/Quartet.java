/*
 * Adds a fourth final value to Triplet; the constructor passes the first three values up through
 * Triplet to Pair2.
 */
package com.norvarel.qukan.utils.tuple;

public class Quartet<F, S, T, FO> extends Triplet<F, S, T> {
    public final FO fourth;

    public Quartet(F first, S send, T three, FO four) {
        super(first, send, three);
        this.fourth = four;
    }
}
