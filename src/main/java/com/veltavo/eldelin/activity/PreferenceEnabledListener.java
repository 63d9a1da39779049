/*
 * Enables the held preference screen only while the watched toggle is off: each change sets the
 * screen to the opposite of the new Boolean value, and returning true keeps that value.
 */
package com.veltavo.eldelin.activity;

import android.preference.Preference;
import android.preference.PreferenceScreen;

class PreferenceEnabledListener implements Preference.OnPreferenceChangeListener {
	final SettingsActivity activity;
	final PreferenceScreen screen;

	PreferenceEnabledListener(SettingsActivity pActivity, PreferenceScreen pScreen) {
		activity = pActivity;
		screen = pScreen;
	}

	@Override
	public boolean onPreferenceChange(Preference pPreference, Object pObject) {
		boolean enabled = (Boolean) pObject;
		screen.setEnabled(!enabled);
		return true;
	}
}
