package com.veltavo.eldelin.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Selects profile 4 to paint with and gives the four profile buttons the supplied top icons, in
 * order: normal, work, home, sleep.
 */
class ProfileFourClickListener implements View.OnClickListener {
    final AutoProfileActivity activity;
    final Drawable icon1, icon2, icon3, icon4;

    ProfileFourClickListener(AutoProfileActivity pActivity, Drawable pIcon1, Drawable pIcon2, Drawable pIcon3, Drawable pIcon4) {
        activity = pActivity;
        icon1 = pIcon1;
        icon2 = pIcon2;
        icon3 = pIcon3;
        icon4 = pIcon4;
    }

    @Override
    public void onClick(final View v) {
        activity.selectedProfile = 4;
        activity.normalButton.setCompoundDrawables(null, icon1, null, null);
        activity.workButton.setCompoundDrawables(null, icon2, null, null);
        activity.homeButton.setCompoundDrawables(null, icon3, null, null);
        activity.sleepButton.setCompoundDrawables(null, icon4, null, null);
    }
}
