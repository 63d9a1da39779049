// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

final class i8 {
    static int b(String key, int defaultValue) {
        return 0;
    }
}
