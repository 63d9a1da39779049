// Compile-only stand-in for the Play services stats internals: members the fragments use, trivial bodies.
package com.google.android.gms.stats;

final class b_2 {
    static void access$900(b_2 owner) {
    }
}
