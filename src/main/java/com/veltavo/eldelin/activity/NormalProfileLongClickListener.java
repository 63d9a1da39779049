/*
 * Long-pressing the normal profile button opens the activity's edit dialog for normalProfile;
 * returning true consumes the press so no click follows.
 */
package com.veltavo.eldelin.activity;

import android.view.View;

class NormalProfileLongClickListener implements View.OnLongClickListener {
    final AutoProfileActivity activity;

    NormalProfileLongClickListener(AutoProfileActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showEditDialog(activity.normalProfile);
        return true;
    }
}
