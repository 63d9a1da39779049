// Compile-only stand-in for the Play services ads internals: members the fragments use, trivial bodies.
package com.google.android.gms.internal.ads;

abstract class dt extends jt {
    int a;
    Object b_3;

    public abstract jt a(zs input);

    public void c(bt output) throws ct {
    }

    protected int g() {
        return 0;
    }

    protected boolean h(zs input, int tag) {
        return false;
    }
}
