package com.veltavo.eldelin.activity;

import android.media.RingtoneManager;
import android.view.View;

/**
 * Opens the system picker for the notification tone; the pick comes back as request code 2.
 */
class NotificationSoundClickListener implements View.OnClickListener {
    final EldeLinActivity activity;

    NotificationSoundClickListener(EldeLinActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(final View v) {
        // Ringtone and alarm picks use request codes 1 and 3, so 2 keeps this pick apart.
        activity.pickTone(RingtoneManager.TYPE_NOTIFICATION, 2);
    }
}
