/*
 * Turns a vertical touch on the hue strip into a hue stored in the picker's hsv array. It then
 * refreshes the saturation square, the cursor, the preview color and the hex text from that hue.
 */
package com.veltavo.eldelin.ui;

import android.view.MotionEvent;
import android.view.View;

class HueTouchListener implements View.OnTouchListener {
	final ColorPickerDialog picker;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_UP) {

			float y = event.getY();
			if (y < 0.f) {
				y = 0.f;
			}
			if (y > picker.hueView.getMeasuredHeight()) {
				y = picker.hueView.getMeasuredHeight() - 0.001f;
			}
			// The top of the strip maps to 360 and the bottom toward 0: on a 200 px strip, y = 50
			// gives 360 - 1.8 * 50 = 270.
			float hue = 360f - 360f / picker.hueView.getMeasuredHeight()* y;
			// 360 and 0 are the same hue, so a touch at y = 0, which gives 360, is stored as 0.
			if (hue == 360.f) {
				hue = 0.f;
			}
			picker.hsv[0] = hue;
			
			// update view
			picker.satBriView.setHue(picker.getHue());
			picker.positionHueCursor();
			picker.newColorView.setBackgroundColor(ColorPickerDialog.getColor(picker));
			ColorPickerDialog.setHexText(picker, Integer.toHexString(ColorPickerDialog.getColor(picker)));
			picker.updateAlphaGradient();
			return true;
		}
		return false;
	}

	HueTouchListener(ColorPickerDialog dialog) {
		picker = dialog;
	}
}
