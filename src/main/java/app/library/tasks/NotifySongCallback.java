/*
 * Hands a Song, which may be null, to an optional one-argument callback when run as a coroutine
 * body. UpdateSong launches it on the main dispatcher, so the callback runs there once the
 * database work has finished.
 */
package app.library.tasks;

import com.torbemex.files_db.db.tables.Song;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class NotifySongCallback extends ContinuationImpl implements Function2 {

    public final Function1 callback;
    public final Song song;

    public NotifySongCallback(Function1 callback, Song song, Continuation completion) {
        super(completion);
        this.callback = callback;
        this.song = song;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new NotifySongCallback(callback, song, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {

        kotlin.ResultKt.throwOnFailure(result);
        // A null callback turns the run into a no-op. A null song is still passed through, which
        // is what UpdateSong sends when none of its flags were set.
        if (callback != null) {
            callback.invoke(song);
        }


        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o, Object completion) {
        NotifySongCallback task = (NotifySongCallback) create((CoroutineScope) o, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
