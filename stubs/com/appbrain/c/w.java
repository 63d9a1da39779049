// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.c;

public abstract class w {
    public static void f(Runnable task) {
    }

    protected abstract Object b();

    protected abstract void e(Object result);
}
