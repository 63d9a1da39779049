package com.appbrain.a;

import android.content.Context;

/**
 * Callback adapter that takes a b0 result and converts it with e5.d, using the saved context and
 * p. It then passes the converted value to the wrapped y1 callback.
 */
final class b5 implements com.appbrain.c.y1 {
    final com.appbrain.c.y1 a;
    final Context b;
    final p c;

    b5(com.appbrain.c.y1 callback, Context context, p params) {
        this.a = callback;
        this.b = context;
        this.c = params;
    }

    @Override
    public final void a(Object result) {
        b0 offer = (b0) result;
        this.a.a(e5.d(this.b, this.c, offer));
    }
}
