/*
 * On any broadcast it redraws the main activity's display and invalidates the options menu, so the
 * menu is rebuilt from current state.
 */
package com.veltavo.eldelin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final EldeLinActivity activity;

    RefreshReceiver(EldeLinActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshDisplay(false);
        activity.invalidateOptionsMenu();
    }
}
