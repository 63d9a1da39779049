// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

import android.content.Context;
import android.view.View;

interface x0 {
    View a(Context context, y0 config);
}
