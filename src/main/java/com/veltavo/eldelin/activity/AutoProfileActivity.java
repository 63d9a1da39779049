/*
 * Edits one day type's schedule as 24 HourRows of four quarter-hour slots, each holding a profile
 * id. onCreate builds the rows, loads profiles 1 to 4 for the four buttons and hands each button
 * listener this activity. onResume reads the day's ProfileChange records and spreads them over
 * every quarter. onPause saves the day name, shrinks the quarters back into change records where
 * the profile changes, replaces the day's records and then calls AutoProfileUpdate.updateProfile.
 * onCreate must fill hourRows before either of the other two runs.
 */
package com.veltavo.eldelin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import eldelin.Prefs;
import eldelin.database.DatabaseManager;
import eldelin.database.ProfileChangeDao;

import com.veltavo.eldelin.R;
import com.veltavo.eldelin.ui.HourRow;

import java.util.ArrayList;
import java.util.List;

public class AutoProfileActivity extends Activity {

    /**
     * Starts at 1, the same id that normalProfile is loaded with.
     */
    public int selectedProfile = 1;
    /**
     * Taken from the "day" extra; it indexes ProfileChange.labels and the "dayName" key, and
     * selects which records are read and replaced.
     */
    int day = 0;

    protected DatabaseManager profileStore;
    protected HourRow[] hourRows;

    Button normalButton, workButton, homeButton, sleepButton;
    Profile normalProfile, workProfile, homeProfile, sleepProfile;
    EditText dayTypeName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the keyboard hidden on entry, even though dayTypeName is an editable field.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Intent intent = getIntent();
        day = intent.getIntExtra("day", 0);

        setContentView(R.layout.hours);
        setTitle(R.string.day);
        Resources res = getResources();
        LinearLayout hoursHolder = findViewById(R.id.hoursHolder);

        dayTypeName = findViewById(R.id.dayTypeName);
        // Uses the same fallback as AutoDayTypesActivity, so the name shown here matches that
        // list's title.
        dayTypeName.setText(Prefs.getString(this, "dayName"+day, res.getString(R.string.day_type) + " " + ProfileChange.labels[day]));

        // get drawables for toggle buttons
        Drawable shape0 = getResources().getDrawable(R.drawable.shape0);
        Drawable shape0dark = getResources().getDrawable(R.drawable.shape0dark);
        Drawable shape1 = getResources().getDrawable(R.drawable.shape1);
        Drawable shape1dark = getResources().getDrawable(R.drawable.shape1dark);
        Drawable shape2 = getResources().getDrawable(R.drawable.shape2);
        Drawable shape2dark = getResources().getDrawable(R.drawable.shape2dark);
        Drawable shape3 = getResources().getDrawable(R.drawable.shape3);
        Drawable shape3dark = getResources().getDrawable(R.drawable.shape3dark);
        float density = getResources().getDisplayMetrics().density;
        // 32dp in pixels; at density 2.0 that is 64, so each drawable gets 64 by 64 bounds.
        int w = (int) (32 * density);
        shape0.setBounds(0, 0, w, w);
        shape0dark.setBounds(0, 0, w, w);
        shape1.setBounds(0, 0, w, w);
        shape1dark.setBounds(0, 0, w, w);
        shape2.setBounds(0, 0, w, w);
        shape2dark.setBounds(0, 0, w, w);
        shape3.setBounds(0, 0, w, w);
        shape3dark.setBounds(0, 0, w, w);

        profileStore = DatabaseManager.getInstance(this);
        // One row per hour of the day; onPause and onResume walk these rows in hour order.
        hourRows = new HourRow[24];

        for (int i = 0; i < hourRows.length; i++) {
            HourQuarters quarters = new HourQuarters();
            View hourView = View.inflate(this, R.layout.hour, null);
            // All 24 rows share layout id R.id.hourView, so each HourRow is given its own
            // inflated view and hour index.
            hourRows[i] = new HourRow(this, hourView, i, quarters.profiles, R.id.hourView);
            // Rows are added in index order, so hour 0 is at the top.
            hoursHolder.addView(hourView);
        }

        normalButton = findViewById(R.id.normalButton);
        workButton = findViewById(R.id.workButton);
        homeButton = findViewById(R.id.homeButton);
        sleepButton = findViewById(R.id.sleepButton);

        // Ids 1 to 4 line up with the four buttons and their click listeners.
        normalProfile = Profile.loadProfile(profileStore, 1);
        workProfile = Profile.loadProfile(profileStore, 2);
        homeProfile = Profile.loadProfile(profileStore, 3);
        sleepProfile = Profile.loadProfile(profileStore, 4);

        // Each button's listener gets its own shape in the light variant and the other three in
        // dark, e.g. the normal button gets shape0 with shape1dark to shape3dark.
        normalButton.setOnClickListener(new ProfileOneClickListener(this, shape0, shape1dark, shape2dark, shape3dark));
        workButton.setOnClickListener(new ProfileTwoClickListener(this, shape0dark, shape1, shape2dark, shape3dark));
        homeButton.setOnClickListener(new ProfileThreeClickListener(this, shape0dark, shape1dark, shape2, shape3dark));
        sleepButton.setOnClickListener(new ProfileFourClickListener(this, shape0dark, shape1dark, shape2dark, shape3));
        normalButton.setOnLongClickListener(new NormalProfileLongClickListener(this));
        workButton.setOnLongClickListener(new WorkProfileLongClickListener(this));
        homeButton.setOnLongClickListener(new HomeProfileLongClickListener(this));
        sleepButton.setOnLongClickListener(new SleepProfileLongClickListener(this));

