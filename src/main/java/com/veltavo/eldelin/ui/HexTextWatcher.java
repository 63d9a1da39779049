package com.veltavo.eldelin.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Takes a hex code typed into the picker as its new colour, while the picker isn't setting the
 * text itself.
 */
class HexTextWatcher implements TextWatcher {
	final ColorPickerDialog picker;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Without this flag, the picker's own setText would come back here and set the colour
		// again.
		if (picker.hexWatchEnabled) {
			// This runs on every keystroke, so partly typed codes reach setColorFromHex too.
			ColorPickerDialog.setColorFromHex(picker, s.toString());
		}
	}

	HexTextWatcher(ColorPickerDialog dialog) {
		picker = dialog;
	}
}
