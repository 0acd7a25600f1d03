package listeners;

/**
 * The queue rows' drag starter: its host is the CustomFullPlayerView whose ItemTouchHelper starts
 * the drag (DragTouchListener).
 */
public final class DragStartListener {
    public final Object host;
    /**
     * type is only stored here, and nothing in this class reads it.
     */
    public final int type;

    public DragStartListener(Object host, int type) {
        this.host = host;
        this.type = type;
    }
}
