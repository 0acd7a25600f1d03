// Stands for androidx.room.RoomDatabase, the databases' base; like Room's generated inner delegate it lets the
// schema delegate finish opening (the open database and the invalidation tracker are protected in Room).
package room;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class BaseDatabase extends RoomDatabase {

    public void onOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
