/*
 * Checks what the first DatabaseManager.getInstance leaves in the database and in "prefs" in four
 * cases: an empty install, a version 2 file under the free app, the same file with pro installed,
 * and a file from a newer version. Each test starts from FreshInstall.reset. Results are read back
 * through the DAOs and Prefs, and a day's schedule or the week's day assignment becomes one short
 * string, so a single assert covers it.
 */
package com.veltavo.eldelin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;

import com.veltavo.eldelin.FreshInstall;
import com.veltavo.eldelin.R;

import eldelin.Prefs;
import eldelin.database.DatabaseManager;
import eldelin.database.ProfileChangeDao;
import eldelin.database.ProfileDao;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private Application context;

    @Before
    public void setUp() throws Exception {
        // Without this reset, a manager opened by an earlier test would be returned, and no
        // creation or upgrade would run.
        FreshInstall.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /** "hour:quarter>profile" for each change of the day, in order. */
    private String schedule(DatabaseManager db, int day) {
        StringBuilder text = new StringBuilder();
        for (Object o : new ProfileChangeDao(db).getChangesForDay(day)) {
            ProfileChange change = (ProfileChange) o;
            // Hour 8, quarter 2 and profile 1 give "8:2>1". trim drops the last space, and a day
            // with no changes gives an empty string.
            text.append(change.getHour()).append(':').append(change.getQuarter()).append('>').append(change.getProfile()).append(' ');
        }
        return text.toString().trim();
    }

    private String daysOfWeek() {
        StringBuilder days = new StringBuilder();
        for (int day = 1; day <= 7; day++) {
            // The keys dayOfWeek1 to dayOfWeek7 follow Calendar order, and a missing key shows as
            // "-". So "2111112" puts Sunday and Saturday on 2.
            days.append(Prefs.getString(context, "dayOfWeek" + day, "-"));
        }
        return days.toString();
    }

    /**
     * Leaves the database file as version 2 of the app wrote it: no day column in ProfileChange,
     * no ringer mode or tones in Profile; one own profile and one change.
     */
    private void writeVersion2Database() {
        // The file is built with plain SQLite rather than DatabaseManager, so nothing is created
        // or upgraded while the old file is written.
        SQLiteDatabase old = context.openOrCreateDatabase("eldelin", Context.MODE_PRIVATE, null);
        old.execSQL("create table ProfileChange (_id integer, profile integer not null,hour integer not null,quarter integer not null)");
        old.execSQL("create table Profile (_id integer primary key, name text not null,voice integer not null,media integer not null,"
                + "ringer integer not null,alert integer not null,system integer not null,alarm integer not null,"
                + "ringerVibrate integer not null,alertVibrate integer not null)");
        // Columns in order: id 1, name, voice 3, media 9, ringer 2, alert 1, system 2, alarm 6,
        // ringerVibrate 1, alertVibrate 0. The upgrade test reads media 9, alarm 6 and vibrate
        // true back from this row.
        old.execSQL("insert into Profile values (1, 'Office', 3, 9, 2, 1, 2, 6, 1, 0)");
        old.execSQL("insert into ProfileChange values (0, 1, 8, 2)");
        // Version 2 makes the next open upgrade from 2 instead of creating the tables.
        old.setVersion(2);
        old.close();
        // Monday to Friday were the work days (Calendar: Sunday is 1).
        for (int day = 2; day <= 6; day++) {
            Prefs.putBoolean(context, "day" + day, true);
        }
    }

    @Test
    public void freshDatabaseHoldsDefaultProfilesSchedulesAndDayTypes() {
        DatabaseManager db = DatabaseManager.getInstance(context);

        List<?> profiles = new ProfileDao(db).getAll();
        assertEquals(4, profiles.size());
        int[] names = { R.string.normal, R.string.work, R.string.home, R.string.sleep };
        for (int i = 0; i < 4; i++) {
            Profile profile = (Profile) profiles.get(i);
            assertEquals(i + 1, profile.getId());
            assertEquals(context.getString(names[i]), profile.getName());
            assertEquals(AudioManager.RINGER_MODE_NORMAL, profile.getRingerMode());
        }
        Profile work = new ProfileDao(db).getById(2);
        assertEquals(5, work.getMedia());
        assertEquals(3, work.getAlert());
        assertEquals(true, work.isRingerVibrate());

        // With ids 1 normal, 2 work, 3 home and 4 sleep, the day runs: sleep from midnight, normal
        // at 7, work at 9, normal at 17 and home at 19.
        assertEquals("0:0>4 7:0>1 9:0>2 17:0>1 19:0>3", schedule(db, 0));
        assertDayTypesAdded(db);
        assertEquals("1111111", daysOfWeek());
    }

    /** Day types 1 to 4 have their schedule, and the first two their names. */
    private void assertDayTypesAdded(DatabaseManager db) {
        for (int day = 1; day <= 4; day++) {
            assertEquals("0:0>4 10:0>1 19:0>3", schedule(db, day));
        }
        assertEquals("Work days", Prefs.getString(context, "dayName0", null));
        assertEquals("Non-work days", Prefs.getString(context, "dayName1", null));
    }

    @Test
    public void upgradeFromVersion2KeepsProfilesAndAddsDayTypeSchedules() {
        writeVersion2Database();

        DatabaseManager db = DatabaseManager.getInstance(context);

        List<?> profiles = new ProfileDao(db).getAll();
        // The old profile is kept, and no default profiles are added beside it.
        assertEquals(1, profiles.size());
        Profile office = (Profile) profiles.get(0);
        assertEquals("Office", office.getName());
        assertEquals(9, office.getMedia());
        assertEquals(6, office.getAlarm());
        assertEquals(true, office.isRingerVibrate());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, office.getRingerMode());
        // Columns that version 2 lacked read back as a normal ringer mode and no tone.
        assertNull(office.getRingerUri());

        assertEquals("8:2>1", schedule(db, 0));
        assertDayTypesAdded(db);
        // The free version has one day type only, whatever the old work-day flags say.
        assertEquals("1111111", daysOfWeek());
    }

    @Test
    public void upgradeInProGivesTheOldNonWorkDaysTheSecondDayType() {
        // Pro is installed before the upgrade runs. This and the resulting day assignment are all
        // that differ from the free upgrade test.
        FreshInstall.installPro();
        writeVersion2Database();

        // The returned manager isn't used; the call only runs the upgrade.
        DatabaseManager.getInstance(context);

        // Sunday and Saturday, the days left off by the old day2 to day6 flags, get the second day
        // type.
        assertEquals("2111112", daysOfWeek());
    }

    /** A database left by a newer version can't be opened: each call says so, and none hands out a manager without one. */
    @Test
    public void failedOpenIsNotKept() {
        SQLiteDatabase newer = context.openOrCreateDatabase("eldelin", Context.MODE_PRIVATE, null);
        newer.setVersion(8);
        newer.close();
        // A second call that returned a kept manager would not throw, so two throwing calls show
        // the failed open isn't cached.
        for (int call = 0; call < 2; call++) {
            assertThrows(SQLiteException.class, () -> DatabaseManager.getInstance(context));
        }
    }
}
