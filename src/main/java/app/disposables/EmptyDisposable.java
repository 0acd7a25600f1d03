package app.disposables;

import rx.Disposable;

/**
 * Stateless disposables whose dispose does nothing. Both constants behave the same here.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE,
    NEVER;

    @Override
    public final void dispose() {
    }
}
