/*
 * Each tap on the help screen's follow button starts an ACTION_VIEW intent for the follow page's
 * address, and the system picks whichever app handles it.
 */
package com.veltavo.eldelin.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the follow page.
 */
class FollowClickListener implements View.OnClickListener {
    final HelpActivity activity;

    FollowClickListener(HelpActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void onClick(final View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/user?screen_name=ExampleStudio")));
    }
}
