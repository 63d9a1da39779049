// Compile-only stand-in for the Play services stats internals: members the fragments use, trivial bodies.
package com.google.android.gms.stats;

interface a_2 {
}
