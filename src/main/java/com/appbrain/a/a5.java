/*
 * Tracks which activities are visible and turns that into session and visible-time counters. c and
 * j hold the tracker's lock, the same lock d uses. They add or remove an activity and open or
 * close a timed span when the set turns non-empty or empty. h folds a span into the counters, and
 * d copies them into a stats object when enabled.
 */
package com.appbrain.a;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.AnyThread;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.util.HashSet;
import java.util.Set;

public final class a5 {
    /**
     * Visible activities; f() is true while this set is non-empty.
     */
    private final Set a = new HashSet();
    private volatile boolean c;
    private final com.appbrain.c.d0 b = new com.appbrain.c.d0();
    /**
     * elapsedRealtime when the current visible span began, or -1 while nothing is visible.
     */
    private long e = -1;
    /**
     * elapsedRealtime when the set last became empty, or -1 while something is visible or before
     * the first hide.
     */
    private long f = -1;
    /**
     * Running visible total in ms; it stays -1 until h first loads it from the sest_totta setting.
     */
    volatile long d = -1;
    /**
     * Wall-clock session start in ms; 0 means no session has started.
     */
    private long g;
    /**
     * Visible ms accumulated in the current session.
     */
    private long h;

    static void c(a5 tracker, Activity activity) {
        synchronized (tracker) {
            boolean firstVisible = false;
            if (!tracker.f()) {
                firstVisible = true;
            }
            tracker.a.add(activity);
            if (firstVisible) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // A new session starts on the first show ever, or when the last hide is more than
                // 30 minutes old; otherwise the earlier session and its h carry on.
                if (tracker.g == 0 || tracker.g(elapsedRealtime)) {
                    tracker.g = System.currentTimeMillis();
                    tracker.h = 0;
                }
                activity.getClass().getSimpleName();
                tracker.e = elapsedRealtime;
                tracker.f = -1;
            }
        }
    }

    static void j(a5 tracker, Activity activity) {
        synchronized (tracker) {
            boolean wasVisible = tracker.f();
            tracker.a.remove(activity);
            if (wasVisible && !tracker.f()) {
                activity.getClass().getSimpleName();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // The span is closed before e is cleared, because h measures from e.
                tracker.h(elapsedRealtime);
                tracker.e = -1;
                tracker.f = elapsedRealtime;
            }
        }
    }

    @UiThread
    public final void b(Activity activity) {
        this.b.e(new x4(this, activity));
    }

    @UiThread
    public final void i(Activity activity) {
        this.b.e(new y4(this, activity));
    }

    @WorkerThread
    private boolean f() {
        return !this.a.isEmpty();
    }

    // A session expires after 30 minutes without a visible activity
    @WorkerThread
    private boolean g(long now) {
        long pauseTime = this.f;
        // For example, hidden at 1,000,000 ms with now at 2,900,000: the cutoff is 1,100,000 and
        // the pause is older, so this returns true.
        if (pauseTime == -1 || pauseTime >= now - 1800000) {
            return false;
        }
        return true;
    }

    @WorkerThread
    private void h(long now) {
        long elapsed = now - this.e;
        this.h += elapsed;
        // The total is loaded only once; later calls add to it in memory.
        if (this.d < 0) {
            i8 config = h8.a;
            this.d = com.appbrain.c.g1.c().j().b("sest_totta", 0L);
        }
        this.d += elapsed;
        // w.f receives a z4 built on this tracker after d has been updated.
        com.appbrain.c.w.f(new z4(this));
        // Moving the span start to now lets d() call h repeatedly while visible without counting
        // the same time twice.
        this.e = now;
    }

    @WorkerThread
    public final synchronized void d(com.appbrain.k0.p stats) {
        // Nothing is written to stats unless e(true) has been called.
        if (this.c) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // While visible, the open span is folded in first so the reported h includes time up
            // to now.
            if (f()) {
                h(elapsedRealtime);
            } else if (g(elapsedRealtime)) {
                this.g = 0;
                this.h = 0;
            }
            stats.K(this.g);
            stats.N(this.h);
            i8 config = h8.a;
            // The total given to Q is read from the setting, not from the field d.
            stats.Q(com.appbrain.c.g1.c().j().b("sest_totta", 0L));
        }
    }

    @AnyThread
    public final void e(boolean enabled) {
        this.c = enabled;
    }
}
