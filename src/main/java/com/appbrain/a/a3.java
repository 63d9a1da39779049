/*
 * Runnable that calls j() on the e field of the f3 it was built with.
 */
package com.appbrain.a;

final class a3 implements Runnable {
    final f3 a;

    a3(f3 owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        this.a.e.j();
    }
}
