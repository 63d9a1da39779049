// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.c;

public class d0 {
    public void e(Runnable task) {
    }
}
