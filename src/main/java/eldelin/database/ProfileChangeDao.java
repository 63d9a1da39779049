/*
 * Reads and replaces the ProfileChange rows for one day value. It goes through the database that
 * AbstractDao took from the manager.
 */
package eldelin.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veltavo.eldelin.activity.ProfileChange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ProfileChangeDao extends AbstractDao {
    public static final String[] COLUMNS = new String[]{"_id", "profile", "hour", "quarter", "day"};

    public ProfileChangeDao(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    /**
     * Returns a distinct query on day=N ordered by _id, or an empty list when nothing matches.
     * Columns are read by position, so COLUMNS order must match the getInt indexes.
     */
    public ArrayList getChangesForDay(int day) {
        ArrayList changes = new ArrayList();
        Cursor cursor = this.database.query(true, "ProfileChange", COLUMNS, "day=" + day, null, null, null, "_id", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ProfileChange profileChange = new ProfileChange();
                profileChange.setId(cursor.getInt(0));
                profileChange.setProfile(cursor.getInt(1));
                profileChange.setHour(cursor.getInt(2));
                profileChange.setQuarter(cursor.getInt(3));
                changes.add(profileChange);
            }
            cursor.close();
        }
        return changes;
    }

    public void replaceForDay(Collection collection, int day) {
        // The delete runs before the transaction begins, so it is committed on its own. An empty
        // collection leaves the day with no rows.
        this.database.delete("ProfileChange", "day=" + day, null);
        this.database.beginTransaction();
        // One compiled insert is reused; all five parameters are rebound for every row, so no
        // value carries over from the previous item.
        SQLiteStatement statement = this.database.compileStatement("insert into ProfileChange (_id,profile,hour,quarter,day) values (?,?,?,?,?);");
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            ProfileChange profileChange = (ProfileChange) it.next();
            statement.bindLong(1, profileChange.getId());
            statement.bindLong(2, profileChange.getProfile());
            statement.bindLong(3, profileChange.getHour());
            statement.bindLong(4, profileChange.getQuarter());
            // The day column takes each item's getDay(), not the day argument.
            statement.bindLong(5, profileChange.getDay());
            statement.executeInsert();
        }
        statement.close();
        // Marking success before endTransaction commits the inserts; endTransaction alone would
        // roll them back.
        this.database.setTransactionSuccessful();
        this.database.endTransaction();
    }
}
