/*
 * Runnable that calls b_2.access$900 on the b_2 given at construction each time it runs.
 */
package com.google.android.gms.stats;

final class d implements Runnable {
    private final b_2 a;

    d(b_2 owner) {
        this.a = owner;
    }

    @Override
    public final void run() {
        b_2.access$900(this.a);
    }
}
