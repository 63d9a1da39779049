// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

final class d0 {
    d0(b0 offer, byte unused) {
    }
}
