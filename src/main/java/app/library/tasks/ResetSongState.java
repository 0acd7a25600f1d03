/*
 * Writes one song back to the song table with its listen count reset to zero, building the row
 * from the in-memory media metadata.
 */
package app.library.tasks;

import com.torbemex.files_db.db.tables.Song;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import dao.SongDao;
import app.media.IoUtils;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import media.MediaMetaData;

public final class ResetSongState extends ContinuationImpl implements Function2 {

    public final AppRepositories repositories;
    public final MediaMetaData song;

    public ResetSongState(AppRepositories repositories, MediaMetaData song, Continuation completion) {
        super(completion);
        this.repositories = repositories;
        this.song = song;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ResetSongState(repositories, song, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        kotlin.ResultKt.throwOnFailure(result);

        SongDao dao = repositories.playerDatabase.songDao();

        // The row is rebuilt from the song, so every other field is written as the song holds it,
        // not as the database last stored it.
        Song row = IoUtils.toSong(song);
        // Only listenCount is overridden after conversion; whatever toSong produced for it is
        // replaced by 0.
        row.listenCount = 0;

        // No transaction wraps this call and its result is not checked, so the caller gets no
        // signal whether a row was matched.
        dao.update(row);

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        // Runs the body at once; nothing is posted or called back afterwards.
        ResetSongState task = (ResetSongState) create((CoroutineScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
