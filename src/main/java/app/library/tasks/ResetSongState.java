package app.library.tasks;

import com.torbemex.files_db.db.tables.Song;

import app.jobs.JobScope;
import continuation.Continuation;
import coroutines.SuspendBlock;
import dao.SongDao;
import dbtools.IoUtils;
import functions.Function2;
import lang.Unit;
import media.AudioFile2;

/**
 * Writes the song back with its listen count reset to zero.
 */
public final class ResetSongState extends SuspendBlock implements Function2 {

    public final AppRepositories repositories;
    public final AudioFile2 songKey;

    public ResetSongState(AppRepositories repositories, AudioFile2 songKey, Continuation completion) {
        super(completion);
        this.repositories = repositories;
        this.songKey = songKey;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ResetSongState(repositories, songKey, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {

        com.bumptech.glide.d_2.s($result);

        SongDao dao = repositories.playerDatabase.songDao();

        // The row is rebuilt from the key, so every other field is written as the key holds it,
        // not as the database last stored it.
        Song song = IoUtils.toSong(songKey);
        song.listenCount = 0;

        // This runs without an explicit transaction, unlike the other writers here.
        dao.update(song);

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        ResetSongState task = (ResetSongState) create((JobScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
