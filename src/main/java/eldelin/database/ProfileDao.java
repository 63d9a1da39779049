package eldelin.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veltavo.eldelin.activity.Profile;

import java.util.ArrayList;

public class ProfileDao extends AbstractDao {
    /**
     * Applied one by one during upgrade; an existing column makes its statement fail.
     */
    static final String[] ALTER_STATEMENTS = {"alter table Profile add ringerUri text null;", "alter table Profile add alertUri text null;", "alter table Profile add alarmUri text null;"};
    public static final String[] COLUMNS = {"_id", "name", "voice", "media", "ringer", "alert", "system", "alarm", "ringerVibrate", "alertVibrate", "ringerMode", "ringerUri", "alertUri", "alarmUri"};

    public ProfileDao(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    /**
     * Returns null when no row has this id.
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
     * Reads by position, so COLUMNS order must match these indexes.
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
        boolean alertVibrate = true;
        // Only a stored 1 counts as true; any other value is false.
        profile.setRingerVibrate(cursor.getInt(8) == 1);
        if (cursor.getInt(9) != 1) {
            alertVibrate = false;
        }
        profile.setAlertVibrate(alertVibrate);
        profile.setRingerMode(cursor.getInt(10));
        profile.setRingerUri(cursor.getString(11));
        profile.setAlertUri(cursor.getString(12));
        profile.setAlarmUri(cursor.getString(13));
    }

    public boolean update(Profile profile) {
        SQLiteDatabase db = this.database;
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", Integer.valueOf(profile.getId()));
        contentValues.put("name", profile.getName());
        contentValues.put("voice", Integer.valueOf(profile.getVoice()));
        contentValues.put("media", Integer.valueOf(profile.getMedia()));
        contentValues.put("ringer", Integer.valueOf(profile.getRinger()));
        contentValues.put("alert", Integer.valueOf(profile.getAlert()));
        contentValues.put("system", Integer.valueOf(profile.getSystem()));
        contentValues.put("alarm", Integer.valueOf(profile.getAlarm()));
        contentValues.put("ringerVibrate", Integer.valueOf(profile.isRingerVibrate() ? 1 : 0));
        contentValues.put("alertVibrate", Integer.valueOf(profile.isAlertVibrate() ? 1 : 0));
        contentValues.put("ringerMode", Integer.valueOf(profile.getRingerMode()));
        contentValues.put("ringerUri", profile.getRingerUri());
        contentValues.put("alertUri", profile.getAlertUri());
        contentValues.put("alarmUri", profile.getAlarmUri());
        // True only when a row with this id existed; update never inserts.
        return db.update("Profile", contentValues, "_id=" + profile.getId(), null) > 0;
    }

    public ArrayList getAll() {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = this.database.query(true, "Profile", COLUMNS, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Profile profile = new Profile();
                readRow(profile, cursor);
                arrayList.add(profile);
            }
            cursor.close();
        }
        return arrayList;
    }
}
