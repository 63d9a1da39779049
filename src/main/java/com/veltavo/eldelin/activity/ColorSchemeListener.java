/*
 * Receives the color picker's outcome: a confirmed color is written to the "colorScheme"
 * preference through the parent listener's settings activity, and cancelling stores nothing.
 */
package com.veltavo.eldelin.activity;

import com.veltavo.eldelin.ui.ColorPickerCallback;
import com.veltavo.eldelin.ui.ColorPickerDialog;

import eldelin.Prefs;

class ColorSchemeListener implements ColorPickerCallback {
	final ColorSchemePreferenceListener listener;

	ColorSchemeListener(ColorSchemePreferenceListener pListener) {
		listener = pListener;
	}

	@Override
	public void onColorConfirmed(ColorPickerDialog pDialog, int pColor) {
		Prefs.putInt(listener.activity, "colorScheme", pColor);
	}

	@Override
	public void onColorCancelled(ColorPickerDialog pDialog) {
	}
}
