// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

final class u0 {
    int a;
    int b;
    int c;
    int d;
    int e;
    int f;
    int h;
}
