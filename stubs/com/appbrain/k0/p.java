// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.k0;

public class p {
    public void K(long value) {
    }

    public void N(long value) {
    }

    public void Q(long value) {
    }
}
