// Compile-only stand-in for the Play services ads internals: members the fragments use, trivial bodies.
package com.google.android.gms.internal.ads;

final class bt {
    static int g(int field, c10 value) {
        return 0;
    }

    void w(int field, int value) {
    }

    void c(int field, c10 value) {
    }
}
