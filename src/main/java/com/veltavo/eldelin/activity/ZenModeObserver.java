/*
 * When notified of a change, logs the global zen_mode value and then redraws the main activity's
 * display and rebuilds its options menu.
 */
package com.veltavo.eldelin.activity;

import android.annotation.SuppressLint;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

@SuppressLint("NewApi")
class ZenModeObserver extends ContentObserver {
    final EldeLinActivity activity;

    public ZenModeObserver(EldeLinActivity pActivity, Handler pHandler) {
        super(pHandler);
        activity = pActivity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Forwards with a null Uri so both callback forms share one body.
        this.onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Log.i("EldeLinActivity", "zen mode changed");
        // A failed zen_mode read, such as SettingNotFoundException, is swallowed so the refresh
        // below still runs.
        try {
            int zen = Settings.Global.getInt(activity.getContentResolver(), "zen_mode");
            Log.i("EldeLinActivity", "zen mode changed to " + zen);
        } catch (Exception e) {
        }
        activity.refreshDisplay(false);
        activity.invalidateOptionsMenu();
    }
}
