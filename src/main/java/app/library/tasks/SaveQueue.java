/*
 * Persists a list of queue items to the playlist database by passing them to
 * IoUtils.replaceAllMediaFiles inside one transaction. Nothing is posted or called back, so
 * callers learn of completion only through the coroutine itself.
 */
package app.library.tasks;

import com.torbemex.files_db.db.PlaylistDatabase_Impl;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import dao.MediaFileDao;
import app.media.IoUtils;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class SaveQueue extends ContinuationImpl implements Function2 {
    public final AppRepositories repositories;
    /**
     * Raw list whose element type is whatever replaceAllMediaFiles expects. create passes on the
     * same reference rather than a copy.
     */
    public final ArrayList songs;

    public SaveQueue(AppRepositories repositories, ArrayList songs, Continuation completion) {
        super(completion);
        this.repositories = repositories;
        this.songs = songs;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SaveQueue(repositories, songs, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);

        MediaFileDao mediaFileDao = repositories.playlistDatabase.mediaFileDao();

        RoomDatabase database = (PlaylistDatabase_Impl) mediaFileDao.database;
        // Whatever replaceAllMediaFiles writes commits as a unit. If it throws,
        // setTransactionSuccessful is skipped and endTransaction rolls every write back.
        database.beginTransaction();
        try {
            IoUtils.replaceAllMediaFiles(mediaFileDao, songs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }


        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        SaveQueue task = (SaveQueue) create((CoroutineScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
