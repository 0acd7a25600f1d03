/*
 * Reduces a list of songs to one loved flag and hands it to a one-argument callback when the
 * instance runs as a coroutine body: it passes the first song's isLoved, or false when the list is
 * empty. LoadLovedSong launches it with a null completion, and launch builds the running copy
 * through create; invoke runs the same body directly.
 */
package app.library.tasks;

import com.torbemex.files_db.db.tables.Song;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ArrayList;

public final class FirstSongCallback extends ContinuationImpl implements Function2 {
    public final ArrayList<Song> songs;
    public final Lambda callback;

    public FirstSongCallback(ArrayList<Song> songs, Function1 callback, Continuation completion) {
        super(completion);
        this.songs = songs;
        this.callback = (Lambda) callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new FirstSongCallback(songs, (Function1) callback, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);

        // Example: an empty list gives FALSE, and a list whose first song has isLoved true gives
        // TRUE. Any later elements are ignored.
        if (songs.isEmpty()) {
            ((Function1) callback).invoke(Boolean.FALSE);
        } else {
            ((Function1) callback).invoke(songs.get(0).isLoved);
        }



        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        FirstSongCallback task = (FirstSongCallback) create((CoroutineScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
