package control;

/**
 * Where a recorded play came from. A track that ends on its own and hands over to the next one is
 * recorded with {@link #UNKNOWN}.
 */
public enum PlayOrigin {
    /**
     * The only constant, with ordinal 0.
     */
    UNKNOWN
}
