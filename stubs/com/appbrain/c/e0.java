// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.c;

public class e0 {
    public static int a(int bound) {
        return 0;
    }
}
