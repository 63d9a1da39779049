package com.appbrain.a;

/**
 * Runnable that puts a new c8 wrapping the given ad into e8.a under the key a.
 */
final class a8 implements Runnable {

    final int a;
    final com.appbrain.d0 b;

    a8(int key, com.appbrain.d0 ad) {
        this.a = key;
        this.b = ad;
    }

    @Override
    public final void run() {
        e8.a.put(this.a, new c8(this.b));
    }
}
