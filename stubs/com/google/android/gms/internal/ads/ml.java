// Compile-only stand-in for the Play services ads internals: members the fragments use, trivial bodies.
package com.google.android.gms.internal.ads;

final class ml {
    static ml zzdlp;

    static void s(ml message, boolean value) {
    }

    static void q(ml message, int value) {
    }

    static void r(ml message, String value) {
    }

    static void t(ml message, String value) {
    }

    static void u(ml message, String value) {
    }
}
