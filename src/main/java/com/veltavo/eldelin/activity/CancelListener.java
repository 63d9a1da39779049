/*
 * Dialog button handler that cancels whichever dialog it is attached to, whatever button was
 * pressed.
 */
package com.veltavo.eldelin.activity;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final AutoProfileActivity activity;

    CancelListener(AutoProfileActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
