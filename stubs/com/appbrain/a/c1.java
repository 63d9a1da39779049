// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

final class c1 {
    float a(float value) {
        return 0;
    }

    float b(float value) {
        return 0;
    }

    int c(float value) {
        return 0;
    }
}
