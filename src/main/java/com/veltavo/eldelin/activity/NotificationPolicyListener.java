/*
 * Dialog button handler that closes the dialog and, when Do Not Disturb access has not yet been
 * granted, opens the system screen where notification policy access can be granted.
 */
package com.veltavo.eldelin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NotificationPolicyListener implements DialogInterface.OnClickListener {
    final EldeLinActivity activity;

    NotificationPolicyListener(EldeLinActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        if (!EldeLinActivity.isDndAccessGranted(activity)) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            activity.startActivity(intent);
        }
    }
}
