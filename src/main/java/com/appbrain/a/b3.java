package com.appbrain.a;

/**
 * Runnable that calls k(NO_FILL) on the e field of the f3 it was built with.
 */
final class b3 implements Runnable {
    final f3 a;

    b3(f3 owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        this.a.e.k(com.appbrain.c0.NO_FILL);
    }
}
