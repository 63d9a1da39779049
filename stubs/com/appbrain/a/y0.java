// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

final class y0 {
    int b;
    u0 c;
    String d;

    c1 a(int width, int height) {
        return null;
    }
}
