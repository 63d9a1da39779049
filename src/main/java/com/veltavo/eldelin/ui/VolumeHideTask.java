/*
 * Hides the slider's numeric value and redraws; posted 500 ms after the latest level change or
 * animation step.
 */
package com.veltavo.eldelin.ui;

class VolumeHideTask implements Runnable {
    final VolumeSlider owner;

    public void run() {
        VolumeView volumeView = owner.volumeView;
        volumeView.showValue = false;
        volumeView.invalidate();
    }

    VolumeHideTask(VolumeSlider owner) {
        this.owner = owner;
    }
}
