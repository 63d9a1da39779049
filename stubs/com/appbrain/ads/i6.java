// Ad SDK stand-in: shows no ad.
package com.appbrain.ads;

import android.app.Activity;

public class i6 {
    public static i6 b() {
        return new i6();
    }

    public void a(Activity activity) {
    }
}