        updateButtonLabels();

        // display instructions the first time
        SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Defaults to false, so the instructions show on first creation; the flag is stored before
        // showing, so they appear only once even if the dialog is dismissed.
        boolean firstTime = prefs.getBoolean("autoInstruct3", false);
        if (!firstTime) {
            Prefs.putBoolean(this, "autoInstruct3", true);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.auto_instructions)
                    .setTitle(R.string.auto).setCancelable(true)
                    .setPositiveButton(R.string.ok, new CancelListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The name is stored first so that the list's onResume can show it.
        Prefs.putString(this, "dayName"+day, dayTypeName.getText().toString());

        // get hour views
        ArrayList<ProfileChange> changes = new ArrayList<ProfileChange>();
        // The -1 start means the first quarter always produces a record unless its own id is -1,
        // so saved data normally begins at 0:00.
        int previousProfileId = -1;

        // Record ids restart at 0 on every save, because the day's records are replaced as a
        // whole.
        int id = 0;
        for (int hour = 0; hour < 24; hour++) {
            HourRow row = hourRows[hour];
            for (int quarter = 0; quarter < 4; quarter++) {
                int profileId = row.hourValues[quarter];
                // Only transitions are kept: if hour 0 is profile 1 and hour 1 starts profile 2,
                // the records are (0:0, profile 1) and (1:0, profile 2).
                if (profileId != previousProfileId) {
                    ProfileChange change = new ProfileChange();
                    change.setId(id++);
                    change.setProfile(profileId);
                    change.setHour(hour);
                    change.setQuarter(quarter);
                    change.setDay(day);
                    changes.add(change);
                    previousProfileId = profileId;
                }
            }
        }

        long startTime = SystemClock.elapsedRealtime();
        // Replaces all stored records for this day with the new list; the log line below reports
        // in milliseconds how long this took.
        new ProfileChangeDao(profileStore).replaceForDay(changes, day);
        Log.i("ProfileActivity", "save took " + (SystemClock.elapsedRealtime() - startTime));

        // Runs after the replacement, so it sees the newly saved schedule.
        AutoProfileUpdate.updateProfile(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A record takes effect only when the loop reaches its exact hour and quarter, so records
        // must come in time order; a record out of order stops every later one from applying.
        List<ProfileChange> changeList = new ProfileChangeDao(profileStore).getChangesForDay(day);
        ProfileChange[] dataArray = changeList.toArray(new ProfileChange[0]);

        // step through the ProfileChange records alongside the quarters
        ProfileChange previousChange = dataArray.length > 0 ? dataArray[0] : new ProfileChange();
        int nextChange = dataArray.length > 0 ? 1 : 0;
        // With three records r0, r1, r2 this leaves previousChange at r0, nextProfile at r1 and
        // nextChange at 2.
        ProfileChange nextProfile = dataArray.length > nextChange ? dataArray[nextChange++] : null;
        for (int hour = 0; hour < hourRows.length; hour++) {
            HourRow row = hourRows[hour];
            for (int quarter = 0; quarter < 4; quarter++) {
                // advance to next profile change?
                if (nextProfile != null
                        && quarter == nextProfile.getQuarter()
                        && hour == nextProfile.getHour()) {
                    // Moves the current record forward; once the last record is reached,
                    // nextProfile becomes null and that record's profile fills the rest of the
                    // day.
                    if (dataArray.length > nextChange) {
                        previousChange = nextProfile;
                        nextProfile = dataArray[nextChange++];
                    } else {
                        previousChange = nextProfile;
                        nextProfile = null;
                    }
                }
                // Every quarter receives the profile of the latest record at or before it.
                row.hourValues[quarter] = previousChange.getProfile();
            }
            // Called once per row, after all four quarters are set.
            row.updateSelectedPaints();
        }
    }

    protected void updateButtonLabels() {
        // update button labels from profiles
        normalButton.setText(normalProfile.getName());
        workButton.setText(workProfile.getName());
        homeButton.setText(homeProfile.getName());
        sleepButton.setText(sleepProfile.getName());
    }

    /**
     * Opens a dialog with no title, prefilled with the profile's name; saving is left to
     * RenameProfileListener, which receives the field, the profile and the dialog.
     */
    protected void showEditDialog(Profile profile) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.edit_name);
        final EditText nameEdit = dialog.findViewById(R.id.editName);
        nameEdit.setText(profile.getName());
        Button save = dialog.findViewById(R.id.saveName);
        save.setOnClickListener(new RenameProfileListener(this, nameEdit, profile, dialog));
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            Intent intent = new Intent(this, AutoSettingsActivity.class);
            // CLEAR_TOP closes any activities stacked above an existing AutoSettingsActivity in
            // the task, so Up returns to it instead of stacking a new one above this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
