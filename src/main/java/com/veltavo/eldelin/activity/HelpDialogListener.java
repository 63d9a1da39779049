package com.veltavo.eldelin.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK on the pro-only dialog: opens the help screen and closes the configuration, whose result
 * stays cancelled.
 */
class HelpDialogListener implements DialogInterface.OnClickListener {
    final ConfigureProfileWidget activity;

    HelpDialogListener(ConfigureProfileWidget pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.startActivity(new Intent(activity, HelpActivity.class));
        // Finishing ends only the configuration. The help screen started above stays open on its
        // own.
        activity.finish();
    }
}
