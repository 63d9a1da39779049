/*
 * Builds a request from whichever of the c0 key's three fields are set and passes it to h6.c().f.
 * It then wraps any response in a b0 tied to the owning e0. In e, a missing response, or a b0
 * whose b() is false, is stored in the owner's map a under the key; the key and the b0, which may
 * be null, are then passed to e0.access$1100.
 */
package com.appbrain.a;

import android.text.TextUtils;

final class a0 extends com.appbrain.c.w {
    final e0 k;
    final c0 j;

    a0(e0 owner, c0 key, long delay) {
        this.k = owner;
        this.j = key;
    }

    @Override
    protected final Object b() {
        c0 key = this.j;
        com.appbrain.k0.o0 request = com.appbrain.k0.p0.C();
        if (key.a != null) {
            request.q(key.a);
        }
        if (key.b != null) {
            request.u(key.b);
        }
        if (!TextUtils.isEmpty(key.c)) {
            request.r(key.c);
        }
        try {
            // Any exception here becomes a null result, which e treats the same as an empty
            // response.
            return h6.c().f((com.appbrain.k0.p0) request.n());
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    protected final void e(Object result) {
        b0 offer;
        com.appbrain.k0.x response = (com.appbrain.k0.x) result;
        if (response == null) {
            offer = null;
        } else {
            offer = new b0(this.k, response, (byte) 0);
        }
        // A b0 whose b() is true is not put into the map, although access$1100 still receives it.
        if (offer == null || !offer.b()) {
            this.k.a.put(this.j, new d0(offer, (byte) 0));
        }
        e0.access$1100(this.k, this.j, offer);
    }
}
