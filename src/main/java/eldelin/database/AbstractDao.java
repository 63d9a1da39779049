/*
 * Base for the table access classes. It takes the open database from a DatabaseManager once, at
 * construction; with a null manager the database field stays null.
 */
package eldelin.database;

import android.database.sqlite.SQLiteDatabase;

public abstract class AbstractDao {
    protected SQLiteDatabase database;

    public AbstractDao(DatabaseManager databaseManager) {
        if (databaseManager != null) {
            this.database = databaseManager.getDatabase();
        }
    }
}
