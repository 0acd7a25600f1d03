package app.disposables;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Stateless disposables whose dispose does nothing; only INSTANCE reports itself disposed.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE,
    NEVER;

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean isDisposed() {
        return this == INSTANCE;
    }
}
