/*
 * Dialog button handler that closes the dialog and, if the app still cannot modify system
 * settings, opens the system's write-settings screen.
 */
package com.veltavo.eldelin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class WriteSettingsListener implements DialogInterface.OnClickListener {
    final EldeLinActivity activity;

    WriteSettingsListener(EldeLinActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        if (!EldeLinActivity.canWriteSettings(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI opens the settings screen directly on this app's entry rather than
            // the full list of apps.
            intent.setData(Uri.parse(new StringBuilder("package:").append(activity.getPackageName()).toString()));
            activity.startActivity(intent);
        }
    }
}
