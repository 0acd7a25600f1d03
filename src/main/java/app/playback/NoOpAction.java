package app.playback;

/**
 * A no-argument {@link c6.a_2} that serves as a no-operation placeholder.
 */
public final class NoOpAction extends d6.c_2 implements c6.a_2 {

    public static final NoOpAction NOOP = new NoOpAction(0, 0);
    public static final NoOpAction NOOP_OTHER = new NoOpAction(0, 1);
    public final int variant;

    public NoOpAction(int lambdaParam, int variant) {
        super(lambdaParam);
        this.variant = variant;
    }

    /**
     * Both variants return the same value; variant only tells the two shared instances apart.
     */
    @Override
    public Object invoke() {
        if (this.variant == 0) {
            return T5.h.c;
        }
        return T5.h.c;
    }
}
