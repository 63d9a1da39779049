/*
 * Maps Profile objects to and from rows of the Profile table. The positional reads in readRow
 * depend on COLUMNS keeping the table's column order.
 */
package eldelin.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.veltavo.eldelin.activity.Profile;

import java.util.ArrayList;

public class ProfileDao extends AbstractDao {
    /**
     * Used by the version-6 upgrade. The three URI columns are nullable, so existing rows get null
     * for them.
     */
    static final String[] ALTER_STATEMENTS = {"alter table Profile add ringerUri text null;", "alter table Profile add alertUri text null;", "alter table Profile add alarmUri text null;"};
    public static final String[] COLUMNS = {"_id", "name", "voice", "media", "ringer", "alert", "system", "alarm", "ringerVibrate", "alertVibrate", "ringerMode", "ringerUri", "alertUri", "alarmUri"};

    public ProfileDao(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    /**
     * Returns the first matching row, or null when no profile has that id.
     */
    public Profile getById(long id) {
        Cursor cursor = this.database.query(true, "Profile", COLUMNS, "_id=" + id, null, null, null, null, null);
        Profile profile = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                profile = new Profile();
                readRow(profile, cursor);
            }
            cursor.close();
        }
        return profile;
    }

    /**
     * Indexes follow COLUMNS; a vibrate flag reads true only for a stored 1, so any other value
     * gives false.
     */
    protected void readRow(Profile profile, Cursor cursor) {
        profile.setId(cursor.getInt(0));
        profile.setName(cursor.getString(1));
        profile.setVoice(cursor.getInt(2));
        profile.setMedia(cursor.getInt(3));
        profile.setRinger(cursor.getInt(4));
        profile.setAlert(cursor.getInt(5));
        profile.setSystem(cursor.getInt(6));
        profile.setAlarm(cursor.getInt(7));
        profile.setRingerVibrate(cursor.getInt(8) == 1);
        profile.setAlertVibrate(cursor.getInt(9) == 1);
        profile.setRingerMode(cursor.getInt(10));
        profile.setRingerUri(cursor.getString(11));
        profile.setAlertUri(cursor.getString(12));
        profile.setAlarmUri(cursor.getString(13));
    }

    /**
     * Writes every column, _id included, to the row with the profile's id. It returns false when
     * no row matched, and inserts nothing in that case.
     */
    public boolean update(Profile profile) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", profile.getId());
        contentValues.put("name", profile.getName());
        contentValues.put("voice", profile.getVoice());
        contentValues.put("media", profile.getMedia());
        contentValues.put("ringer", profile.getRinger());
        contentValues.put("alert", profile.getAlert());
        contentValues.put("system", profile.getSystem());
        contentValues.put("alarm", profile.getAlarm());
        // Booleans are stored as 1 or 0, which readRow reads back with the == 1 test.
        contentValues.put("ringerVibrate", profile.isRingerVibrate() ? 1 : 0);
        contentValues.put("alertVibrate", profile.isAlertVibrate() ? 1 : 0);
        contentValues.put("ringerMode", profile.getRingerMode());
        contentValues.put("ringerUri", profile.getRingerUri());
        contentValues.put("alertUri", profile.getAlertUri());
        contentValues.put("alarmUri", profile.getAlarmUri());
        return this.database.update("Profile", contentValues, "_id=" + profile.getId(), null) > 0;
    }

    /**
     * Returns every profile in the order the query yields, since no ordering is given. The list is
     * empty when the table has no rows.
     */
    public ArrayList getAll() {
        ArrayList profiles = new ArrayList();
        Cursor cursor = this.database.query(true, "Profile", COLUMNS, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Profile profile = new Profile();
                readRow(profile, cursor);
                profiles.add(profile);
            }
            cursor.close();
        }
        return profiles;
    }
}
