package com.veltavo.eldelin.activity;

import android.media.RingtoneManager;
import android.view.View;

/**
 * Opens the system picker for the alarm tone; the pick comes back as request code 3.
 */
class AlarmSoundClickListener implements View.OnClickListener {
    /**
     * Ringtone and notification picks use request codes 1 and 2, so 3 keeps this pick apart.
     */
    final EldeLinActivity activity;

    AlarmSoundClickListener(EldeLinActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.pickTone(RingtoneManager.TYPE_ALARM, 3);
    }
}
