package com.appbrain.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Set;

/**
 * Forwards activity lifecycle events to the b_2 objects that d keeps for each activity. Resume
 * calls a() on each, pause calls b(), and destroy drops the activity's entry and calls c() on
 * each. The other four callbacks do nothing.
 */
final class a_2 implements Application.ActivityLifecycleCallbacks {

    final d a;

    a_2(d tracker) {
        this.a = tracker;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        for (Iterator iterator = d.access$900(this.a, activity).iterator(); iterator.hasNext();) {
            ((b_2) iterator.next()).b();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The entry is removed before c() runs, so the destroyed activity is no longer tracked. An
        // activity with no set is skipped.
        Set set = (Set) this.a.a.remove(activity);
        if (set != null) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((b_2) it.next()).c();
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        for (Iterator iterator = d.access$900(this.a, activity).iterator(); iterator.hasNext();) {
            ((b_2) iterator.next()).a();
        }
    }
}
