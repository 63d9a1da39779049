/*
 * Forwards every touch on the hour view to its HourRow's GestureDetector, whose return value tells
 * the view whether the event was consumed.
 */
package com.veltavo.eldelin.ui;

import android.view.MotionEvent;
import android.view.View;

class HourTouchListener implements View.OnTouchListener {
    final HourRow owner;

    HourTouchListener(HourRow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return owner.gestureDetector.onTouchEvent(event);
    }
}
