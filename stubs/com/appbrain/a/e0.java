// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

import java.util.Map;

final class e0 {
    Map a;
    String c;

    static void access$1100(e0 owner, c0 key, b0 offer) {
    }
}
