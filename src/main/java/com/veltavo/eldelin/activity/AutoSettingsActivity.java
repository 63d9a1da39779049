/*
 * Lets the user assign a day type to each weekday, stored as "dayOfWeek1" (Sunday) to "dayOfWeek7"
 * in the "prefs" file that AutoProfileUpdate reads. onCreate builds the weekday lists and an entry
 * that opens AutoDayTypesActivity. onResume refreshes entries and summaries, because day type
 * names may have changed there, and registers for changes until onPause. The weekday lists are
 * disabled unless the license state is 4.
 */
package com.veltavo.eldelin.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import eldelin.Prefs;
import eldelin.ProVersionChecker;
import com.veltavo.eldelin.R;

public class AutoSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Indexed 0..6 in the same order as weekdayTitles; index i edits key "dayOfWeek" + (i + 1).
	 */
	public ListPreference[] dayPreferences;
	public static final int[] weekdayTitles = new int[] { R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday };
	
	public AutoSettingsActivity() {
		dayPreferences = new ListPreference[weekdayTitles.length];
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar bar = getActionBar();
	    bar.setDisplayHomeAsUpEnabled(true);
    
		PreferenceManager manager = getPreferenceManager();
		// The list values then save to the "prefs" file, the same file AutoProfileUpdate opens by
		// name, instead of the default preferences.
		manager.setSharedPreferencesName("prefs");
		
		PreferenceScreen root = manager.createPreferenceScreen(this);
		final int state = ProVersionChecker.getLicenseState(this);
		final Resources r = getResources();
		
		PreferenceCategory cat0 = new PreferenceCategory(this);
		cat0.setTitle(R.string.day_types);
		root.addPreference(cat0);
		
		PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);
		ps.setIntent(new Intent(this, AutoDayTypesActivity.class));
		ps.setTitle(R.string.day_types);
		cat0.addPreference(ps);
		
		String[] dayTypes = new String[ProfileChange.labels.length];
		for (int i = 0; i < ProfileChange.labels.length; i++) {
			// Uses the stored name for day type i, or the day_type text followed by the label when
			// no custom name is stored.
			String label = Prefs.getString(this, "dayName" + i, r.getString(R.string.day_type) + " " + ProfileChange.labels[i]);
			dayTypes[i] = label;
		}
		
		PreferenceCategory cat = new PreferenceCategory(this);
		cat.setTitle(R.string.day_of_week);
		root.addPreference(cat);
		
		for (int i = 0; i < dayPreferences.length; i++) {
			ListPreference dayPref = new ListPreference(this);
			// Entries show the names while the saved values are the labels, so a selection stores
			// a label that AutoProfileUpdate parses.
			dayPref.setEntries(dayTypes);
			dayPref.setEntryValues(ProfileChange.labels);
			dayPref.setDialogTitle(weekdayTitles[i]);
			dayPref.setKey("dayOfWeek" + (i + 1));
			dayPref.setTitle(weekdayTitles[i]);
			
			dayPreferences[i] = dayPref;
			
			cat.addPreference(dayPref);
			
			if (state != 4) {
				dayPref.setEnabled(false);
			}
		}
	    
		setPreferenceScreen(root);
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	Resources r = getResources();
    	
		String[] dayTypes = new String[ProfileChange.labels.length];
		for (int i = 0; i < ProfileChange.labels.length; i++) {
			String label = Prefs.getString(this, "dayName" + i, r.getString(R.string.day_type) + " " + ProfileChange.labels[i]);
			dayTypes[i] = label;
		}
		
	    for (int i = 0; i < dayPreferences.length; i++) {
	    	// The saved label is parsed and decremented to pick the day type's name key; an unset
	    	// weekday uses labels[0].
	    	int value = Integer.parseInt(Prefs.getString(this, "dayOfWeek" + (i + 1), ProfileChange.labels[0])) - 1;
	    	String nameKey = "dayName" + value;
	    	
			SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
	    	String def = r.getString(R.string.day_type) + " " + ProfileChange.labels[value];
	    	String description = prefs.getString(nameKey, def);
	    	dayPreferences[i].setSummary(description);
			dayPreferences[i].setEntries(dayTypes);
	    }

    	// Registered only while the screen is visible; onPause unregisters.
    	getSharedPreferences("prefs", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	getSharedPreferences("prefs", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences shared, String key) {
		Resources r = getResources();
		
	    // Any key can arrive here, and only a dayOfWeek key updates the summary of its matching
	    // weekday.
	    for (int i = 0; i < dayPreferences.length; i++) {
	    	if (key.equals("dayOfWeek" + (i + 1))) {
		    	int value = Integer.parseInt((shared.getString(key, ProfileChange.labels[0]))) - 1;
		    	String nameKey = "dayName" + value;
		    	
		    	String def = r.getString(R.string.day_type) + " " + ProfileChange.labels[value];
		    	String description = Prefs.getString(this, nameKey, def);
		    	dayPreferences[i].setSummary(description);
	    	}
	    }
	}
}
