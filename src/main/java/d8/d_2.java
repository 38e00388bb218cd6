/*
 * Abstract base type whose public constructor ignores its argument and delegates to the private
 * one.
 */
package d8;

import c8.k0_2;
import c8.m1_2;

abstract public class d_2 extends m1_2 implements k0_2 {
    public d_2(v7.e_2 marker) {
        this();
    }

    private d_2() {
    }
}
