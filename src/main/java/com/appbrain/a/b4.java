package com.appbrain.a;

/**
 * Runnable that passes its c4 owner's b field to d4.access$1200; the int constructor argument is
 * not kept.
 */
final class b4 implements Runnable {

    final c4 a;

    b4(c4 owner, int value) {
        this.a = owner;
    }

    @Override
    public final void run() {
        d4.access$1200(this.a.b);
    }
}
