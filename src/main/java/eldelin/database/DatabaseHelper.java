/*
 * Creates and migrates the "eldelin" SQLite database at schema version 7. Besides the tables, it
 * seeds default profiles and profile-change rows and writes day-name and day-of-week preferences,
 * so schema and preferences change together. Upgrades apply every step newer than the old version,
 * in order, and drop and rebuild everything only if no step applied.
 */
package eldelin.database;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.veltavo.eldelin.R;
import com.veltavo.eldelin.activity.Profile;
import com.veltavo.eldelin.activity.ProfileChange;

import eldelin.Prefs;
import eldelin.ProVersionChecker;

class DatabaseHelper extends SQLiteOpenHelper {
    Context context;

    DatabaseHelper(Context context) {
        // Raising this version makes SQLiteOpenHelper call onUpgrade with the stored older
        // version.
        super(context, "eldelin", null, 7);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables must exist before the inserts below run.
        for (int i = 0; i < DatabaseManager.CREATE_STATEMENTS.length; i++) {
            db.execSQL(DatabaseManager.CREATE_STATEMENTS[i]);
        }
        Profile.insertDefaultProfiles(db, this.context);
        // Seeds change rows for the values 1 through 4, the same set the upgrade steps add.
        Profile.insertProfileChanges(db, 1);
        Profile.insertProfileChanges(db, 2);
        Profile.insertProfileChanges(db, 3);
        Profile.insertProfileChanges(db, 4);
        Resources resources = this.context.getResources();
        Prefs.putString(this.context, "dayName0", resources.getString(R.string.work_days));
        Prefs.putString(this.context, "dayName1", resources.getString(R.string.non_work_days));
        // Each of dayOfWeek1 to dayOfWeek7 starts with the first label.
        for (int day = 1; day <= 7; day++) {
            Prefs.putString(this.context, "dayOfWeek" + day, ProfileChange.labels[0]);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        boolean upgraded = false;
        Log.w("DBManager", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // The steps are independent ifs rather than else-ifs, so a database several versions
        // behind runs every later step. For example, from version 2 all four blocks run.
        if (oldVersion < 3) {
            db.execSQL("alter table ProfileChange add day integer not null default 0;");
            Profile.insertProfileChanges(db, 1);
            upgraded = true;
        }
        if (oldVersion < 4) {
            db.execSQL("alter table Profile add ringerMode integer not null default 2;");
            upgraded = true;
        }
        if (oldVersion < 6) {
            // Each failure is swallowed on its own, so one ALTER that throws, for instance for a
            // column that already exists, does not stop the others.
            for (String statement : ProfileDao.ALTER_STATEMENTS) {
                try {
                    db.execSQL(statement);
                } catch (Exception e) {
                }
            }
            upgraded = true;
        }
        if (oldVersion < 7) {
            Profile.insertProfileChanges(db, 2);
            Profile.insertProfileChanges(db, 3);
            Profile.insertProfileChanges(db, 4);
            Resources resources = this.context.getResources();
            Prefs.putString(this.context, "dayName0", resources.getString(R.string.work_days));
            Prefs.putString(this.context, "dayName1", resources.getString(R.string.non_work_days));
            // useNonWorkDays is true only when getLicenseState returns 4.
            boolean useNonWorkDays = ProVersionChecker.getLicenseState(this.context) == 4;
            for (int day = 1; day <= 7; day++) {
                // A day keeps the first label when its "day"+N flag is set or non-work days are
                // off; otherwise it gets the second. For example, with state 4 and day3 false,
                // dayOfWeek3 gets labels[1].
                if (Prefs.getBoolean(this.context, "day" + day) || !useNonWorkDays) {
                    Prefs.putString(this.context, "dayOfWeek" + day, ProfileChange.labels[0]);
                } else {
                    Prefs.putString(this.context, "dayOfWeek" + day, ProfileChange.labels[1]);
                }
            }
            upgraded = true;
        }
        // Tables are only dropped and recreated when no upgrade step applied
        if (!upgraded) {
            for (int i = 0; i < DatabaseManager.TABLE_NAMES.length; i++) {
                StringBuilder sql = new StringBuilder("DROP TABLE IF EXISTS ");
                sql.append(DatabaseManager.TABLE_NAMES[i]);
                db.execSQL(sql.toString());
            }
            // onCreate also rewrites the day-name and day-of-week preferences, replacing earlier
            // values.
            onCreate(db);
        }
    }
}
