/*
 * Forwards every touch on the volume view to its VolumeSlider's GestureDetector, whose return
 * value tells the view whether the event was consumed.
 */
package com.veltavo.eldelin.ui;

import android.view.MotionEvent;
import android.view.View;

class VolumeTouchListener implements View.OnTouchListener {
    final VolumeSlider owner;

    VolumeTouchListener(VolumeSlider owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return owner.gestureDetector.onTouchEvent(event);
    }
}
