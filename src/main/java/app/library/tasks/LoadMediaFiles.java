/*
 * Coroutine body that reads every media_file row ordered by window_index, parses each row's JSON
 * column into media metadata with Gson, and posts the resulting list to a LiveData. invokeSuspend
 * first builds MediaFile objects while the cursor is open, then, after the cursor and query are
 * released, maps them to their metadata in the same order. postValue hands the list to observers
 * on the main thread, so this body can run on a background thread. invoke runs a fresh copy made
 * by create.
 */
package app.library.tasks;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;

import com.torbemex.files_db.db.PlaylistDatabase_Impl;
import com.torbemex.files_db.db.tables.MediaFile;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class LoadMediaFiles extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.functions.Function2 {
    public final MutableLiveData result;
    public final AppRepositories repositories;

    public LoadMediaFiles(MutableLiveData result, AppRepositories appRepositories, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.result = result;
        this.repositories = appRepositories;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadMediaFiles(this.result, this.repositories, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        dao.MediaFileDao mediaFileDao = this.repositories.playlistDatabase.mediaFileDao();
        // The SQL has no placeholders, so acquire is given zero arguments.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("Select * from media_file order by window_index", 0);
        androidx.room.RoomDatabase database = (PlaylistDatabase_Impl) mediaFileDao.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        ArrayList mediaFiles;
        try {
            // Column positions are resolved once, by name, before the row loop.
            int windowIndexColumn = app.media.IoUtils.getColumnIndexOrThrow(cursor, "window_index");
            int mediaIdColumn = app.media.IoUtils.getColumnIndexOrThrow(cursor, "media_id");
            int mediaFileColumn = app.media.IoUtils.getColumnIndexOrThrow(cursor, "media_file");
            // The list is sized to the row count so it does not grow while rows are read.
            mediaFiles = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                int windowIndex = cursor.getInt(windowIndexColumn);
                long mediaId = cursor.getLong(mediaIdColumn);
                String json = cursor.isNull(mediaFileColumn) ? null : cursor.getString(mediaFileColumn);
                // A null media_file cell fails this check with an exception, so every row must
                // hold JSON text to be loaded.
                Intrinsics.checkNotNullParameter(json, "value");
                Object metaData = new com.google.gson.Gson().fromJson(json, media.MediaMetaData.class);
                Intrinsics.checkNotNullExpressionValue(metaData, "Gson().fromJson(value, MediaMetaData::class.java)");
                mediaFiles.add(new MediaFile(windowIndex, mediaId, (media.MediaMetaData) metaData));
            }
        } finally {
            // Closing the cursor and releasing the query in finally also runs when parsing throws
            // partway through the rows.
            cursor.close();
            query.release();
        }
        // mediaFiles is a collection, so its own size is used as the capacity; 10 applies only to
        // non-collections.
        ArrayList metaDataList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(mediaFiles, 10));
        Iterator iterator = mediaFiles.iterator();
        while (iterator.hasNext()) {
            metaDataList.add(((MediaFile) iterator.next()).mediaFile);
        }
        // An empty table posts an empty list rather than null.
        this.result.postValue(metaDataList);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LoadMediaFiles loadMediaFiles = (LoadMediaFiles) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        loadMediaFiles.invokeSuspend(done);
        return done;
    }
}
