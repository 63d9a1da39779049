// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

import android.content.Context;

final class e5 {
    static Object d(Context context, p params, b0 offer) {
        return null;
    }
}
