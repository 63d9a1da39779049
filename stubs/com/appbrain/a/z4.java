// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

final class z4 implements Runnable {
    z4(a5 tracker) {
    }

    public void run() {
    }
}
