/*
 * Fluent setters on a builder: each public method first calls k(), then passes the ml held in b to
 * a static ml method, and returns this so calls can be chained.
 */
package com.google.android.gms.internal.ads;

public final class ll extends mp implements yq {
    private ll() {
        // Hands ml.zzdlp to the mp constructor.
        super(ml.zzdlp);
    }

    /**
     * The nl argument is ignored; it only gives other classes in the package a way to call the
     * private constructor.
     */
    ll(nl token) {
        this();
    }

    public final ll m() {
        k();
        ml.s((ml) this.b, true);
        return this;
    }

    public final ll n() {
        k();
        ml.q((ml) this.b, 0);
        return this;
    }

    public final ll o(String str) {
        k();
        ml.r((ml) this.b, str);
        return this;
    }

    public final ll p(String str) {
        k();
        ml.t((ml) this.b, str);
        return this;
    }

    public final ll q(String str) {
        k();
        ml.u((ml) this.b, str);
        return this;
    }
}
