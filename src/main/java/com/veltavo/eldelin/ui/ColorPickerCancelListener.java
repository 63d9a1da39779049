/*
 * Forwards the dialog's cancel event to the picker's callback as a cancellation, and does nothing
 * when no callback is set.
 */
package com.veltavo.eldelin.ui;

import android.content.DialogInterface;

class ColorPickerCancelListener implements DialogInterface.OnCancelListener {
	final ColorPickerDialog picker;

	@Override
	public void onCancel(DialogInterface dialog) {
		if (picker.listener != null) {
			picker.listener.onColorCancelled(picker);
		}
	}

	ColorPickerCancelListener(ColorPickerDialog dialog) {
		picker = dialog;
	}
}
