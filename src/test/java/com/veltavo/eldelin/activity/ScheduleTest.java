/*
 * Robolectric tests for the automatic schedule. They cover the screens that map weekdays to day
 * types, the editor that paints profiles onto an hour's four quarters, and AutoProfileUpdate,
 * which stores the profile now due under "auto" and schedules the next alarm. The database is
 * written directly with saveDay and read back with changes. Local time is steered by swapping the
 * JVM default time zone in clockAt, and restoreZone puts the original back after each test.
 * Profile ids as the assertions use them: 1 Normal, 2 Work, 3 Home, 4 Sleep; day types are passed
 * zero-based in the "day" extra.
 */
package com.veltavo.eldelin.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.media.AudioManager.*;

import android.app.*;
import android.content.*;
import android.media.AudioManager;
import android.os.*;
import android.preference.*;
import android.view.MotionEvent;
import android.widget.TextView;

import com.veltavo.eldelin.*;
import com.veltavo.eldelin.ui.*;

import eldelin.Prefs;
import eldelin.database.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test object is built, before any test moves the zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private AudioManager audio;
    private DatabaseManager db;

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
        // The main screen opens the database first, which names the first two day types.
        db = DatabaseManager.getInstance(context);
        audio = context.getSystemService(AudioManager.class);
    }

    @After
    public void restoreZone() {
        // TimeZone.setDefault is JVM-wide, so a zone left by clockAt would shift every later
        // test's local time.
        TimeZone.setDefault(zone);
    }

    @Test
    public void autoSettingsMapWeekdaysToDayTypes() {
        // On a free install every weekday list shows the five day types, reads "Work days" and is
        // disabled. Row 1 opens the day type list.
        PreferenceActivity free = open(AutoSettingsActivity.class, 0).get();
        assertEquals(AutoDayTypesActivity.class.getName(), click(free, 1).getComponent().getClassName());
        for (int i = 1; i <= 7; i++) {
            ListPreference day = (ListPreference) free.findPreference("dayOfWeek" + i);
            assertArrayEquals(new String[] {"Work days", "Non-work days", "Day type 3", "Day type 4", "Day type 5"}, day.getEntries());
            assertEquals("Work days", day.getSummary());
            assertFalse(day.isEnabled());
        }
        // A new screen is opened after installing Pro, because the first one was built under the
        // free install.
        FreshInstall.installPro();
        assertTrue(open(AutoSettingsActivity.class, 0).get().findPreference("dayOfWeek7").isEnabled());
    }

    @Test
    public void dayTypesOpenTheEditor() {
        PreferenceActivity free = open(AutoDayTypesActivity.class, 0).get();
        PreferenceScreen list = free.getPreferenceScreen();
        assertEquals(5, list.getPreferenceCount());
        assertEquals("Non-work days", list.getPreference(1).getTitle());
        assertEquals("Day type 5", list.getPreference(4).getTitle());
        // Row 0 opens the editor for day 0. On free, row 1 opens Help and reads "Pro only"; with
        // Pro, it opens the editor for day 1.
        assertEquals(0, click(free, 0).getIntExtra("day", -1));
        assertEquals(HelpActivity.class.getName(), click(free, 1).getComponent().getClassName());
        assertEquals("Pro only", list.getPreference(1).getSummary());
        FreshInstall.installPro();
        Intent second = click(open(AutoDayTypesActivity.class, 0).get(), 1);
        assertEquals(AutoProfileActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(1, second.getIntExtra("day", -1));
    }

    /** Day type 2 is Sleep, Normal from 10:00, Home from 19:00; Work is painted over 9:00 to 17:00. */
    @Test
    public void editorPaintsSavesAndRenames() {
        ActivityController<AutoProfileActivity> editor = open(AutoProfileActivity.class, 1);
        AutoProfileActivity a = editor.get();
        // Opening the editor shows a dialog at once.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        a.workButton.performClick();
        for (int hour = 9; hour <= 16; hour++) {
            // Dragging from quarter 0 to quarter 3 paints the whole hour, so hours 9 to 16 cover
            // 9:00 to 17:00.
            drag(a.hourRows[hour], 0, 3);
        }
        a.dayTypeName.setText("Weekend");
        editor.pause();
        // Runs are stored only where the profile changes. The default Normal at 10:00 falls inside
        // the Work run, so Normal comes back at 17:00 and Home still follows at 19:00.
        assertEquals("4@0:0 2@9:0 1@17:0 3@19:0", changes(1));
        assertEquals("Weekend", Prefs.getString(context, "dayName1", null));

        a = open(AutoProfileActivity.class, 1).get();
        assertArrayEquals(new int[] {2, 2, 2, 2}, a.hourRows[16].hourValues);
        assertArrayEquals(new int[] {1, 1, 1, 1}, a.hourRows[17].hourValues);
        // The band colour is indexed by profile id, so hour 9 takes Work's colour at index 2.
        assertEquals(HourRow.hourColors[2], a.hourRows[9].hourView.bandPaints[0].getColor());

        // A long click on a profile button opens the rename dialog. Saving renames profile 2 in
        // the database and on the button, then closes the dialog.
        a.workButton.performLongClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.editName)).setText("Office");
        rename.findViewById(R.id.saveName).performClick();
        assertEquals("Office", new ProfileDao(db).getById(2).getName());
        assertEquals("Office", a.workButton.getText().toString());
        assertFalse(rename.isShowing());
    }

    @Test
    public void alarmAppliesTheScheduledProfile() {
        // Sleep from 0:00, Work from 10:00 and Home from 18:30, since quarter 2 is minute 30.
        saveDay(4, 0, 0, 2, 10, 0, 3, 18, 2);
        // "profile" 0 is Auto, so the receiver applies Work's media 5 and notification 3 at 10:05
        // as well as storing it.
        Prefs.putInt(context, "profile", 0);
        clockAt(10, 5);
        new AutoProfileUpdate().onReceive(context, new Intent(context, AutoProfileUpdate.class));
        assertEquals(2, auto());
        assertEquals(5, audio.getStreamVolume(STREAM_MUSIC));
        assertEquals(3, audio.getStreamVolume(STREAM_NOTIFICATION));
        assertEquals(at(0, 18, 30), nextAlarm());
    }

    /** Taps on single quarters are saved run-length and loaded back. */
    @Test
    public void runLengthRoundTrip() {
        ActivityController<AutoProfileActivity> editor = open(AutoProfileActivity.class, 3);
        AutoProfileActivity a = editor.get();
        a.workButton.performClick();
        drag(a.hourRows[6], 2, 2);
        a.homeButton.performClick();
        drag(a.hourRows[6], 3, 3);
        a.normalButton.performClick();
        drag(a.hourRows[23], 3, 3);
        editor.pause();
        // Each saved change marks a quarter whose profile differs from the one before. Hour 6
        // becomes Sleep, Sleep, Work, Home, so Sleep must return at 7:0. The single Normal quarter
        // at 23:3 is the day's last change.
        assertEquals("4@0:0 2@6:2 3@6:3 4@7:0 1@10:0 3@19:0 1@23:3", changes(3));

        a = open(AutoProfileActivity.class, 3).get();
        assertArrayEquals(new int[] {4, 4, 2, 3}, a.hourRows[6].hourValues);
        assertArrayEquals(new int[] {4, 4, 4, 4}, a.hourRows[7].hourValues);
        assertArrayEquals(new int[] {3, 3, 3, 1}, a.hourRows[23].hourValues);
    }

    @Test
    public void nextChangeAndNextDayAlarm() {
        saveDay(4, 0, 0, 2, 10, 0, 3, 18, 2);
        audio.setStreamVolume(STREAM_MUSIC, 9, 0);
        clockAt(12, 20);
        AutoProfileUpdate.updateProfile(context);
        assertEquals(2, auto());
        // At 12:20 the next change is today's Home at 18:30.
        assertEquals(at(0, 18, 30), nextAlarm());
        // "profile" is Normal, not Auto: nothing is applied.
        assertEquals(9, audio.getStreamVolume(STREAM_MUSIC));

        clockAt(19, 5);
        AutoProfileUpdate.updateProfile(context);
        assertEquals(3, auto());
        // At 19:05 the day's last change has passed, so the alarm moves to tomorrow's first change
        // at 0:00.
        assertEquals(at(1, 0, 0), nextAlarm());
    }

    /** At 10:05 day type 1 (the other weekdays) has Work, day type 2 (today's) Normal. */
    @Test
    public void weekdayDayTypeOnlyWithPro() {
        clockAt(10, 5);
        // Maps today's weekday to day type 2. On free the mapping is ignored and day type 1's Work
        // (2) stays; with Pro it is honoured and gives Normal (1).
        Prefs.putString(context, "dayOfWeek" + Calendar.getInstance().get(Calendar.DAY_OF_WEEK), "2");
        AutoProfileUpdate.updateProfile(context);
        assertEquals(2, auto());
        FreshInstall.installPro();
        AutoProfileUpdate.updateProfile(context);
        assertEquals(1, auto());
    }

    /** After day type 1's one change, at 8:30, tomorrow's day type 2 starts with Sleep at 0:00. */
    @Test
    public void nextDayAlarmFollowsTomorrowsDayType() {
        FreshInstall.installPro();
        saveDay(2, 8, 2);
        clockAt(20, 0);
        // Computed after clockAt, so tomorrow's weekday is taken in the test zone.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Prefs.putString(context, "dayOfWeek" + tomorrow.get(Calendar.DAY_OF_WEEK), "2");
        AutoProfileUpdate.updateProfile(context);
        assertEquals(at(1, 0, 0), nextAlarm());
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, int day) {
        // The idle lets the editor lay out its hour rows, which drag needs before it can place
        // touches.
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(context, type).putExtra("day", day)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Intent click(PreferenceActivity activity, int position) {
        // The position doubles as the row id. The returned intent is removed from the shadow's
        // queue, and it is null when the click started nothing.
        activity.getListView().performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A touch dragged from one quarter to another (the same one: a tap) on a laid-out hour row. */
    private static void drag(HourRow row, int from, int to) {
        HourView view = row.hourView;
        assertTrue(view.segmentWidth > 0);
        // Each x is the centre of a quarter. With padding 8 and a segment width of 40, quarter 3
        // is at 8 + 3.5 × 40 = 148. The y of 10 is only a point inside the row.
        float x0 = view.padding + (from + 0.5f) * view.segmentWidth, x1 = view.padding + (to + 0.5f) * view.segmentWidth;
        long t = SystemClock.uptimeMillis();
        // Down, move and up, 50 ms apart, give the view one complete gesture, so the painted run
        // ends on the up.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, 10, 0));
    }

    /** The day's changes as profile@hour:quarter. */
    private String changes(int day) {
        StringJoiner out = new StringJoiner(" ");
        // The DAO hands back untyped objects, so each is cast to ProfileChange.
        for (Object o : new ProfileChangeDao(db).getChangesForDay(day)) {
            ProfileChange c = (ProfileChange) o;
            out.add(c.getProfile() + "@" + c.getHour() + ":" + c.getQuarter());
        }
        return out.toString();
    }

    /** Stores day type 1's changes, given as profile, hour, quarter. */
    private void saveDay(int... v) {
        List<ProfileChange> list = new ArrayList<>();
        for (int i = 0; i < v.length; i += 3) {
            ProfileChange c = new ProfileChange();
            // The id is only the triple's index (0, 3, 6 and so on). saveDay(2, 8, 2) stores one
            // change: Work at 8:30.
            c.setId(i);
            c.setProfile(v[i]);
            c.setHour(v[i + 1]);
            c.setQuarter(v[i + 2]);
            list.add(c);
        }
        // Day index 0 is day type 1, which every weekday uses on a fresh free install.
        new ProfileChangeDao(db).replaceForDay(list, 0);
    }

    /** Makes the local time hour:minute by picking the default time zone, as the app reads new Date(). */
    private static void clockAt(int hour, int minute) {
        // The current UTC minute of the day is subtracted from the target minute, modulo 1440, and
        // then moved into -720 to 719. At UTC 23:00 (1380) and a target of 10:05 (605), 605 - 1380
        // = -775, which floorMod turns into 665, giving a UTC+11:05 zone.
        long day = 24 * 60, offset = Math.floorMod(hour * 60 + minute - System.currentTimeMillis() / 60_000 % day, day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset < day / 2 ? offset : offset - day) * 60_000, "Test"));
    }

    /** Local time in seconds, days from today. */
    private static long at(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Read in the current default zone, so it follows clockAt. The milliseconds are left as
        // they are, which the division by 1000 drops.
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        // The time of day is set before the days are added, so at(1, 0, 0) is tomorrow's midnight.
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTimeInMillis() / 1000;
    }

    private int auto() {
        // -1 means the receiver never stored an automatic profile.
        return Prefs.getInt(context, "auto", -1);
    }

    private long nextAlarm() {
        // In seconds, to match at(), and taken from the alarm the shadow AlarmManager would fire
        // next.
        return shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm().getTriggerAtMs() / 1000;
    }
}
