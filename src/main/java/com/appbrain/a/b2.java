/*
 * Sends sampled messages to k5, with one rate limiter per setting key. Each of the two instances
 * allows at most one attempt every 30 seconds.
 */
package com.appbrain.a;

import android.os.SystemClock;

public final class b2 {
    private static final b2 b = new b2();
    private static final b2 c = new b2();
    private long a = Long.MIN_VALUE;

    public static void a(String message) {
        b.b(message, "bcsample");
    }

    private synchronized void b(String message, String settingKey) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The window restarts even when the random draw fails. The initial Long.MIN_VALUE lets the
        // first call through.
        if (this.a < elapsedRealtime - 30000) {
            this.a = elapsedRealtime;
            i8 config = h8.a;
            // The setting gives a shift s and the chance of sending is 1/2^s, so the default 3
            // gives 1/8. The shift is passed along with the message.
            int sampleShift = i8.b(settingKey, 3);
            if (Math.random() < 1.0d / ((double) (1 << sampleShift))) {
                k5.a().i(message, sampleShift);
            }
        }
    }

    public static void c(String message) {
        c.b(message, "icsample");
    }
}
