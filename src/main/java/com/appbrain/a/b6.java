package com.appbrain.a;

/**
 * Runnable that calls A() on the owner's d field and then b() on its b field, in that order.
 */
final class b6 implements Runnable {

    final c a;

    b6(c owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        this.a.d.A();
        this.a.b.b();
    }
}
