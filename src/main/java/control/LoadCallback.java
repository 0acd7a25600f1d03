package control;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import player.SongsPlayerManager;

/**
 * The callbacks the playback controller passes to the data repository. Type 0 receives the song
 * row saved for a track change (or {@code null} when nothing was written); the row is already
 * stored, so nothing more is done with it.
 */
public final class LoadCallback extends Lambda implements Function1 {

    public final SongsPlayerManager host;
    public final int type;

    public LoadCallback(SongsPlayerManager host, int type) {
        // 1 is the arity that Kotlin's Function1 expects.
        super(1);
        this.host = host;
        this.type = type;
    }

    @Override
    public final Object invoke(Object result) {
        // Every type ignores the result and returns Unit.
        return Unit.INSTANCE;
    }
}
