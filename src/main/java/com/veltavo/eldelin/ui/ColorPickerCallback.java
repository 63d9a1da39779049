/*
 * Callback that reports a color picker's confirmed color or its cancellation.
 */
package com.veltavo.eldelin.ui;

public interface ColorPickerCallback {
	void onColorConfirmed(ColorPickerDialog dialog, int color);

	void onColorCancelled(ColorPickerDialog dialog);
}
