/*
 * A click on the color-scheme preference opens a color picker seeded with the stored "colorScheme"
 * value, or Prefs.defaultColorScheme if unset; ColorSchemeListener saves the picked color.
 */
package com.veltavo.eldelin.activity;

import android.preference.Preference;

import com.veltavo.eldelin.ui.ColorPickerDialog;

import eldelin.Prefs;

class ColorSchemePreferenceListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	ColorSchemePreferenceListener(SettingsActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public boolean onPreferenceClick(Preference pPreference) {
		new ColorPickerDialog(activity, Prefs.getInt(activity, "colorScheme", Prefs.defaultColorScheme), new ColorSchemeListener(this)).show();
		return true;
	}
}
