// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.c;

public class g1 {
    public static g1 c() {
        return null;
    }

    public g1 j() {
        return null;
    }

    public long b(String key, long defaultValue) {
        return 0;
    }
}
