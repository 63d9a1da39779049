package eldelin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
    /**
     * Column order here must match the COLUMNS arrays, which read by position.
     */
    static final String[] CREATE_STATEMENTS = {"create table ProfileChange (_id integer, profile integer not null,hour integer not null,quarter integer not null,day integer not null);",
            "create table Profile (_id integer primary key, name text not null,voice integer not null,media integer not null,ringer integer not null,alert integer not null,system integer not null,alarm integer not null,ringerVibrate integer not null,alertVibrate integer not null,ringerMode integer not null,ringerUri text null,alertUri text null,alarmUri text null)"};
    static final String[] TABLE_NAMES = {"ProfileChange", "Profile"};
    static DatabaseManager instance;

    private SQLiteDatabase database;
    private DatabaseHelper helper;

    private DatabaseManager(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    /**
     * Lazy singleton, locked so that a second thread waits for the first open; it is kept only
     * once its database is open, so a failed open is tried again on the next call.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            DatabaseManager databaseManager = new DatabaseManager(context);
            // Opens or upgrades the database on first use, which can block the calling thread.
            databaseManager.database = databaseManager.helper.getWritableDatabase();
            instance = databaseManager;
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return this.database;
    }
}
