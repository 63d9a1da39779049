/*
 * Long-pressing the home profile button opens the activity's edit dialog for homeProfile;
 * returning true consumes the press so no click follows.
 */
package com.veltavo.eldelin.activity;

import android.view.View;

class HomeProfileLongClickListener implements View.OnLongClickListener {
    final AutoProfileActivity activity;

    HomeProfileLongClickListener(AutoProfileActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showEditDialog(activity.homeProfile);
        return true;
    }
}
