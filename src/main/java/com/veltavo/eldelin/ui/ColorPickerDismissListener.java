/*
 * On a button click, reports a cancellation to the picker's callback, the same as a cancel event;
 * it is skipped when no callback is set.
 */
package com.veltavo.eldelin.ui;

import android.content.DialogInterface;

class ColorPickerDismissListener implements DialogInterface.OnClickListener {
	final ColorPickerDialog picker;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (picker.listener != null) {
			picker.listener.onColorCancelled(picker);
		}
	}

	ColorPickerDismissListener(ColorPickerDialog dialog) {
		picker = dialog;
	}
}
