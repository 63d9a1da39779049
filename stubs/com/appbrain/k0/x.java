// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.k0;

public class x {
    public boolean O() {
        return false;
    }

    public String Q() {
        return null;
    }

    public int C() {
        return 0;
    }

    public String E(int index) {
        return null;
    }

    public int P(int index) {
        return 0;
    }

    public String F() {
        return null;
    }
}
