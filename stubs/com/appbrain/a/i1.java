// Compile-only stand-in for the ad SDK's internals: members the fragments use, trivial bodies.
package com.appbrain.a;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class i1 {
    static void access$1100(TextView textView, y0 config) {
    }

    static View access$1000(LinearLayout layout, com.appbrain.c.y buttonView, TextView textView) {
        return null;
    }
}
