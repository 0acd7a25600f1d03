/*
 * A zero-argument function whose invoke returns Unit.INSTANCE for every variant, giving callers an
 * action that does nothing.
 */
package app.playback;

/**
 * A no-argument function that serves as a no-operation placeholder.
 */
public final class NoOpAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    /**
     * Two shared instances that differ only in variant, so callers need not allocate their own.
     */
    public static final NoOpAction NOOP = new NoOpAction(0, 0);
    public static final NoOpAction NOOP_OTHER = new NoOpAction(0, 1);
    public final int variant;

    public NoOpAction(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public kotlin.Unit invoke() {
        if (this.variant == 0) {
            return kotlin.Unit.INSTANCE;
        }
        return kotlin.Unit.INSTANCE;
    }
}
