/*
 * Maps a touch on the saturation/brightness square to the picker's hsv values. The touch is
 * clamped to the square, x sets saturation from left to right, and y sets brightness from 1 at the
 * top to 0 at the bottom. It then refreshes the target, the preview and the hex text, and the
 * alpha gradient when alpha is on.
 */
package com.veltavo.eldelin.ui;

import android.view.MotionEvent;
import android.view.View;

class SaturationValueTouchListener implements View.OnTouchListener {
	final ColorPickerDialog picker;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_UP) {

			float x = event.getX();
			float y = event.getY();

			if (x < 0.f) {
				x = 0.f;
			}
			if (x > picker.satBriView.getMeasuredWidth()) {
				x = picker.satBriView.getMeasuredWidth();
			}
			if (y < 0.f) {
				y = 0.f;
			}
			if (y > picker.satBriView.getMeasuredHeight()) {
				y = picker.satBriView.getMeasuredHeight();
			}

			// On a 200 px wide square, x = 50 gives a saturation of 0.25.
			picker.hsv[1] = 1.f / picker.satBriView.getMeasuredWidth() * x;
			// Brightness is inverted: on a 200 px tall square, y = 50 gives 1 - 0.25 = 0.75.
			picker.hsv[2] = 1.f - 1.f / picker.satBriView.getMeasuredHeight() * y;

			// update view
			picker.positionSatBriTarget();
			picker.newColorView.setBackgroundColor(ColorPickerDialog.getColor(picker));
			ColorPickerDialog.setHexText(picker, Integer.toHexString(ColorPickerDialog.getColor(picker)));

			if (picker.alphaEnabled) {
				picker.updateAlphaGradient();
			}
			return true;
		}
		return false;
	}

	SaturationValueTouchListener(ColorPickerDialog dialog) {
		picker = dialog;
	}
}
