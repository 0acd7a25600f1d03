// Stands for androidx.room.RoomDatabase under the name and the short forms that the decompiled data tasks use:
// markSuccessful() = setTransactionSuccessful(), checkNotSuspended() = assertNotSuspendingTransaction().
// room.Database is the same class under another name.
package storage;

import androidx.room.RoomDatabase;

public abstract class SqlDatabase extends RoomDatabase {

    public void markSuccessful() {
        setTransactionSuccessful();
    }

    public void checkNotSuspended() {
        assertNotSuspendingTransaction();
    }
}
