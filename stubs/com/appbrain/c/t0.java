// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.c;

import android.graphics.drawable.Drawable;
import android.view.View;

public class t0 {
    public static t0 d() {
        return null;
    }

    public void h(View view, Drawable background) {
    }
}
