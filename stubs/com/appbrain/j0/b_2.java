// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.j0;

import android.graphics.drawable.Drawable;

public class b_2 {
    public static Drawable b(int color1, int color2, int color3, int width, float radius) {
        return null;
    }
}
