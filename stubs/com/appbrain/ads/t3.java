// Ad SDK stand-in: shows no ad.
package com.appbrain.ads;

import android.app.Activity;

public class t3 {
    public t3() {
    }

    public void a(Activity activity) {
    }
}
