/*
 * Thread-safe helpers over an AtomicReference that holds a Disposable, with the single DISPOSED
 * constant as a terminal marker. Once a holder contains DISPOSED it keeps it, and replace and
 * setOnce then dispose the value they were given instead of storing it.
 */
package app.disposables;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.exceptions.ProtocolViolationException;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public enum DisposableHelper implements Disposable {
    DISPOSED;

    public static void dispose(AtomicReference atomicReference) {
        Disposable disposable = (Disposable) atomicReference.get();
        DisposableHelper disposableHelper = DISPOSED;
        if (disposable != disposableHelper) {
            // getAndSet hands the previous value to only one concurrent caller, so it is disposed
            // at most once.
            Disposable disposable2 = (Disposable) atomicReference.getAndSet(disposableHelper);
            if (disposable2 == disposableHelper || disposable2 == null) {
                return;
            }
            disposable2.dispose();
        }
    }

    public static boolean replace(AtomicReference atomicReference, Disposable disposable) {
        while (true) {
            Disposable disposable2 = (Disposable) atomicReference.get();
            // A disposed holder rejects the new value by disposing it and returning false. A
            // successful swap never disposes the old value.
            if (disposable2 == DISPOSED) {
                if (disposable != null) {
                    disposable.dispose();
                }
                return false;
            }
            do {
                if (atomicReference.compareAndSet(disposable2, disposable)) {
                    return true;
                }
            } while (atomicReference.get() == disposable2);
        }
    }

    public static boolean setOnce(AtomicReference atomicReference, Disposable disposable) {
        do {
            if (atomicReference.compareAndSet(null, disposable)) {
                return true;
            }
        } while (atomicReference.get() == null);
        disposable.dispose();
        // Losing to DISPOSED is normal after disposal, and losing to any other value is reported
        // as a protocol violation.
        if (atomicReference.get() != DISPOSED) {
            RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
        }
        return false;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean isDisposed() {
        return true;
    }
}
