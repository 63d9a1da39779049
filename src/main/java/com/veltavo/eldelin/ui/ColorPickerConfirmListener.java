/*
 * On a button click, reads the picker's current color through ColorPickerDialog.getColor and
 * passes it to the picker's callback; with no callback set, the click is ignored.
 */
package com.veltavo.eldelin.ui;

import android.content.DialogInterface;

class ColorPickerConfirmListener implements DialogInterface.OnClickListener {
	final ColorPickerDialog picker;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (picker.listener != null) {
			picker.listener.onColorConfirmed(picker, ColorPickerDialog.getColor(picker));
		}
	}

	ColorPickerConfirmListener(ColorPickerDialog dialog) {
		picker = dialog;
	}
}
