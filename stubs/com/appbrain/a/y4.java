// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

import android.app.Activity;

final class y4 implements Runnable {
    y4(a5 tracker, Activity activity) {
    }

    public void run() {
    }
}
