// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.c;

public class j1 {
    public static boolean c(String name) {
        return false;
    }
}
