/*
 * Builds the main settings screen in code, with categories for profiles, display settings, widgets
 * and more apps. An upgrade entry is added only when the license state is not 4. PreferenceManager
 * is pointed at the "prefs" file, so every checkbox and list saves there under its key. Home
 * returns to EldeLinActivity, and leaving the screen sends a forced update to the four widget
 * providers so they redraw with the new values.
 */
package com.veltavo.eldelin.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import eldelin.Prefs;
import eldelin.ProVersionChecker;
import com.veltavo.eldelin.R;
import com.veltavo.eldelin.ui.LargeWidgetProvider;
import com.veltavo.eldelin.ui.ModeWidgetProvider;
import com.veltavo.eldelin.ui.ProfileWidgetProvider;
import com.veltavo.eldelin.ui.SmallWidgetProvider;
import com.veltavo.eldelin.ui.WidgetProvider;

public class SettingsActivity extends PreferenceActivity {	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

    		ActionBar bar = getActionBar();
    	    bar.setDisplayHomeAsUpEnabled(true);

    	    PreferenceManager manager = getPreferenceManager();
    	    // Set before the preferences are created, so each key below saves to "prefs" rather
    	    // than the default file.
    	    manager.setSharedPreferencesName("prefs");
    	    
    	    PreferenceScreen root = manager.createPreferenceScreen(this);
    	    final Resources r = getResources();

    		//#
    		//# Profiles
    		//#
    	    
    	    PreferenceCategory cat = new PreferenceCategory(this);
    		cat.setTitle(R.string.profilesTitle);
    		root.addPreference(cat);
    		
    		// Each CheckBoxPreference stores its boolean under the key set on it, and the pref
    		// variable is reused for every new checkbox.
    		CheckBoxPreference pref = new CheckBoxPreference(this);
    		pref.setKey("adjustRingtones");
    		pref.setTitle(R.string.adjust_ringtones);
    		pref.setSummary(R.string.adjust_default_ringtones);
    		cat.addPreference(pref);
    		
    		pref = new CheckBoxPreference(this);
    		pref.setKey("excludeMediaVolume");
    		pref.setTitle(R.string.exclude_media_volume);
    		cat.addPreference(pref);

    		//#
    		//# Settings
    		//#
    		
    		cat = new PreferenceCategory(this);
    		cat.setTitle(R.string.settings);
    		root.addPreference(cat);

    		pref = new CheckBoxPreference(this);
    		pref.setKey("colorful");
    		pref.setTitle(R.string.colorful);
    		cat.addPreference(pref);

    		PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);
        	ps.setIntent(new Intent(this, AutoSettingsActivity.class));
        	ps.setTitle(R.string.color);
        	// The color entry starts disabled when "colorful" is already true at creation.
        	ps.setOnPreferenceClickListener(new ColorSchemePreferenceListener(this));
        	if (Prefs.getBoolean(this, "colorful"))
        		ps.setEnabled(false);
    	    cat.addPreference(ps);
    		// pref still refers to the "colorful" checkbox at this point, so its changes go to
    		// PreferenceEnabledListener together with the color entry. Reassigning pref before
    		// this line would attach the listener to a different checkbox.
    		pref.setOnPreferenceChangeListener(new PreferenceEnabledListener(this, ps));

    		pref = new CheckBoxPreference(this);
    		pref.setKey("thinBar");
    		pref.setTitle(R.string.thin_bar);
    		cat.addPreference(pref);
    		
    		pref = new CheckBoxPreference(this);
    		pref.setKey("animate");
    		pref.setTitle(R.string.animate);
    		cat.addPreference(pref);
    		
    		pref = new CheckBoxPreference(this);
    		pref.setKey("beep");
    		pref.setTitle(R.string.beep_on_adjustment);
    		cat.addPreference(pref);
    		
    		pref = new CheckBoxPreference(this);
    		pref.setKey("showModeMessage");
    		pref.setTitle(R.string.show_mode_message);
    		cat.addPreference(pref);
    		
    		//#
    		//# Widgets
    		//#

    		cat = new PreferenceCategory(this);
    		cat.setTitle(R.string.widgetTitle);
    		root.addPreference(cat);

    		pref = new CheckBoxPreference(this);
    		pref.setKey("translucentWidget");
    		pref.setTitle(R.string.translucent_widget);
    		cat.addPreference(pref);
    		
    		final int[] WIDGET_COLORS = {
    			R.string.colorful,
    			R.string.green,
    			R.string.blue
    	};
    	// Parallel to WIDGET_COLORS by index: the list shows the translated names and saves the
    	// matching plain name under "widgetColor".
    	final String[] WIDGET_COLOR_NAMES = {
    			"colorful",
    			"green",
    			"blue"
    	};
    	String[] widgetColors = new String[WIDGET_COLORS.length];
     	for (int i = 0; i < WIDGET_COLORS.length; i++) {
    		widgetColors[i] = r.getString(WIDGET_COLORS[i]);
    	}
    	ListPreference widgetPref = new ListPreference(this);
    	widgetPref.setEntries(widgetColors);
    	widgetPref.setEntryValues(WIDGET_COLOR_NAMES);
    	widgetPref.setDialogTitle(R.string.color);
    	widgetPref.setKey("widgetColor");
    	widgetPref.setTitle(R.string.color);

    	cat.addPreference(widgetPref);

    		//#
    		//# Get more apps
    		//#
    		
    		cat = new PreferenceCategory(this);
    		cat.setTitle(R.string.get_more_apps);
    		root.addPreference(cat);
    		
    		// Each entry in this category opens an outside ACTION_VIEW intent when tapped instead
    		// of a sub-screen.
    		ps = getPreferenceManager().createPreferenceScreen(this);
    		ps.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example Studio\"")));
    		ps.setTitle(R.string.get_more_apps);
    		cat.addPreference(ps);
    		
    		ps = getPreferenceManager().createPreferenceScreen(this);
    		ps.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/user?screen_name=ExampleStudio")));
    		ps.setTitle(R.string.follow_on_twitter);
    		cat.addPreference(ps);
    	    
    		//#
    		//# Get pro
    		//#
    		
    		if (ProVersionChecker.getLicenseState(this) != 4) {
    			// Only added when the license state is not 4.
    			cat = new PreferenceCategory(this);
    			cat.setTitle(R.string.getPro);
    			root.addPreference(cat);
    			
    			ps = getPreferenceManager().createPreferenceScreen(this);
    			ps.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.veltavo.audiogurupro")));
    			ps.setTitle(R.string.getPro);
    			cat.addPreference(ps);
    		}
    		
            setPreferenceScreen(root);
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId != android.R.id.home) {
		    return super.onOptionsItemSelected(item);
		}

	    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing EldeLinActivity in the task and closes
	    // the activities above it, instead of only finishing this one.
	    Intent intent = new Intent(this, EldeLinActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	    return true;
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        
        // Runs on every pause, so widgets pick up changed settings as soon as this screen is left.
        // The one intent is retargeted with setClass for each provider.
        Intent updateWidgets = new Intent(WidgetProvider.forceUpdateAction);
        updateWidgets.setClass(this, ProfileWidgetProvider.class);
        sendBroadcast(updateWidgets);
        updateWidgets.setClass(this, LargeWidgetProvider.class);
        sendBroadcast(updateWidgets);
        updateWidgets.setClass(this, ModeWidgetProvider.class);
        sendBroadcast(updateWidgets);
        updateWidgets.setClass(this, SmallWidgetProvider.class);
        sendBroadcast(updateWidgets);
    }

}
