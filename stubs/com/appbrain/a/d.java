// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

import android.app.Activity;

import java.util.Map;
import java.util.Set;

final class d {
    Map a;

    static Set access$900(d tracker, Activity activity) {
        return null;
    }
}
