// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

interface b_2 {
    void a();

    void b();

    void c();
}
