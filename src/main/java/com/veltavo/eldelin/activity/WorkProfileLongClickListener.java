/*
 * Long-pressing the work profile button opens the activity's edit dialog for workProfile;
 * returning true consumes the press so no click follows.
 */
package com.veltavo.eldelin.activity;

import android.view.View;

class WorkProfileLongClickListener implements View.OnLongClickListener {
    final AutoProfileActivity activity;

    WorkProfileLongClickListener(AutoProfileActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showEditDialog(activity.workProfile);
        return true;
    }
}
