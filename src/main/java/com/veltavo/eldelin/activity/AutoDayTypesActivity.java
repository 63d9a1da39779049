/*
 * Builds a preference list in code with one entry per ProfileChange.labels. Each entry opens
 * AutoProfileActivity with the "day" extra set to its index. The title comes from the "dayName"+i
 * preference and falls back to the day_type string plus the label. If the license state is not 4,
 * every entry after the first opens HelpActivity and shows the pro_only summary. onResume rereads
 * the titles, so a name edited in AutoProfileActivity appears on return.
 */
package com.veltavo.eldelin.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import eldelin.Prefs;
import eldelin.ProVersionChecker;

import com.veltavo.eldelin.R;

public class AutoDayTypesActivity extends PreferenceActivity {
    /**
     * Sized to match labels and filled for every index in onCreate; onResume depends on no slot
     * being null.
     */
    public PreferenceScreen[] dayScreens = new PreferenceScreen[ProfileChange.labels.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        PreferenceManager pm = getPreferenceManager();
        // Uses the same "prefs" file name that AutoProfileActivity passes to getSharedPreferences.
        pm.setSharedPreferencesName("prefs");

        PreferenceScreen root = pm.createPreferenceScreen(this);

        int v = ProVersionChecker.getLicenseState(this);
        Resources res = getResources();

        for (int i = 0; i < ProfileChange.labels.length; i++) {
            PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);
            Intent intent = new Intent(this, AutoProfileActivity.class);
            intent.putExtra("day", i);
            ps.setIntent(intent);
            // For label index i with no saved name, the title is the day_type text, a space, then
            // labels[i].
            ps.setTitle(Prefs.getString(this, "dayName"+i, res.getString(R.string.day_type) + " " + ProfileChange.labels[i]));
            root.addPreference(ps);

            // only the first day type can be edited without the pro version
            if (v != 4 && i > 0) {
                // Replaces the intent set above, so a locked day type opens help instead of the
                // editor.
                ps.setIntent(new Intent(this, HelpActivity.class));
                ps.setSummary(R.string.pro_only);
            }
            dayScreens[i] = ps;
        }
        setPreferenceScreen(root);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // Up simply finishes, returning to whatever started this list.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        Resources res = getResources();
        for (int i = 0; i < dayScreens.length; i++) {
            // Titles are refreshed because AutoProfileActivity saves "dayName"+day in its onPause,
            // which runs before this resumes.
            dayScreens[i].setTitle(Prefs.getString(this, "dayName"+i, res.getString(R.string.day_type) + " " + ProfileChange.labels[i]));
        }
    }
}
