/*
 * Each run redraws the main activity's display via refreshDisplay(false).
 */
package com.veltavo.eldelin.activity;

class RefreshRunnable implements Runnable {
    final EldeLinActivity activity;

    RefreshRunnable(EldeLinActivity pActivity) {
        activity = pActivity;
    }

    @Override
    public void run() {
        activity.refreshDisplay(false);
    }
}
