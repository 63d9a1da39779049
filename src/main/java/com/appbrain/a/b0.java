/*
 * Wraps an x response for its e0 owner and picks entries from it by weighted random choice. Each
 * pick avoids the name picked last, which is kept in the owner's field c, and e turns a pick into
 * an m.
 */
package com.appbrain.a;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class b0 {

    private final com.appbrain.k0.x a;
    final e0 b;

    b0(e0 owner, com.appbrain.k0.x response, byte unused) {
        this.b = owner;
        this.a = response;
    }

    @Nullable
    public final m e() {
        int index = d();
        if (index >= 0) {
            return new m(this.a, index);
        }
        return null;
    }

    public final m a(int index) {
        return new m(this.a, index);
    }

    public final boolean b() {
        return this.a.O();
    }

    public final String c() {
        return this.a.Q();
    }

    /**
     * Candidates are indexes whose name E(i) differs from the owner's last pick and fails j1.c.
     * The draw subtracts the weights P in order until the remainder drops below zero. For example,
     * with weights 2, 3 and 5 and e0.a(10) returning 4: 4-2=2, then 2-3=-1, so the second
     * candidate wins.
     */
    public final int d() {
        ArrayList candidates = new ArrayList();
        for (int i = 0; i < this.a.C(); i++) {
            String name = this.a.E(i);
            if (!name.equals(this.b.c) && !com.appbrain.c.j1.c(name)) {
                candidates.add(Integer.valueOf(i));
            }
        }
        if (!candidates.isEmpty()) {
            int totalWeight = 0;
            for (Integer index : (ArrayList<Integer>) candidates) {
                totalWeight += this.a.P(index.intValue());
            }
            int remaining = com.appbrain.c.e0.a(totalWeight);
            for (Integer index : (ArrayList<Integer>) candidates) {
                int value = index.intValue();
                remaining -= this.a.P(value);
                if (remaining < 0) {
                    // Storing the winning name excludes it from the next call, so back-to-back
                    // picks differ whenever more than one candidate exists.
                    this.b.c = this.a.E(value);
                    return value;
                }
            }
        }
        // -1 when there are no candidates, or when the subtractions never go below zero.
        return -1;
    }

    public final String f() {
        return this.a.F();
    }

    public final int g() {
        return this.a.C();
    }
}
