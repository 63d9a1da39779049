// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

final class h6 {
    static h6 c() {
        return null;
    }

    Object f(com.appbrain.k0.p0 request) {
        return null;
    }
}
