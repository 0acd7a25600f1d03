package callbacks;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error end of the home screen's online check: being offline only means no feature dialog, so the
 * error is logged and nothing else happens.
 */
public final class FailureHandler implements Consumer<Throwable> {

    @Override
    public void accept(Throwable error) {
        // Logged at info level, because the check is expected to fail when offline.
        Log.i("FailureHandler", "online check failed: " + error);
    }
}
