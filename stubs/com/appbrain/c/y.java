// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.c;

import android.content.Context;
import android.widget.TextView;

public class y extends TextView {
    public y(Context context) {
        super(context);
    }
}
