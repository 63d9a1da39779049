// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

final class f3 {
    f3 e;

    void k(com.appbrain.c0 error) {
    }

    void j() {
    }
}
