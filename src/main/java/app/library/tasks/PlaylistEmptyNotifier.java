package app.library.tasks;

/**
 * Passes a precomputed existence flag to the result callback inside a coroutine.
 */
public final class PlaylistEmptyNotifier extends coroutines.SuspendBlock implements functions.Function2 {
    public final boolean $doesExist;
    public final runtime.LambdaBase $onResult;

    public PlaylistEmptyNotifier(functions.Function1 onResult, boolean doesExist, continuations.Continuation continuation) {
        super(continuation);
        this.$onResult = (runtime.LambdaBase) onResult;
        this.$doesExist = doesExist;
    }

    @Override
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        return new PlaylistEmptyNotifier((functions.Function1) this.$onResult, this.$doesExist, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        com.bumptech.glide.d_2.s(obj);
        ((functions.Function1) this.$onResult).invoke(Boolean.valueOf(this.$doesExist));
        return results.Done.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlaylistEmptyNotifier playlistEmptyNotifier = (PlaylistEmptyNotifier) create((scopes.Scope) obj, (continuations.Continuation) obj2);
        results.Done done = results.Done.INSTANCE;
        playlistEmptyNotifier.invokeSuspend(done);
        return done;
    }
}
