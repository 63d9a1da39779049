/*
 * Runs after the picker's view is laid out, when measured sizes exist, and places the hue cursor,
 * the saturation/brightness target and, if alpha is enabled, the alpha cursor and gradient. It
 * then unregisters itself, so this positioning runs only on the first layout pass.
 */
package com.veltavo.eldelin.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class ColorPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ColorPickerDialog picker;
	final View view;

	@Override
	public void onGlobalLayout() {
		picker.positionHueCursor();
		if (picker.alphaEnabled) {
			picker.positionAlphaCursor();
		}
		picker.positionSatBriTarget();
		if (picker.alphaEnabled) {
			picker.updateAlphaGradient();
		}
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	ColorPickerLayoutListener(ColorPickerDialog dialog, View v) {
		picker = dialog;
		view = v;
	}
}
