package app.playback;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The lazy initializers of the controller's two main-thread handlers: type 1 the progress
 * handler, type 0 the handler of the delayed refresh.
 */
public final class HandlerFactory extends Lambda implements Function0 {

    public final BasePlaybackController controller;
    public final int type;

    public HandlerFactory(BasePlaybackController controller, int type) {
        super(0);
        this.controller = controller;
        this.type = type;
    }

    /**
     * Both types build the same kind of handler on the main looper, so anything posted to either
     * runs on the main thread.
     */
    @Override
    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
