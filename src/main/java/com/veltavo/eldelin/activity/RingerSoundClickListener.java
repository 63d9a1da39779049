package com.veltavo.eldelin.activity;

import android.media.RingtoneManager;
import android.view.View;

/**
 * Opens the system picker for the ringtone; the pick comes back as request code 1.
 */
class RingerSoundClickListener implements View.OnClickListener {
    final EldeLinActivity activity;

    RingerSoundClickListener(EldeLinActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(final View v) {
        // Notification and alarm picks use request codes 2 and 3, so 1 keeps this pick apart.
        activity.pickTone(RingtoneManager.TYPE_RINGTONE, 1);
    }
}
