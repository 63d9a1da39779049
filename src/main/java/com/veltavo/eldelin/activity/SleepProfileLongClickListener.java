/*
 * Long-pressing the sleep profile button opens the activity's edit dialog for sleepProfile;
 * returning true consumes the press so no click follows.
 */
package com.veltavo.eldelin.activity;

import android.view.View;

class SleepProfileLongClickListener implements View.OnLongClickListener {
    final AutoProfileActivity activity;

    SleepProfileLongClickListener(AutoProfileActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showEditDialog(activity.sleepProfile);
        return true;
    }
}
