/*
 * Each tap starts an ACTION_VIEW intent with a market: address for the same package that
 * ProVersionChecker looks for, so the store can show the pro app.
 */
package com.veltavo.eldelin.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the pro version's store page.
 */
class GetProClickListener implements View.OnClickListener {
    final HelpActivity activity;

    GetProClickListener(HelpActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.veltavo.audiogurupro")));
    }
}
