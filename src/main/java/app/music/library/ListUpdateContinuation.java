/*
 * Coroutine body that passes the repository's allTracks list to the given PlaybackActionHandler
 * and completes with Unit. invoke builds a fresh instance through create for the given scope and
 * continuation, then runs it at once.
 */
package app.music.library;

import app.actions.PlaybackActionHandler;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListUpdateContinuation extends ContinuationImpl implements Function2 {
    public final PlaybackActionHandler block;
    public final TrackRepository repo;

    public ListUpdateContinuation(PlaybackActionHandler block, Continuation continuation, TrackRepository repo) {
        super(continuation);
        this.block = block;
        this.repo = repo;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ListUpdateContinuation) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListUpdateContinuation(this.block, continuation, this.repo);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The field itself is passed, not a copy, so later clears or adds in the repository show
        // up in the handler's list.
        ArrayList tracks = this.repo.allTracks;
        this.block.invoke(tracks);
        return Unit.INSTANCE;
    }
}
