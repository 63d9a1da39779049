/*
 * Invalidates its HourRow's hour view; posted 500 ms after a show-press.
 */
package com.veltavo.eldelin.ui;

class HourRedrawTask implements Runnable {
    final HourRow owner;

    HourRedrawTask(HourRow owner) {
        this.owner = owner;
    }

    public void run() {
        owner.hourView.invalidate();
    }
}
