/*
 * Syncs two databases to a list of scanned media. It inserts every item as a song row, then
 * deletes song rows and media_file rows whose ids are not in that list, and finally runs a
 * HomeInitTask on the main dispatcher. Stored ids are read from the song table in the player
 * database and from media_file in the playlist database. Each of those sets, minus the scanned
 * ids, is what gets deleted. The insert and each delete run in their own transactions, so they
 * commit separately rather than as one unit.
 */
package app.library.tasks;

import android.database.Cursor;

import com.torbemex.files_db.db.PlayerDatabase;
import com.torbemex.files_db.db.PlayerDatabase_Impl;
import com.torbemex.files_db.db.PlaylistDatabase;
import com.torbemex.files_db.db.PlaylistDatabase_Impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.activity.support.HomeInitTask;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import dao.MediaFileDao;
import dao.SongDao;
import app.media.IoUtils;
import dbutil.DbUtil;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import media.MediaMetaData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class PruneOrphanedSongs extends ContinuationImpl implements Function2 {

    public final ArrayList<MediaMetaData> songs;
    public final AppRepositories repositories;
    public final HomeInitTask callback;

    public PruneOrphanedSongs(ArrayList<MediaMetaData> songs, AppRepositories repositories, HomeInitTask callback, Continuation completion) {
        super(completion);
        this.songs = songs;
        this.repositories = repositories;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new PruneOrphanedSongs(songs, repositories, callback, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);

        ArrayList<Long> songIds = new ArrayList<>();
        ArrayList entities = new ArrayList<>();
        for (MediaMetaData audioFile : songs) {
            // An item with no id is counted as 0, so a stored row with id 0 is kept whenever such
            // an item is present.
            long songId = audioFile.id != null ? audioFile.id : 0L;
            songIds.add(songId);

            entities.add(IoUtils.toSong(audioFile));
        }

        SongDao dao = repositories.playerDatabase.songDao();
        RoomDatabase insertDatabase = (PlayerDatabase_Impl) dao.database;
        // The insert comes before the id read below, so the fresh rows appear in the stored set.
        // Their ids are also in songIds, however, so they are removed from it again.
        insertDatabase.beginTransaction();
        try {
            dao.insertAll(entities);
            insertDatabase.setTransactionSuccessful();
        } finally {
            insertDatabase.endTransaction();
        }

        PlayerDatabase playerDatabase = repositories.playerDatabase;
        SongDao songDao = playerDatabase.songDao();
        RoomSQLiteQuery songIdsQuery = RoomSQLiteQuery.acquire("Select song_id from song", 0);
        RoomDatabase songDatabase = (PlayerDatabase_Impl) songDao.database;
        songDatabase.assertNotSuspendingTransaction();
        Cursor cursor = songDatabase.query(songIdsQuery);
        ArrayList<Long> storedSongIds;
        try {
            storedSongIds = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL song_id is kept as a null entry, so the set can contain null. Scanned ids
                // are never null, so a null entry stays in the stale set and is bound as NULL in
                // the delete.
                storedSongIds.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
        } finally {
            cursor.close();
            songIdsQuery.release();
        }

        // Starts as every stored song id. It only becomes the stale set once the scanned ids are
        // removed below.
        HashSet<Long> staleSongSet = CollectionsKt.toHashSet(storedSongIds);

        PlaylistDatabase playlistDatabase = repositories.playlistDatabase;
        MediaFileDao mediaFileDao = playlistDatabase.mediaFileDao();
        RoomSQLiteQuery mediaIdsQuery = RoomSQLiteQuery.acquire("Select media_id from media_file", 0);
        RoomDatabase mediaDatabase = (PlaylistDatabase_Impl) mediaFileDao.database;
        mediaDatabase.assertNotSuspendingTransaction();
        Cursor mediaCursor = mediaDatabase.query(mediaIdsQuery);
        ArrayList<Long> mediaIdList;
        try {
            mediaIdList = new ArrayList<>(mediaCursor.getCount());
            while (mediaCursor.moveToNext()) {
                mediaIdList.add(mediaCursor.isNull(0) ? null : Long.valueOf(mediaCursor.getLong(0)));
            }
        } finally {
            mediaCursor.close();
            mediaIdsQuery.release();
        }

        HashSet<Long> staleMediaSet = CollectionsKt.toHashSet(mediaIdList);

        // Both sets lose the same scanned ids. Example: scanned ids {1, 2}, song table {1, 2, 3}
        // and media_file {2, 4} leave {3} and {4} to delete. An empty scan list leaves every
        // stored id in both sets, so every row in both tables is deleted.
        staleSongSet.removeAll(CollectionsKt.convertToListIfNotCollection(songIds));
        staleMediaSet.removeAll(CollectionsKt.convertToListIfNotCollection(songIds));

        // The empty check skips building a statement with no placeholders when nothing is stale.
        if (!staleSongSet.isEmpty()) {
            SongDao deleteDao = playerDatabase.songDao();
            List<Long> staleSongIds = CollectionsKt.toList(staleSongSet);
            RoomDatabase deleteDatabase = (PlayerDatabase_Impl) deleteDao.database;
            deleteDatabase.assertNotSuspendingTransaction();
            StringBuilder builder = new StringBuilder();
            builder.append("Delete from song where song_id in (");
            DbUtil.appendPlaceholders(staleSongIds.size(), builder);
            // The statement is compiled and bound before the transaction begins. Its placeholders
            // must match the ids bound in the loop, indexes 1 to staleSongIds.size().
            SupportSQLiteStatement statement = deleteDatabase.compileStatement(builder.append(")").toString());
            int index = 1;
            for (Long staleId : staleSongIds) {
                if (staleId == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindLong(index, staleId);
                }
                index++;
            }
            deleteDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                deleteDatabase.setTransactionSuccessful();
            } finally {
                deleteDatabase.endTransaction();
            }
        }

        if (!staleMediaSet.isEmpty()) {
            MediaFileDao deleteDao = playlistDatabase.mediaFileDao();
            List<Long> staleMediaIds = CollectionsKt.toList(staleMediaSet);
            RoomDatabase deleteDatabase = (PlaylistDatabase_Impl) deleteDao.database;
            deleteDatabase.assertNotSuspendingTransaction();
            StringBuilder builder = new StringBuilder();
            builder.append("Delete from media_file where media_id in (");
            DbUtil.appendPlaceholders(staleMediaIds.size(), builder);
            // Follows the same pattern as the song delete, against the playlist database. It
            // starts only after the song delete has committed.
            SupportSQLiteStatement statement = deleteDatabase.compileStatement(builder.append(")").toString());
            int index = 1;
            for (Long staleId : staleMediaIds) {
                if (staleId == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindLong(index, staleId);
                }
                index++;
            }
            deleteDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                deleteDatabase.setTransactionSuccessful();
            } finally {
                deleteDatabase.endTransaction();
            }
        }

        // The callback is launched on the main dispatcher after both deletes and is not awaited,
        // so this method returns before it runs.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RunCallback(callback, null));

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        // Runs the body synchronously. create gives a fresh instance holding the same songs list,
        // repositories and callback.
        PruneOrphanedSongs task = (PruneOrphanedSongs) create((CoroutineScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
