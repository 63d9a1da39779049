// Compile-only stand-in for the Play services ads internals: members the fragments use, trivial bodies.
package com.google.android.gms.internal.ads;

final class zs {
    int f() {
        return 0;
    }

    int a() {
        return 0;
    }

    int i() {
        return 0;
    }

    void s(int position) {
    }

    void d(c10 message) {
    }
}
