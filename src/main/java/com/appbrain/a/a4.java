/*
 * Task whose b() calls a() on the owner d4's o field and returns null. e ignores the result and
 * runs the Runnable passed to the constructor.
 */
package com.appbrain.a;

final class a4 extends com.appbrain.c.w {

    final d4 k;
    final Runnable j;

    a4(d4 owner, Runnable runnable) {
        this.k = owner;
        this.j = runnable;
    }

    @Override
    protected final Object b() {
        this.k.o.a();
        return null;
    }

    @Override
    protected final void e(Object result) {
        this.j.run();
    }
}
