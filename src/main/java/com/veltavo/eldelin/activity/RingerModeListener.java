/*
 * Applies the choice from a ringer mode list dialog after saving the current profile: item 0 sets
 * normal, 1 vibrate, 2 silent, and the dialog is then dismissed.
 */
package com.veltavo.eldelin.activity;

import android.content.DialogInterface;
import android.media.AudioManager;

class RingerModeListener implements DialogInterface.OnClickListener {
    final EldeLinActivity activity;

    RingerModeListener(EldeLinActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.saveCurrentProfile();
        // Read before any change, so silent is requested only when the mode reported by
        // getRingerModeAccountingZen is not already silent; other indices change nothing.
        int ringerMode = EldeLinActivity.getRingerModeAccountingZen(activity.audioManager, activity.getContentResolver());

        if (which == 0) {
            activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } else if (which == 1) {
            activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } else if (which == 2) {
            if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
                activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        }
        dialog.dismiss();
    }
}
