// Compile-only stand-in for the Play services ads internals: members the fragments use, trivial bodies.
package com.google.android.gms.internal.ads;

class jt {
}
