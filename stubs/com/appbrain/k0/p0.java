// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.k0;

public class p0 {
    public static o0 C() {
        return null;
    }
}
