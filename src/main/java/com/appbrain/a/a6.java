/*
 * Runnable that calls o(a) on the owner's d when y() is false or a exceeds z(). For example, with
 * y() true and z() 5, a=7 calls o(7) and a=5 does nothing.
 */
package com.appbrain.a;

final class a6 implements Runnable {

    final c b;
    final int a;

    a6(c owner, int value) {
        this.b = owner;
        this.a = value;
    }

    @Override
    public final void run() {
        if (!this.b.d.y() || this.a > this.b.d.z()) {
            this.b.d.o(this.a);
        }
    }
}
