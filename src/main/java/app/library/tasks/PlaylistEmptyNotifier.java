/*
 * Coroutine body that delivers one boolean to a callback. LoadPlaylistsBySong launches it on the
 * main dispatcher with the flag it computed; invokeSuspend passes doesExist to onResult boxed as a
 * Boolean and returns Unit, and invoke runs a fresh copy made by create.
 */
package app.library.tasks;

public final class PlaylistEmptyNotifier extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.functions.Function2 {
    public final boolean doesExist;
    public final kotlin.jvm.internal.Lambda onResult;

    public PlaylistEmptyNotifier(kotlin.jvm.functions.Function1 onResult, boolean doesExist, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        // The callback is stored as a Lambda and cast back to Function1 where it is used, so the
        // object passed in must be a Kotlin Lambda subclass or this cast throws.
        this.onResult = (kotlin.jvm.internal.Lambda) onResult;
        this.doesExist = doesExist;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PlaylistEmptyNotifier((kotlin.jvm.functions.Function1) this.onResult, this.doesExist, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ((kotlin.jvm.functions.Function1) this.onResult).invoke(Boolean.valueOf(this.doesExist));
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        PlaylistEmptyNotifier playlistEmptyNotifier = (PlaylistEmptyNotifier) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        playlistEmptyNotifier.invokeSuspend(done);
        return done;
    }
}
