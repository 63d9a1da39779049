// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

final class c {
    c b;
    c d;

    boolean y() {
        return false;
    }

    int z() {
        return 0;
    }

    void o(int value) {
    }

    void A() {
    }

    void b() {
    }
}
