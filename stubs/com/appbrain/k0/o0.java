// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.k0;

public class o0 {
    public void q(String value) {
    }

    public void u(String value) {
    }

    public void r(String value) {
    }

    public Object n() {
        return null;
    }
}
