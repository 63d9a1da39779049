// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

final class d4 {
    d4 o;

    static void access$1200(d4 owner) {
    }

    void a() {
    }
}
