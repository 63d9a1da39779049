/*
 * Each tap starts an ACTION_VIEW intent with a market: search for the publisher's apps. The
 * publisher name is quoted inside the query because it holds a space.
 */
package com.veltavo.eldelin.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store's search for more apps.
 */
class MoreAppsClickListener implements View.OnClickListener {
    final HelpActivity activity;

    MoreAppsClickListener(HelpActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example Studio\"")));
    }
}
