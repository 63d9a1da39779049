// Ad SDK stand-in: shows no ad.
package com.appbrain;

import android.app.Activity;

public class a_2 {
    public static void a(Activity activity) {
    }
}
