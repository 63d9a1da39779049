// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

import android.app.Activity;

final class x4 implements Runnable {
    x4(a5 tracker, Activity activity) {
    }

    public void run() {
    }
}
